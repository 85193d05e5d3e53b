package com.selberio.statistics.net;

import com.lanvano.bananalibrary.net.DefaultRetrofitHelper;
import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.selberio.statistics.infrastructure.StatisticsConfig;

import okhttp3.OkHttpClient;

/**
 * Builds the API once on the given client, with the statistics domain as base URL.
 */
public class StatisticsRetrofitApiHelper implements IBananaRetrofitApiHelper<IStatisticsRetrofitApiHelper> {
    private final IStatisticsRetrofitApiHelper api;

    public StatisticsRetrofitApiHelper(OkHttpClient client) {
        this.api = DefaultRetrofitHelper.createBuilder(null, StatisticsConfig.statisticsDomain)
                .client(client)
                .build()
                .create(IStatisticsRetrofitApiHelper.class);
    }

    @Override
    public IStatisticsRetrofitApiHelper create() {
        return api;
    }
}

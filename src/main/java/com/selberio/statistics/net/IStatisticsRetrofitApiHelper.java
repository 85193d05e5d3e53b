package com.selberio.statistics.net;

import com.selberio.statistics.models.SampledResponse;
import com.selberio.statistics.models.StatisticsBaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 埋点接口, each at a full URL from StatisticsConfig.
 */
public interface IStatisticsRetrofitApiHelper {
    @GET
    Observable<Response<SampledResponse>> fetchSampleConfig(@Url String url, @Query("country") String country,
                                                            @HeaderMap Map<String, String> headers,
                                                            @QueryMap HashMap<String, String> params);

    @POST
    Call<StatisticsBaseResponse> uploadStatisticsEvents(@Url String url, @Query("country") String country,
                                                        @HeaderMap Map<String, String> headers,
                                                        @Body RequestBody body);
}

package com.lanvano.credmex.route.dispatcher;

import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.route.RouteCenter;
import com.lanvano.credmex.route.RouteDispatcher;

import java.util.Map;

public class MainDispatcher implements RouteDispatcher {
    @Override
    public void dispatch(CommonActivity commonActivity, @RouteCenter.Path String routePath, Map<String, String> queryParams) {
        commonActivity.startActivity(MainActivity.IntentBuilder.create(commonActivity).buildAsNewTask());
    }
}

package com.lanvano.credmex.route;

import com.lanvano.credmex.commom.CommonActivity;

import java.util.Map;

public interface RouteDispatcher {
    /**
     * 路由分发
     *
     * @param commonActivity 基准的activity
     * @param routePath 路由的path
     * @param queryParams 该路由申明的参数
     */
    public void dispatch(CommonActivity commonActivity, @RouteCenter.Path String routePath, Map<String, String> queryParams);
}

package com.lanvano.credmex.route;

import com.lanvano.credmex.commom.CommonActivity;

public interface RouteFilter {
    /**
     * 为路由提供访问过滤
     *
     * @param commonActivity 此次用户访问路由的 activity 实例
     * @param routePath 目标路由的 path
     * @return true 表示允许访问该路由；false 表示禁止访问
     */
    default boolean canAccess(CommonActivity commonActivity, @RouteCenter.Path String routePath) {
        return true;
    }
}

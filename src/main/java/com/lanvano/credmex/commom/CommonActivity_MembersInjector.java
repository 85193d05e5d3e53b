package com.lanvano.credmex.commom;

import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.net.IApiRoutes;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;

import dagger.MembersInjector;

public final class CommonActivity_MembersInjector implements MembersInjector<CommonActivity> {
    public static void injectApiHelper(CommonActivity instance, IBananaRetrofitApiHelper<IApiRoutes> apiHelper) {
        instance.apiHelper = apiHelper;
    }

    public static void injectUserSession(CommonActivity instance, IUserSession<UserGlobal> userSession) {
        instance.userSession = userSession;
    }

    public static void injectAuthUtil(CommonActivity instance, AuthUtils authUtil) {
        instance.authUtil = authUtil;
    }

    public static void injectPermissionHelper(CommonActivity instance, PermissionHelper permissionHelper) {
        instance.permissionHelper = permissionHelper;
    }
}

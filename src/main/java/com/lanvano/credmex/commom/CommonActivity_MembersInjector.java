/*
 * Fills a CommonActivity's injected fields from providers. injectMembers first sets BaseActivity's
 * Gson and ApplicationGlobal through that class's injector, then the four fields declared in
 * CommonActivity. Each provider's get() is called once per injectMembers call, so the provider's
 * scoping decides whether instances are shared. The static setters assign the public fields
 * directly and can set one field at a time.
 */
package com.lanvano.credmex.commom;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;
import com.lanvano.bananalibrary.infrastructure.BaseActivity_MembersInjector;
import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.net.IApiRoutes;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonActivity_MembersInjector implements MembersInjector<CommonActivity> {
    private final Provider<Gson> gsonProvider;
    private final Provider<ApplicationGlobal> appGlobalProvider;
    private final Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider;
    private final Provider<IUserSession<UserGlobal>> userSessionProvider;
    private final Provider<AuthUtils> authUtilProvider;
    private final Provider<PermissionHelper> permissionHelperProvider;

    /**
     * Provider order must match the parameter order; each one is stored as given.
     */
    public CommonActivity_MembersInjector(Provider<Gson> gsonProvider, Provider<ApplicationGlobal> appGlobalProvider,
            Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider, Provider<IUserSession<UserGlobal>> userSessionProvider,
            Provider<AuthUtils> authUtilProvider, Provider<PermissionHelper> permissionHelperProvider) {
        this.gsonProvider = gsonProvider;
        this.appGlobalProvider = appGlobalProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.userSessionProvider = userSessionProvider;
        this.authUtilProvider = authUtilProvider;
        this.permissionHelperProvider = permissionHelperProvider;
    }

    @Override
    public void injectMembers(CommonActivity instance) {
        // The base class's fields are set first, then CommonActivity's own.
        BaseActivity_MembersInjector.injectGson(instance, gsonProvider.get());
        BaseActivity_MembersInjector.injectAppGlobal(instance, appGlobalProvider.get());
        injectApiHelper(instance, apiHelperProvider.get());
        injectUserSession(instance, userSessionProvider.get());
        injectAuthUtil(instance, authUtilProvider.get());
        injectPermissionHelper(instance, permissionHelperProvider.get());
    }

    /**
     * Assigns directly, which requires the field in CommonActivity to stay public.
     */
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

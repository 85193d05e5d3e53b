/*
 * Implements AppComponent with Dagger. initialize creates every provider once, in dependency
 * order, and the inject methods then pull from those providers to fill the members of the
 * application, CommonActivity, BaseFragment, IdCardScanActivity and MessageReceiverService.
 * Providers wrapped in DoubleCheck build their object on the first get() and return that same
 * instance for the component's lifetime, shared by all injection targets. Bindings flow from
 * context and Gson through the user session and cookie jar to the OkHttp client factory, then to
 * the Retrofit API helper and to the auth and Firebase token objects that need it. Construction
 * goes through builder(), which fills in missing modules and refuses to build without a seeded
 * CredMexApplication.
 */
package com.lanvano.credmex.injector;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.Context;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.common.BananaBaseApplication_MembersInjector;
import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;
import com.lanvano.bananalibrary.infrastructure.BaseActivity_MembersInjector;
import com.lanvano.bananalibrary.net.BananaRetrofitApiHelpHolder_Factory;
import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.bananalibrary.net.InternalOkHttpClientFactory;
import com.lanvano.bananalibrary.net.InternalOkHttpClientFactory_Factory;
import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.CredMexApplication;
import com.lanvano.credmex.CredMexApplication_MembersInjector;
import com.lanvano.credmex.activity.IdCardScanActivity;
import com.lanvano.credmex.commom.BaseFragment;
import com.lanvano.credmex.commom.BaseFragment_MembersInjector;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.commom.CommonActivity_MembersInjector;
import com.lanvano.credmex.commom.IUserSession;
import com.lanvano.credmex.commom.UserSession;
import com.lanvano.credmex.commom.UserSession_Factory;
import com.lanvano.credmex.commom.UserSession_MembersInjector;
import com.lanvano.credmex.injector.modules.AppModule;
import com.lanvano.credmex.injector.modules.AppModule_ProvideAppGlobalFactory;
import com.lanvano.credmex.injector.modules.AppModule_ProvideContextFactory;
import com.lanvano.credmex.injector.modules.AppModule_ProviderPermissionHelperFactory;
import com.lanvano.credmex.injector.modules.AuthUtilModule;
import com.lanvano.credmex.injector.modules.AuthUtilModule_ProvideAuthUtilFactory;
import com.lanvano.credmex.injector.modules.BuildersModule_EcIdCardScanActivityInjector;
import com.lanvano.credmex.injector.modules.BuildersModule_MessageReceiverServiceInjector;
import com.lanvano.credmex.injector.modules.CommonModule;
import com.lanvano.credmex.injector.modules.CommonModule_ProvideIFireBaseRefreshTokenFactory;
import com.lanvano.credmex.injector.modules.NetWorkModule;
import com.lanvano.credmex.injector.modules.NetWorkModule_ProvideApiHelpFactory;
import com.lanvano.credmex.injector.modules.NetWorkModule_ProvideCertificateNameFactory;
import com.lanvano.credmex.injector.modules.NetWorkModule_ProvideCookieJarFactory;
import com.lanvano.credmex.injector.modules.NetWorkModule_ProvideGsonFactory;
import com.lanvano.credmex.injector.modules.NetWorkModule_ProvideInterceptorFactory;
import com.lanvano.credmex.injector.modules.NetWorkModule_ProvideNetWorkInterceptorFactory;
import com.lanvano.credmex.injector.modules.NetWorkModule_ProvidePrettyGsonFactory;
import com.lanvano.credmex.injector.modules.NetWorkModule_ProvideRetrofitClassFactory;
import com.lanvano.credmex.injector.modules.UserSessionModule;
import com.lanvano.credmex.injector.modules.UserSessionModule_ProvideUserSessionFactory;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.net.CredMexInterceptor_Factory;
import com.lanvano.credmex.net.IApiRoutes;
import com.lanvano.credmex.services.FireBaseIDTokenManager_Factory;
import com.lanvano.credmex.services.IFireBaseIDToken;
import com.lanvano.credmex.services.MessageReceiverService;
import com.lanvano.credmex.services.MessageReceiverService_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

// CredMex 应用依赖注入组件
public final class DaggerAppComponent implements AppComponent {

  // 应用全局提供者
  private Provider<ApplicationGlobal> applicationGlobalProvider;

  // Activity 注入提供者
  private Provider<BuildersModule_EcIdCardScanActivityInjector.IdCardScanActivitySubcomponent.Builder> idCardScanActivityBuilderProvider;

  // Service 注入提供者
  private Provider<BuildersModule_MessageReceiverServiceInjector.MessageReceiverServiceSubcomponent.Builder> messageReceiverServiceBuilderProvider;

  // 网络拦截器提供者
  private Provider<Interceptor[]> netWorkInterceptorsProvider;

  // Gson 提供者
  private Provider<Gson> gsonProvider;
  /**
   * Second Gson binding from NetWorkModule; it is passed only to the CredMex interceptor,
   * alongside the plain Gson.
   */
  private Provider<Gson> prettyGsonProvider;

  // 应用上下文提供者
  private Provider<Context> contextProvider;

  // 拦截器工厂
  private CredMexInterceptor_Factory credMexInterceptorFactory;
  /**
   * Interceptors built with the CredMex interceptor factory; they are kept apart from
   * netWorkInterceptorsProvider, and both sets are handed to the OkHttp client factory.
   */
  private Provider<Interceptor[]> interceptorsProvider;

  // 证书名称工厂
  private NetWorkModule_ProvideCertificateNameFactory certificateNameFactory;

  // 用户会话工厂
  private UserSession_Factory userSessionFactory;
  /**
   * The cached session handed to activities, fragments, the cookie jar and AuthUtils; the
   * application instead gets a fresh UserSession from userSession().
   */
  private Provider<IUserSession<UserGlobal>> userSessionProvider;

  // Cookie 管理
  private Provider<CookieJar> cookieJarProvider;

  // OkHttp 客户端工厂
  private Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider;

  // Retrofit 相关
  private NetWorkModule_ProvideRetrofitClassFactory retrofitClassFactory;
  /**
   * Unscoped factory that only feeds apiHelperProvider, whose DoubleCheck turns the module's
   * result into one shared API helper.
   */
  private BananaRetrofitApiHelpHolder_Factory apiHelpHolderFactory;
  private Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider;

  // 认证工具
  private Provider<AuthUtils> authUtilsProvider;

  // Firebase Token 管理
  private FireBaseIDTokenManager_Factory fireBaseIdTokenManagerFactory;
  /**
   * Read only when a MessageReceiverService is injected, so the token manager is not built until
   * then.
   */
  private Provider<IFireBaseIDToken> fireBaseIdTokenProvider;

  // 应用模块
  private AppModule appModule;

  /**
   * Private: instances come only from Builder.build(), which has already replaced null modules
   * with defaults before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh Builder; the CredMexApplication must be seeded, for example through
   * AndroidInjector.Builder.create, before build() is called.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(CredMexApplication arg0) {
    injectApplication(arg0);
  }

  /**
   * Fills the application's fields in place and returns the same object; the three dispatching
   * injectors are rebuilt from their maps on each call, while the OkHttp factory and the API
   * helper come from cached providers.
   */
  private CredMexApplication injectApplication(CredMexApplication application) {
    BananaBaseApplication_MembersInjector.injectAppGlobal(application, (ApplicationGlobal) applicationGlobalProvider.get());
    CredMexApplication_MembersInjector.injectActivityInjector(application, activityInjector());
    CredMexApplication_MembersInjector.injectFragmentInjector(application, fragmentInjector());
    CredMexApplication_MembersInjector.injectServiceInjector(application, serviceInjector());
    CredMexApplication_MembersInjector.injectOkHttpClientFactory(application, (InternalOkHttpClientFactory) okHttpClientFactoryProvider.get());
    CredMexApplication_MembersInjector.injectApiHelper(application, (IBananaRetrofitApiHelper<IApiRoutes>) apiHelperProvider.get());
    // userSession() builds a new UserSession here, not the DoubleCheck instance from
    // userSessionProvider that activities and fragments receive.
    CredMexApplication_MembersInjector.injectUserSession(application, userSession());
    return application;
  }

  // 注入 Activity
  @Override
  public void inject(CommonActivity arg0) {
    injectCommonActivity(arg0);
  }

  /**
   * Sets the BaseActivity fields first (Gson and the app global), then the CommonActivity fields;
   * IdCardScanActivitySubcomponentImpl repeats the same six injections, so a new CommonActivity
   * binding has to be added in both places.
   */
  private CommonActivity injectCommonActivity(CommonActivity commonActivity) {
    BaseActivity_MembersInjector.injectGson(commonActivity, (Gson) gsonProvider.get());
    BaseActivity_MembersInjector.injectAppGlobal(commonActivity, (ApplicationGlobal) applicationGlobalProvider.get());
    CommonActivity_MembersInjector.injectApiHelper(commonActivity, (IBananaRetrofitApiHelper<IApiRoutes>) apiHelperProvider.get());
    CommonActivity_MembersInjector.injectUserSession(commonActivity, (IUserSession<UserGlobal>) userSessionProvider.get());
    CommonActivity_MembersInjector.injectAuthUtil(commonActivity, (AuthUtils) authUtilsProvider.get());
    // The permission helper is taken straight from appModule on each injection, with no caching
    // provider; appModule is non-null because build() supplies a default.
    CommonActivity_MembersInjector.injectPermissionHelper(commonActivity, AppModule_ProviderPermissionHelperFactory.checkedProvidePermissionHelper(appModule));
    return commonActivity;
  }

  // 注入 Fragment
  @Override
  public void inject(BaseFragment arg0) {
    injectBaseFragment(arg0);
  }

  /**
   * Fragments get only the API helper and the cached session, the same instances that activities
   * receive.
   */
  private BaseFragment injectBaseFragment(BaseFragment baseFragment) {
    BaseFragment_MembersInjector.injectApiHelper(baseFragment, (IBananaRetrofitApiHelper<IApiRoutes>) apiHelperProvider.get());
    BaseFragment_MembersInjector.injectUserSession(baseFragment, (IUserSession<UserGlobal>) userSessionProvider.get());
    return baseFragment;
  }

  /**
   * Maps only IdCardScanActivity to its subcomponent builder provider; the raw Provider cast is
   * needed because Java generics won't accept a provider of the Builder subtype as a provider of
   * AndroidInjector.Factory.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> activityInjectors() {
    return Collections.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>singletonMap(IdCardScanActivity.class, (Provider) idCardScanActivityBuilderProvider);
  }

  /**
   * A new DispatchingAndroidInjector is built over the map on each call; injectApplication calls
   * this once per application injection.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectors());
  }

  /**
   * Empty map, so this injector has no android.app.Fragment class registered; fragments in this
   * component are served by inject(BaseFragment).
   */
  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
  }

  /**
   * Only MessageReceiverService is registered, with the same raw Provider cast used for
   * activities.
   */
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>> serviceInjectors() {
    return Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>singletonMap(MessageReceiverService.class, (Provider) messageReceiverServiceBuilderProvider);
  }

  private DispatchingAndroidInjector<Service> serviceInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(serviceInjectors());
  }

  /**
   * Creates a new UserSession and sets its context and Gson fields; nothing caches the result.
   */
  private UserSession userSession() {
    return injectUserSession(UserSession_Factory.newUserSession());
  }

  // 初始化所有依赖
  private void initialize(Builder builder) {
    // Assigned first because the CredMex interceptor, the OkHttp client factory and the API helper
    // holder all take this provider; each factory reads the provider fields when it is created, so
    // a provider assigned later would be passed as null.
    this.applicationGlobalProvider = DoubleCheck.provider(AppModule_ProvideAppGlobalFactory.createFactory(builder.appModule));
    // Not cached: every get() returns a new builder, so each IdCardScanActivity gets its own
    // subcomponent.
    this.idCardScanActivityBuilderProvider = new Provider<BuildersModule_EcIdCardScanActivityInjector.IdCardScanActivitySubcomponent.Builder>() {
      @Override
      public BuildersModule_EcIdCardScanActivityInjector.IdCardScanActivitySubcomponent.Builder get() {
        return new IdCardScanActivitySubcomponentBuilder();
      }
    };
    // Same uncached pattern, giving each MessageReceiverService its own subcomponent.
    this.messageReceiverServiceBuilderProvider = new Provider<BuildersModule_MessageReceiverServiceInjector.MessageReceiverServiceSubcomponent.Builder>() {
      @Override
      public BuildersModule_MessageReceiverServiceInjector.MessageReceiverServiceSubcomponent.Builder get() {
        return new MessageReceiverServiceSubcomponentBuilder();
      }
    };
    // The NetWorkModule bindings below read builder.netWorkModule, which build() guarantees is
    // non-null.
    this.netWorkInterceptorsProvider = DoubleCheck.provider(NetWorkModule_ProvideNetWorkInterceptorFactory.createFactory(builder.netWorkModule));
    this.gsonProvider = DoubleCheck.provider(NetWorkModule_ProvideGsonFactory.createFactory(builder.netWorkModule));
    this.prettyGsonProvider = DoubleCheck.provider(NetWorkModule_ProvidePrettyGsonFactory.createFactory(builder.netWorkModule));
    this.contextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.createFactory(builder.appModule));
    // Unscoped interceptor factory; it must come after the four providers it captures, all of
    // which are assigned above.
    this.credMexInterceptorFactory = CredMexInterceptor_Factory.create(applicationGlobalProvider, gsonProvider, prettyGsonProvider, contextProvider);
    this.interceptorsProvider = DoubleCheck.provider(NetWorkModule_ProvideInterceptorFactory.createFactory(builder.netWorkModule, credMexInterceptorFactory));
    // Not wrapped in DoubleCheck, so every get() asks NetWorkModule for the certificate name
    // again.
    this.certificateNameFactory = NetWorkModule_ProvideCertificateNameFactory.createFactory(builder.netWorkModule);
    // The session factory needs context and Gson, so it comes after both; UserSessionModule then
    // decides which IUserSession the cached provider returns.
    this.userSessionFactory = UserSession_Factory.create(contextProvider, gsonProvider);
    this.userSessionProvider = DoubleCheck.provider(UserSessionModule_ProvideUserSessionFactory.createFactory(builder.userSessionModule, userSessionFactory));
    // The cookie jar takes the context and the cached session, so it must follow
    // userSessionProvider.
    this.cookieJarProvider = DoubleCheck.provider(NetWorkModule_ProvideCookieJarFactory.createFactory(builder.netWorkModule, contextProvider, userSessionProvider));
    // Gathers both interceptor sets, the app global, the certificate name and the cookie jar;
    // DoubleCheck keeps one client factory for the whole app, and that factory is also injected
    // into CredMexApplication.
    this.okHttpClientFactoryProvider = DoubleCheck.provider(InternalOkHttpClientFactory_Factory.create(netWorkInterceptorsProvider, applicationGlobalProvider, interceptorsProvider, certificateNameFactory, cookieJarProvider));
    this.retrofitClassFactory = NetWorkModule_ProvideRetrofitClassFactory.createFactory(builder.netWorkModule);
    this.apiHelpHolderFactory = BananaRetrofitApiHelpHolder_Factory.create(applicationGlobalProvider, retrofitClassFactory, okHttpClientFactoryProvider);
    // This API helper is the single instance shared by the application, activities, fragments,
    // AuthUtils and the Firebase token manager.
    this.apiHelperProvider = DoubleCheck.provider(NetWorkModule_ProvideApiHelpFactory.createFactory(builder.netWorkModule, apiHelpHolderFactory));
    // AuthUtils needs the API helper and the session, so it is created after both.
    this.authUtilsProvider = DoubleCheck.provider(AuthUtilModule_ProvideAuthUtilFactory.createFactory(builder.authUtilModule, contextProvider, apiHelperProvider, userSessionProvider));
    // Kept for the permission helper lookups made during activity injection.
    this.appModule = builder.appModule;
    this.fireBaseIdTokenManagerFactory = FireBaseIDTokenManager_Factory.create(contextProvider, apiHelperProvider);
    // Created last because the token manager factory needs the context and the API helper.
    this.fireBaseIdTokenProvider = DoubleCheck.provider(CommonModule_ProvideIFireBaseRefreshTokenFactory.createFactory(builder.commonModule, fireBaseIdTokenManagerFactory));
  }

  /**
   * Field injection for sessions made by userSession(): it sets the context and Gson on the given
   * object and returns it.
   */
  private UserSession injectUserSession(UserSession userSession) {
    UserSession_MembersInjector.injectContext(userSession, (Context) contextProvider.get());
    UserSession_MembersInjector.injectGson(userSession, (Gson) gsonProvider.get());
    return userSession;
  }

  // Builder 模式构建组件实例
  private static final class Builder extends AppComponent.Builder {
    /**
     * Any module left null is replaced with a default instance in build().
     */
    private AppModule appModule;
    private NetWorkModule netWorkModule;
    private UserSessionModule userSessionModule;
    private AuthUtilModule authUtilModule;
    private CommonModule commonModule;
    /**
     * Set only through seedInstance; build() fails without it.
     */
    private CredMexApplication application;

    @Override
    public AppComponent build() {
      // Each missing module is defaulted before the application check, so a caller only has to
      // supply the CredMexApplication.
      if (appModule == null) {
        appModule = new AppModule();
      }
      if (netWorkModule == null) {
        netWorkModule = new NetWorkModule();
      }
      if (userSessionModule == null) {
        userSessionModule = new UserSessionModule();
      }
      if (authUtilModule == null) {
        authUtilModule = new AuthUtilModule();
      }
      if (commonModule == null) {
        commonModule = new CommonModule();
      }
      // Throws an IllegalStateException naming CredMexApplication when seedInstance was never
      // called.
      if (application == null) {
        throw new IllegalStateException(CredMexApplication.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public void seedInstance(CredMexApplication application) {
      // Preconditions.checkNotNull rejects null at seed time with a NullPointerException, so
      // build() never sees a null that was passed in explicitly.
      this.application = Preconditions.checkNotNull(application);
    }
  }

  // IdCardScanActivity 子组件实现
  private final class IdCardScanActivitySubcomponentImpl implements BuildersModule_EcIdCardScanActivityInjector.IdCardScanActivitySubcomponent {
    /**
     * The builder is ignored; this subcomponent holds no state of its own and reads every binding
     * from the enclosing component.
     */
    private IdCardScanActivitySubcomponentImpl(IdCardScanActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(IdCardScanActivity idCardScanActivity) {
      injectIdCardScanActivity(idCardScanActivity);
    }

    /**
     * Same six injections as injectCommonActivity, drawn from the enclosing component's providers,
     * so this activity shares the app-wide singletons.
     */
    private IdCardScanActivity injectIdCardScanActivity(IdCardScanActivity ecIdCardScanActivity) {
      BaseActivity_MembersInjector.injectGson(ecIdCardScanActivity, (Gson) DaggerAppComponent.this.gsonProvider.get());
      BaseActivity_MembersInjector.injectAppGlobal(ecIdCardScanActivity, (ApplicationGlobal) DaggerAppComponent.this.applicationGlobalProvider.get());
      CommonActivity_MembersInjector.injectApiHelper(ecIdCardScanActivity, (IBananaRetrofitApiHelper<IApiRoutes>) DaggerAppComponent.this.apiHelperProvider.get());
      CommonActivity_MembersInjector.injectUserSession(ecIdCardScanActivity, (IUserSession<UserGlobal>) DaggerAppComponent.this.userSessionProvider.get());
      CommonActivity_MembersInjector.injectAuthUtil(ecIdCardScanActivity, (AuthUtils) DaggerAppComponent.this.authUtilsProvider.get());
      CommonActivity_MembersInjector.injectPermissionHelper(ecIdCardScanActivity, AppModule_ProviderPermissionHelperFactory.checkedProvidePermissionHelper(DaggerAppComponent.this.appModule));
      return ecIdCardScanActivity;
    }
  }

  // IdCardScanActivity 子组件构建器
  private final class IdCardScanActivitySubcomponentBuilder extends BuildersModule_EcIdCardScanActivityInjector.IdCardScanActivitySubcomponent.Builder {
    private IdCardScanActivity activity;

    @Override
    public BuildersModule_EcIdCardScanActivityInjector.IdCardScanActivitySubcomponent build() {
      // build() fails unless seedInstance has supplied the activity;
      // AndroidInjector.Builder.create seeds it before building.
      if (activity == null) {
        throw new IllegalStateException(IdCardScanActivity.class.getCanonicalName() + " must be set");
      }
      return new IdCardScanActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(IdCardScanActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  // MessageReceiverService 子组件实现
  private final class MessageReceiverServiceSubcomponentImpl implements BuildersModule_MessageReceiverServiceInjector.MessageReceiverServiceSubcomponent {
    /**
     * Holds nothing; injection uses the enclosing component's fireBaseIdTokenProvider.
     */
    private MessageReceiverServiceSubcomponentImpl(MessageReceiverServiceSubcomponentBuilder builder) {
    }

    @Override
    public void inject(MessageReceiverService messageReceiverService) {
      injectMessageReceiverService(messageReceiverService);
    }

    private MessageReceiverService injectMessageReceiverService(MessageReceiverService messageReceiverService) {
      // The service gets only the cached Firebase token manager, which is built on the first
      // service injection.
      MessageReceiverService_MembersInjector.injectTokenManager(messageReceiverService, (IFireBaseIDToken) fireBaseIdTokenProvider.get());
      return messageReceiverService;
    }
  }

  // MessageReceiverService 子组件构建器
  private final class MessageReceiverServiceSubcomponentBuilder extends BuildersModule_MessageReceiverServiceInjector.MessageReceiverServiceSubcomponent.Builder {
    private MessageReceiverService service;

    @Override
    public BuildersModule_MessageReceiverServiceInjector.MessageReceiverServiceSubcomponent build() {
      // Same seeding rule as the activity builder: without a seeded service, no subcomponent is
      // built.
      if (service == null) {
        throw new IllegalStateException(MessageReceiverService.class.getCanonicalName() + " must be set");
      }
      return new MessageReceiverServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageReceiverService service) {
      this.service = Preconditions.checkNotNull(service);
    }
  }
}

/*
 * Application entry point that builds the Dagger graph, loads keys from manifest meta-data and
 * selects the production server, then starts third-party SDKs and analytics each time a process
 * starts. onCreate runs its steps in a fixed order because later steps read what earlier ones set.
 * Injected fields feed statistics, meta-data fills the Configuration keys used by AppsFlyer and
 * Zendesk, and the server config supplies the event tracking URL. The class also supplies Dagger
 * Android injectors for activities, fragments and services, and registers the app visibility
 * tracker.
 */
package com.lanvano.credmex;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.lanvano.bananalibrary.common.BananaBaseApplication;
import com.lanvano.bananalibrary.common.imageLoader.GlideImageLoader;
import com.lanvano.bananalibrary.common.imageLoader.Imager;
import com.lanvano.bananalibrary.infrastructure.ServerType;
import com.lanvano.bananalibrary.injector.BananaAppComponent;
import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.bananalibrary.net.InternalOkHttpClientFactory;
import com.lanvano.credmex.commom.UserSession;
import com.lanvano.credmex.injector.DaggerAppComponent;
import com.lanvano.credmex.net.IApiRoutes;
import com.lanvano.credmex.services.NotificationChannelHelp;
import com.lanvano.credmex.utils.YqdUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.selberio.statistics.FintopiaAnalytics;
import com.selberio.statistics.infrastructure.StatisticsConfig;
import com.selberio.statistics.models.CountryEnum;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasFragmentInjector;
import dagger.android.HasServiceInjector;

import java.util.Map;

import javax.inject.Inject;

import zendesk.chat.Chat;

public class CredMexApplication extends BananaBaseApplication
        implements HasActivityInjector, HasFragmentInjector, HasServiceInjector {

    /**
     * These fields are filled by injector.inject in initDaggerInjector and are null before that
     * call.
     */
    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject
    DispatchingAndroidInjector<Service> serviceInjector;
    @Inject
    InternalOkHttpClientFactory okHttpClientFactory;
    @Inject
    public IBananaRetrofitApiHelper<IApiRoutes> apiHelper;
    @Inject
    UserSession userSession;

    /**
     * Manifest meta-data names read by loadMetaData.
     */
    private final String sdkTypeKey = "SDK_TYPE";
    private final String sdkTypeInUaKey = "SDK_TYPE_IN_UA";
    private final String appsFlyerDevKeyKey = "AF_DEV_KEY";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before any code in them is loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run first, because it fills the injected fields that initStatistics reads later.
        initDaggerInjector();

        // Runs before anything can create a WebView, because Android rejects a data directory
        // suffix once WebView is loaded in the process.
        setWebViewDataDirectorySuffix();

        // Must precede AppsFlyer and Zendesk setup, which read the keys it stores into
        // Configuration.
        loadMetaData(this);

        initImageLoader();

        initBeforeServerConfig();

        // Selects the production server before DevConfig and statistics read ServerApiConfig.
        initServerConfig();

        initAfterServerConfig();

        registerLifecycleCallbacks();

        subscribeFirebaseTopic();

        initAppsFlyer(this);

        createNotificationChannel();

        initZendeskChat();

        initStatistics();
    }

    private void createNotificationChannel() {
        NotificationChannelHelp.createChannel(this);
    }

    /**
     * Runs Firebase initialization and the topic subscription on a one-off background thread,
     * which quits after handling its single message so the thread does not linger.
     */
    private void subscribeFirebaseTopic(){
        final HandlerThread handlerThread = new HandlerThread("FirebaseMessaging");
        handlerThread.start();
        new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                FirebaseApp.initializeApp(CredMexApplication.this);
                FirebaseMessaging.getInstance().subscribeToTopic("all");
                handlerThread.quit();
            }
        }.sendEmptyMessage(0);
    }

    private void initImageLoader() {
        Imager.init(new GlideImageLoader());
    }

    private void initDaggerInjector() {
        AndroidInjector<CredMexApplication> injector = DaggerAppComponent.builder().create(this);
        // Stores the built injector in the inherited static component as a BananaAppComponent,
        // then uses it to fill this object's fields.
        sAppComponent = (BananaAppComponent) injector;
        injector.inject(this);
    }

    private void initServerConfig() {
        ServerApiConfig.getInstance().setServerType(ServerType.PROD_SERVER);
    }

    /**
     * Load required configs from {@code ApplicationInfo.metaData}.
     */
    private void loadMetaData(Application application) {
        ApplicationInfo ai;
        try {
            ai = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Each key falls back to the current Configuration value when the meta-data lacks it;
            // if the package lookup fails, all four values stay unchanged.
            String sdkType = ai.metaData.getString(sdkTypeKey, Configuration.sdkType);
            String sdkTypeInUA = ai.metaData.getString(sdkTypeInUaKey,Configuration.sdkTypeInUa);
            String appsFlyerDevKey = ai.metaData.getString(appsFlyerDevKeyKey,Configuration.appsFlyerDevKey);
            String zendeskChatKey = ai.metaData.getString("ZENDESK_CHAT_KEY",Configuration.zendeskChatKey);

            Configuration.sdkType = sdkType;
            Configuration.sdkTypeInUa = sdkTypeInUA;
            Configuration.appsFlyerDevKey = appsFlyerDevKey;
            Configuration.zendeskChatKey = zendeskChatKey;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initBeforeServerConfig() {
    }

    private void initAfterServerConfig() {
        // Passes the debug flag and the server config chosen in initServerConfig.
        DevConfig.onAppStarted(this, BuildConfig.DEBUG, ServerApiConfig.getInstance());
    }

    @Override
    public DispatchingAndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public DispatchingAndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    private void registerLifecycleCallbacks(){
        registerActivityLifecycleCallbacks(CredMexActivityLifecycleCallback.instance);
    }

    private void initAppsFlyer(Application application){
        AppsFlyerConversionListener listener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Logs each conversion attribute, then saves the whole map as JSON under
                // "appsflyer_install_data" when it is not empty.
                for (String attrName : conversionData.keySet())
                    Logger.getInstance().log("AppsFlyer attribute: " + attrName + " = " + conversionData.get(attrName));
                if(conversionData!=null && !conversionData.isEmpty()){
                    SharedPreferenceUtils.putString(BananaBaseApplication.getContext(),
                            "appsflyer_install_data",new Gson().toJson(conversionData));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Logger.getInstance().log("AppsFlyer attribute: error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet())
                    Logger.getInstance().log("AppsFlyer attribute: " + attrName + " = " + conversionData.get(attrName));
            }
            @Override
            public void onAttributionFailure(String errorMessage) {
                Logger.getInstance().log("AppsFlyer error onAttributionFailure : " + errorMessage);
            }
        };

        AppsFlyerLib.getInstance().init(Configuration.appsFlyerDevKey, listener, getApplicationContext());
        // IMEI and Android ID collection are turned off before tracking starts.
        AppsFlyerLib.getInstance().setCollectIMEI(false);
        AppsFlyerLib.getInstance().setCollectAndroidID(false);
        AppsFlyerLib.getInstance().startTracking(application);
    }

    private void initZendeskChat(){
        Chat.INSTANCE.init(this, Configuration.zendeskChatKey);
    }

    private void initStatistics(){
        // Uses the event tracking URL of the server chosen in initServerConfig and the session
        // token present at start.
        StatisticsConfig.setServerUrl(ServerApiConfig.getInstance().getEventTrackingUrl());
        StatisticsConfig.setSamplePath("sample/v2");
        StatisticsConfig.setUploadEventsPath("uploadEvents/v2");
        StatisticsConfig.setCountry(CountryEnum.MEX);
        StatisticsConfig.setToken(userSession.getToken());
        FintopiaAnalytics.setDebugMode(false);
        FintopiaAnalytics.setContext(this);
        FintopiaAnalytics.initWithClient(okHttpClientFactory.getClient(true));
        FintopiaAnalytics.enable();
    }
    private void setWebViewDataDirectorySuffix(){
        // Android P and later need a distinct WebView data directory per process. Any process
        // whose name differs from the package name gets its process name as the suffix, or
        // "credmexWebView" when that name is null or blank.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String process = YqdUtils.getProcessName(this);
            if (!TextUtils.equals(getPackageName(), process)) {
                WebView.setDataDirectorySuffix(process == null || TextUtils.isEmpty(process.trim()) ? "credmexWebView" : process);
            }
        }

    }

}

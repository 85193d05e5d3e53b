/*
 * Runs the startup flow: it decides whether this is a first launch, shows the permission intro
 * when needed, fetches remote configuration, requests runtime permissions and finally opens
 * MainActivity. A first launch has no stored start count and goes to the intro after one second.
 * Later launches fetch the general config and then either show the intro again or start app
 * services. Starting services fetches the auth switch config, which picks the permission list and
 * requests the whole list at once. Each answer is counted, and once every permission has answered,
 * a 1.5 second timer redirects returning users. timerDisposable is shared by both timers, so
 * scheduling one cancels the other.
 */
package com.lanvano.credmex.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.SwitchConfig;
import com.lanvano.credmex.appconfig.GeneralConfigManager;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.CashAppAuthSwitchConfig;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.LocationHelper;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.credmex.utils.YqdUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.phonetools.SerialUtil;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 启动页
 */
public class LaunchActivity extends CommonActivity {

    /**
     * The intro screen's result is handled only with request code 2000 and result code 2001, and
     * this extra carries whether the user agreed.
     */
    public static final String RESULT_OF_AGREE_PERMISSION = "result_of_agree_permission";
    public static final int REQUEST_CODE_AGREE_PERMISSION = 2000;

    /**
     * Default list, replaced by updatePermissionList(). Its length is how many permission
     * callbacks onPermissionAnswered() waits for before redirecting.
     */
    private String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.SYSTEM_ALERT_WINDOW};

    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    /**
     * Captured once in initUi. It decides whether the redirect timer opens MainActivity or leaves
     * navigation to the guide.
     */
    private boolean hasOpenedBefore;
    /**
     * Reset to zero before each permission request and compared to permissions.length in
     * onPermissionAnswered.
     */
    private int answeredPermissionCount;

    /**
     * Holds whichever timer is pending, intro or redirect. It is disposed before each reschedule
     * and in onDestroy, so a destroyed activity does not start another screen from a leftover
     * timer.
     */
    private Disposable timerDisposable;

    @Override
    public int getLayoutID() {
        return R.layout.layout_launch;
    }

    @Override
    protected void initUi() {
        getWindow().setBackgroundDrawable(null);

        // openedBefore also raises the stored count on returning launches, so it must run only
        // once per launch.
        hasOpenedBefore = openedBefore();
        if (!hasOpenedBefore) {
            schedulePermissionsIntro();
        } else {
            checkPermissionIntroVersion();
        }
    }

    private void schedulePermissionsIntro() {
        RxUtil.disposeIfNeeded(timerDisposable);
        timerDisposable = Flowable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::startPermissionsIntro);
    }

    /**
     * The timer's Long tick is ignored. The answer comes back through onActivityResult.
     */
    private void startPermissionsIntro(Long aLong) throws Exception {
        startActivityForResult(new Intent(this, PermissionsIntroActivity.class), REQUEST_CODE_AGREE_PERMISSION);
    }

    private void checkPermissionIntroVersion() {
        GeneralConfigManager generalConfigManager = new GeneralConfigManager(this);
        generalConfigManager.fetchGeneralConfig(new GeneralConfigManager.FetchGeneralConfigListener() {
            @Override
            public void onSuccess() {
                // If the server's showPermissionVersion is below 10500, a returning user sees the
                // intro again; otherwise permissions are requested at once through
                // initAppServices. A failed fetch skips the intro.
                if (10500 > userSession.getConfig().showPermissionVersion) {
                    schedulePermissionsIntro();
                } else {
                    initAppServices();
                }
            }

            @Override
            public void onFailure() {
                initAppServices();
            }
        });
    }

    private void initAppServices() {
        fetchAuthSwitchConfig();
        // Loads the advertising id only when nothing is stored under "gaid"; an empty stored
        // string also counts as missing.
        if (TextUtils.isEmpty(SharedPreferenceUtils.getString(this, "gaid", ""))) {
            YqdUtils.loadAdvertisingId(this);
        }
    }

    private void fetchAuthSwitchConfig() {
        // Both outcomes end in a permission request. On success the list is chosen first; on error
        // the current list is kept.
        apiHelper.create().getCashAppAuthSwitchConfig().subscribe(new CredMexObserver<CashAppAuthSwitchConfig>(this) {

                    @Override
                    public void onSuccess(CashAppAuthSwitchConfig response) {
                        SwitchConfig.getInstance().updateSwitches(response.body);
                        updatePermissionList();
                    }

                    @Override
                    protected void handleError(Throwable e, CashAppAuthSwitchConfig cashAppAuthSwitchConfig) {
                        super.handleError(e, cashAppAuthSwitchConfig);
                        resetAndRequestPermissions();
                    }

                    @Override
                    protected boolean isEnabled() {
                        return false;
                    }
                });
    }

    /**
     * With other-app auth enabled, the list gains ACCESS_FINE_LOCATION and has 5 entries instead
     * of 4, so onPermissionAnswered waits for five callbacks.
     */
    private void updatePermissionList() {
        if (SwitchConfig.getInstance().isOtherAppAuthEnabled()) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_SMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.SYSTEM_ALERT_WINDOW};
            resetAndRequestPermissions();
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_SMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.SYSTEM_ALERT_WINDOW};
            resetAndRequestPermissions();
        }
    }

    private void resetAndRequestPermissions() {
        answeredPermissionCount = 0;
        // The request is posted through rlParent to the main thread's queue, so it runs after the
        // current callback returns.
        rlParent.post(this::requestRequiredPermissions);
    }

    private void requestRequiredPermissions() {
        permissionHelper.requestPermissions(this, permissions);
    }

    /**
     * Overriding removeFrom to open MainActivity and finish is how a first launch leaves this
     * screen, because the redirect timer does nothing when hasOpenedBefore is false.
     */
    private void showMainGuide() {
        MainGuideHelp guideHelp = new MainGuideHelp(this) {
            @Override
            public void removeFrom(RelativeLayout rlParent) {
                openMainActivity();
                finish();
            }
        };
        guideHelp.attachTo(rlParent);
    }

    /**
     * Each handler is bound to both denial and grant.
     */
    @PermissionDenied(Manifest.permission.SYSTEM_ALERT_WINDOW)
    @PermissionGranted(Manifest.permission.SYSTEM_ALERT_WINDOW)
    protected void onSysTemAlertWindowPermissionResult() {
        onPermissionAnswered();
    }

    @PermissionDenied(Manifest.permission.RECEIVE_SMS)
    @PermissionGranted(Manifest.permission.RECEIVE_SMS)
    protected void onReceiveSMSPermissionResult() {
        onPermissionAnswered();
    }

    @PermissionDenied(Manifest.permission.READ_SMS)
    @PermissionGranted(Manifest.permission.READ_SMS)
    protected void onReadSMSPermissionResult() {
        onPermissionAnswered();
    }

    @PermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    @PermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
    protected void onAccessFineLocation() {
        // Location tracking starts whether the permission was granted or denied.
        onPermissionAnswered();
        LocationHelper.getInstance().init(this).startLocation();
    }

    @PermissionDenied(Manifest.permission.READ_PHONE_STATE)
    @PermissionGranted(Manifest.permission.READ_PHONE_STATE)
    protected void onAccessReadPhoneStatus() {
        onPermissionAnswered();
        SerialUtil.getSerial(this);
    }

    /**
     * Example: with 4 requested permissions, the fourth callback brings the count to 4 and
     * schedules the redirect. Any later callback no longer equals the length, so each request
     * round schedules the redirect at most once.
     */
    private void onPermissionAnswered() {
        answeredPermissionCount++;
        // all permissions are requested together, so go on once each one has a result
        if (answeredPermissionCount == permissions.length) {
            scheduleRedirect();
        }
    }

    // redirect after 1.5 seconds
    private void scheduleRedirect() {
        RxUtil.disposeIfNeeded(timerDisposable);
        timerDisposable =
                Flowable.timer(1500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(this::onRedirectTimer);
    }

    /**
     * Only returning users are redirected here; on a first launch the guide closes the activity
     * instead.
     */
    private void onRedirectTimer(Long aLong) throws Exception {
        if (hasOpenedBefore) {
            openMainActivity();
            finish();
        }
    }

    /**
     * 判断是否之前启动过，并记录启动次数
     *
     * @return 启动过为true，否则为false
     */
    public boolean openedBefore() {
        // Zero means the app was never counted, so it returns false and writes nothing. Otherwise
        // the count goes up and it returns true, e.g. a stored 3 becomes 4. The first write,
        // setting 1, happens in onActivityResult after the user agrees.
        int int_count = SharedPreferenceUtils.getInt(this, "startAppCount", 0);
        if (int_count != 0) {
            SharedPreferenceUtils.putInt(this, "startAppCount", int_count + 1);
            return true;
        } else {
            return false;
        }
    }

    private void openMainActivity() {
        String redirectUrl = getIntent().getStringExtra("redirectUrl");
        startActivity(MainActivity.IntentBuilder.create(this)
                .setRedirectUrl(redirectUrl)
                .build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxUtil.disposeIfNeeded(timerDisposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request or result code are ignored and the activity stays on
        // screen.
        if (requestCode == REQUEST_CODE_AGREE_PERMISSION && resultCode == 2001) {
            // A missing extra counts as agreement, and a refusal finishes this activity.
            if (data.getBooleanExtra(RESULT_OF_AGREE_PERMISSION, true)) {
                // agree to grant permission
                int startAppCount = SharedPreferenceUtils.getInt(this, "startAppCount", 0);
                // first time app open
                if (startAppCount == 0) {
                    // Setting the count to 1 sends later launches down the returning-user path in
                    // openedBefore.
                    SharedPreferenceUtils.putInt(LaunchActivity.this, "startAppCount", startAppCount + 1);
                    // show main activity guide page
                    showMainGuide();
                    ThirdPartEventUtils.logEventToAll(getApplicationContext(), "FirstOpenApp");
                }
                // Runs for first and returning launches alike, starting the config fetch and then
                // the permission requests.
                initAppServices();
            } else {
                finish();
            }
        }
    }
}

/*
 * Base for the app's activities. onCreate injects dependencies, sets the subclass layout, binds
 * views, registers with EventBus and reads launch extras, then calls the initUi, initViews and
 * initListeners hooks in that order. As the ICallBack for network calls, it collects subscriptions
 * to dispose in onDestroy and sends failed results to errorResponse, which shows a toast or a
 * dialog and may log out or open the contact screen. Permission requests go into a queue and run
 * one at a time: innerRequestPermission enqueues one, and preDoRequestPermission frees the slot
 * for the next. It also holds helpers for navigation, JSON, analytics and the customer-service
 * call.
 */
package com.lanvano.credmex.commom;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvano.bananalibrary.common.BananaBaseApplication;
import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.bananalibrary.net.ICallBack;
import com.lanvano.bananalibrary.widgets.MaterialLoadingDialog.CustomProgressDialog;
import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.UserLoginActivity;
import com.lanvano.credmex.activity.WebViewActivity;
import com.lanvano.credmex.authentication.activity.SupplementContactActivity;
import com.lanvano.credmex.authentication.activity.UserRegisterStepOneActivity;
import com.lanvano.credmex.injector.AppComponent;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.net.CredMexBaseResult;
import com.lanvano.credmex.net.CredMexResponseCode;
import com.lanvano.credmex.net.IApiRoutes;
import com.lanvano.credmex.services.NotificationIdManager;
import com.lanvano.credmex.utils.AppUtil;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.credmex.widght.dialogmanager.DialogManager;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.StatusBarCompat;
import com.selberio.statistics.AutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonActivity extends BaseActivity implements ICallBack<CredMexBaseResult> {
    /**
     * The last response dialog built. showResponseDialog checks it so that only one is on screen
     * at a time.
     */
    private AlertDialog responseDialog;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept up to date by onWindowFocusChanged; showToast uses it to choose a context.
     */
    private boolean hasWindowFocus;
    /**
     * Created lazily by initFirebase on the first statistic sent.
     */
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * These injected fields are public because CommonActivity_MembersInjector assigns them
     * directly.
     */
    @Inject
    public IBananaRetrofitApiHelper<IApiRoutes> apiHelper;
    @Inject
    public IUserSession<UserGlobal> userSession;
    @Inject
    public AuthUtils authUtil;

    @Inject
    public PermissionHelper permissionHelper;

    /**
     * 是否已经弹出权限弹框
     */
    private boolean isRequestingPermission;
    /**
     * 待执行的权限请求
     */
    private LinkedList<Runnable> pendingPermissionRequests = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((AppComponent) BananaBaseApplication.sAppComponent).inject(this);
        // Injection runs before super.onCreate, so the injected fields, including those declared
        // in BaseActivity, are set before base setup and the hooks run.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        // Needed for errorResponse, which is an EventBus subscriber; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // On a fresh start the bundle is null, so the launch intent's extras are read; on
        // recreation the saved bundle is read instead.
        handleLaunchBundle(savedInstanceState);
        initUi();
        initViews();
        initListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras from the new intent go through the same readExtras path as the launch extras.
        handleIntentExtras(null, intent);
    }

    /**
     * 释放推送notification的id
     *
     * @param bundle 启动页面extra bundle
     */
    protected void readExtras(Bundle bundle) {
        // An absent extra gives -1. A non-numeric value throws NumberFormatException, which
        // handleIntentExtras catches, so the release is skipped.
        String notificationId = bundle.getString("push_notification_id", "-1");
        NotificationIdManager.releaseId(this, Integer.parseInt(notificationId));
    }

    /**
     * 处理启动页面的extra bundle
     *
     * @param extras extra bundle
     */
    protected final void handleLaunchBundle(Bundle extras) {
        // A saved bundle takes precedence over the launch intent.
        if (extras != null) {
            handleIntentExtras(extras, null);
        } else if (getIntent() != null) {
            handleIntentExtras(null, getIntent());
        }
    }

    /**
     * Save status. Do not override!
     */
    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The method is final, so subclasses add saved state through the onSaveState hook.
            onSaveState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After recreation, readExtras runs for the saved bundle from onCreate and again here, so
        // overrides must tolerate repeated calls.
        handleIntentExtras(savedInstanceState, null);
    }

    protected final void handleIntentExtras(Bundle savedInstanceState, Intent intent) {
        if (savedInstanceState == null && intent == null) {
            return;
        }

        // Any RuntimeException from readExtras, including one from an override, is swallowed so
        // that a bad extra cannot crash the screen; the rest of readExtras is skipped.
        try {
            if (savedInstanceState == null) {
                savedInstanceState = intent.getExtras();
            }
            if (savedInstanceState == null) {
                return;
            }
            readExtras(savedInstanceState);
        } catch (RuntimeException e) {
        }
    }

    @Override
    protected void setupStatusBar() {
        StatusBarCompat.setStatusBarMode(this, getStatusBarColor(), true);
    }

    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.c_easycash_gray_borrow);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that permissionHelper can finish requests that went through a settings
        // screen or another activity.
        permissionHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that permissionHelper can report the grant results of the current request.
        permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void jumpToWebPage(String url) {
        WebViewActivity.startECWebViewActivity(this, url);
    }

    /**
     * log out
     */
    public void logout() {
        // Clears the session and the Facebook user id before showing the main page.
        userSession.logout();
        AppEventsLogger.clearUserID();
        jumpToMainPage();
    }

    public void jumpToMainPage() {
        Intent homeIntent = MainActivity.IntentBuilder.create(this).buildAsNewTask();
        startActivity(homeIntent);
    }

    /**
     * @return true: user is logged
     * false: user not logged
     */
    public boolean isLoggedIn() {
        return userSession.isLoggedIn();
    }

    public void setWindowStatusBarColor(Activity activity, int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // color must be a color resource id, not a color value. A bad id throws, and the
                // exception is printed rather than rethrown.
                window.setStatusBarColor(activity.getResources().getColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jumpToLoginOrRegisterPage() {
        // With no saved "userMobile" preference the user goes to registration; otherwise to login.
        if (TextUtils.isEmpty(SharedPreferenceUtils.getString(this, "userMobile", ""))) {
            UserRegisterStepOneActivity.startUserRegisterActivity(this);
        } else {
            UserLoginActivity.startLoginActivity(this);
        }
    }

    protected void initUi() {
    }

    public abstract int getLayoutID();

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdPartEventUtils.startActivityTracking(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdPartEventUtils.stopActivityTracking(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposes every network subscription added in onSubscribe and drops queued permission
        // requests that have not run.
        disposables.clear();
        pendingPermissionRequests.clear();
    }

    public ICallBack<CredMexBaseResult> getCallBack() {
        return this;
    }

    public void openBrowser(String url) {
        if (TextUtils.isEmpty(url)) return;
        AppUtil.openUrl(this, url);
    }

    public DialogManager getDialogManager() {
        // Returns null here; callers must handle null unless a subclass overrides it.
        return null;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onError(CredMexBaseResult result, Throwable e) {
        // The throwable is not used; only the result decides what is shown.
        errorResponse(result);
    }

    /**
     * Called both from onError and through EventBus; result and its status must be non-null. A
     * non-success code is shown as a dialog or, for any other display type, a toast. A success
     * code with isSuccess() false only dismisses loading. An unauthorized-user code also logs out;
     * a code asking for more emergency contacts opens the screen that adds them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorResponse(CredMexBaseResult result) {
        if (result.status.code != CredMexResponseCode.COMMON_SUCCESS.code) {
            Logger.getInstance().log(result.status.code + "," + result.status.detail);

            if (result.status.displayType == CredMexBaseResult.ResponseDisplayType.TOAST) {
                showToast(result.status.detail);
            } else if (result.status.displayType == CredMexBaseResult.ResponseDisplayType.DIALOG || result.status.displayType == CredMexBaseResult.ResponseDisplayType.LINK_DIALOG) {
                showResponseDialog(result);
            } else {
                showToast(result.status.detail);
            }

            dismissLoadingDialog();
        } else {
            // A success code whose result still reports isSuccess() false only hides the loading
            // dialog; nothing is shown.
            if (!result.isSuccess()) {
                dismissLoadingDialog();
            }
        }

        // These checks run after the message is displayed, so the user sees the message before
        // logout or the contact screen.
        if (result.status.code == CredMexResponseCode.SECURE_API_UNAUTHORIZED_USER.code) {
            logout();
        } else if (result.status.code == CredMexResponseCode.NEED_SUPPLEMENT_EMERGENCY_CONTACT.code) {
            SupplementContactActivity.startSupplementContactActivity(this);
        }
    }

    public void showResponseDialog(final CredMexBaseResult result) {
        // A result that arrives while a response dialog is open is dropped, not queued.
        if (responseDialog == null || !responseDialog.isShowing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(CommonActivity.this, R.style.CommonAlertDialog);
            builder.setMessage(result.status.detail);

            // With a URL the dialog offers cancel and a detail button that opens the URL in
            // WebViewActivity; without one it has a single acknowledgement button.
            if (!TextUtils.isEmpty(result.status.url)) {
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // responseDialog is assigned before show(), so it is set by the time a
                        // button can be clicked.
                        responseDialog.dismiss();
                        AutoTrackHelper.trackViewOnClick(dialog, which);
                    }
                });

                builder.setPositiveButton(getString(R.string.detail), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jumpToWebPage(result.status.url);
                        AutoTrackHelper.trackViewOnClick(dialog, which);
                    }
                });
            } else {
                builder.setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        responseDialog.dismiss();
                        AutoTrackHelper.trackViewOnClick(dialog, which);
                    }
                });
            }
            responseDialog = builder.create();
            responseDialog.show();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.hasWindowFocus = hasFocus;
    }

    private void showToast(String toast) {
        // When the window has no focus, for example while a dialog is open, the application
        // context is used for the message.
        if (hasWindowFocus) {
            BaseUtils.showMessage(this, toast);
        } else {
            BaseUtils.showMessage(getApplicationContext(), toast);
        }
    }

    /**
     * Returns null for malformed JSON (JsonParseException) and, under Gson, for null or empty
     * input. Other runtime exceptions still propagate.
     */
    public <T> T safeToObject(String json, Class<T> clazz) {
        T object = null;
        try {
            object = new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
        }
        return object;
    }

    /**
     * Any serialization failure is logged and yields "{}".
     */
    public String safeToJson(Object object) {
        try {
            return new Gson().toJson(object);
        } catch (Exception e) {
            Logger.getInstance().log(Log.getStackTraceString(e));
            return "{}";
        }
    }

    public void sendFireBaseStatistic(String event) {
        initFirebase();
        Bundle bundle = new Bundle();
        // Events are sent with an empty parameter bundle.
        firebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * 初始化Firebase统计
     */
    private void initFirebase() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
    }

    /**
     * 记录客服点击并拨打客服电话
     */
    public void callCustomerService() {
        ThirdPartEventUtils.logUmengEvent(getApplicationContext(), "PA_help_btn_telephone");
        // The click is logged even when no customer-service number is configured; only the dial is
        // skipped. getConfig() must not return null.
        if (TextUtils.isEmpty(this.userSession.getConfig().customerServiceNumber))
            return;

        AppUtil.dialNumber(this, "tel:" + this.userSession.getConfig().customerServiceNumber);
    }

    /**
     * 请求权限，请求按队列依次执行
     */
    public void innerRequestPermission(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        if (permissionHelper == null) {
            return;
        }
        Logger.getInstance().log("permissions : " + new Gson().toJson(permissions));

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Set when the request starts; it blocks the queue until preDoRequestPermission
                // clears it.
                isRequestingPermission = true;

                permissionHelper.requestPermissions(CommonActivity.this, permissions);
            }
        };

        // 加入执行权限请求任务队列
        pendingPermissionRequests.add(runnable);

        // 尝试执行下一个权限请求
        runNextPermissionRequest();
    }

    /**
     * 重置请求状态
     */
    public void preDoRequestPermission() {
        isRequestingPermission = false;

        // 尝试执行剩下的权限请求
        runNextPermissionRequest();
    }

    /**
     * 执行下一个权限请求，若队列为空，则结束执行
     */
    private synchronized void runNextPermissionRequest() {
        if (!isRequestingPermission && !pendingPermissionRequests.isEmpty()) {
            // remove() takes the head, so requests run in the order they were added.
            final Runnable runnable = pendingPermissionRequests.remove();
            Logger.getInstance().log("doRequestPermission");
            runnable.run();
        }
    }

    @Override
    protected Dialog createLoadingDialog(boolean cancelable) {
        return new CustomProgressDialog(this, cancelable, new int[]{R.color.c_easycash_blue_regular, R.color.c_easycash_green_regular});
    }

}

/*
 * Base activity that sets up a translucent status bar, the gesture-lock flag and a screen-off
 * observer in onCreate, wires an optional toolbar when a layout is set, and manages one reusable
 * loading dialog. When the app leaves the foreground on pause, or the screen turns off, it stamps
 * the shared ApplicationGlobal with the current time. It also hides the keyboard on touch-down and
 * offers transition shortcuts. Its static throttles for clicks and SMS sends are shared by every
 * activity in the process.
 */
package com.lanvano.bananalibrary.infrastructure;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.R;
import com.lanvano.bananalibrary.widgets.MaterialLoadingDialog.CustomProgressDialog;
import com.selberio.statistics.AutoTrackHelper;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity {
    protected Dialog loadingDialog;
    protected Toolbar toolbar;
    protected TextView titleView;
    protected ImageView rightIcon;
    /**
     * Set to true in every onCreate; a subclass that needs no lock must clear it after calling
     * super.onCreate.
     */
    private boolean gestureLockRequired;
    /**
     * Fetched in onCreate, so hideSoftInput must not run before onCreate; showSoftInput replaces
     * it with the manager from the view's context.
     */
    private InputMethodManager imm;
    private ScreenObserver screenObserver;
    /**
     * Both injected fields stay null until injection runs, which is why the background bookkeeping
     * checks appGlobal for null.
     */
    @Inject
    public Gson gson;
    @Inject
    public ApplicationGlobal appGlobal;

    /**
     * Static, so one throttle window covers all activities; starting at 0 lets the first call
     * pass.
     */
    private static long lastClickTime;
    private static long lastSmsSendTime;

    /**
     * Records the requested state, so it is true even when show was skipped because the activity
     * was finishing.
     */
    public boolean isDialogShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setupStatusBar();
        setIsGestureLockRequired(true);
        initScreenObserver();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The toolbar is optional: if the layout lacks tb_toolbar, toolbar, titleView and
        // rightIcon all stay null. Only this int overload wires it.
        View rootView = findViewById(R.id.tb_toolbar);
        if (rootView != null) {
            toolbar = (Toolbar) rootView;
            setSupportActionBar(toolbar);

            titleView = rootView.findViewById(R.id.tv_toolbar_title);
            if (titleView != null) {
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
            }

            rightIcon = rootView.findViewById(R.id.iv_toolbar_right_icon);

            if (getSupportActionBar() != null) {
                // The built-in title is hidden; onTitleChanged routes setTitle text into titleView
                // instead.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setNavigationContentDescription("tb_toolbar");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes through the overridable handleNavigationBack, so subclasses can change
                    // what the toolbar arrow does.
                    handleNavigationBack();
                    AutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public boolean isGestureLockRequired() {
        return gestureLockRequired;
    }

    public void setIsGestureLockRequired(boolean isGestureLockRequired) {
        this.gestureLockRequired = isGestureLockRequired;
    }

    protected void setupStatusBar() {
        // KITKAT and above get a translucent status bar; LOLLIPOP and above also get the flag to
        // draw system bar backgrounds.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected Dialog createLoadingDialog(boolean viewBackground) {
        return new CustomProgressDialog(this, viewBackground);
    }

    protected void showProgressDialog(boolean cancelable, boolean viewBackground) {
        isDialogShowing = true;
        // Created once and reused, so the viewBackground choice of the first call sticks: a later
        // showTransparentLockScreenDialog reuses a dialog built with a background.
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(viewBackground);
        }
        loadingDialog.setCancelable(cancelable);
        // isDestroyed exists only from API 17, so older versions check isFinishing alone before
        // showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                loadingDialog.show();
            }
        } else {
            if (!isFinishing()) {
                loadingDialog.show();
            }
        }
    }

    public void showLoadingDialog(boolean cancelable) {
        showProgressDialog(cancelable, true);
    }

    public void showLoadingDialog() {
        showProgressDialog(false, true);
    }

    public void dismissLoadingDialog() {
        isDialogShowing = false;
        // Dismisses only a dialog that is showing, and is skipped while the activity is finishing
        // or destroyed; onDestroy covers that case.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!isFinishing() && !isDestroyed()) {
                    loadingDialog.dismiss();
                }
            } else {
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    public void showTransparentLockScreenDialog() {
        showProgressDialog(false, false);
    }

    public void dismissTransparentLockScreenDialog() {
        dismissLoadingDialog();
    }

    public boolean isDialogShowing() {
        return isDialogShowing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent sees only touches no view consumed, so taps on empty space hide
        // the keyboard on ACTION_DOWN; subclasses can return false from shouldHideKeyboardOnTouch
        // to opt out.
        if (shouldHideKeyboardOnTouch() && event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    protected boolean shouldHideKeyboardOnTouch() {
        return true;
    }

    public void hideSoftInput() {
        // With no focused view or window token there is nothing to hide, so the call is a no-op.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftInput(View v) {
        // The keyboard is requested only when the view actually takes focus.
        if (v.requestFocus()) {
            imm = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
        }
    }

    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (runningProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo procInfo : runningProcesses) {
            // Only a process whose name equals the package name counts, so a process named package
            // plus ":remote" is ignored.
            if (procInfo.processName.equals(packageName)
                    && procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 当app进入后台
        if (!isAppOnForeground()) {
            if (appGlobal != null) {
                appGlobal.isBackground = false;
                appGlobal.backgroundTime = System.currentTimeMillis();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // screenObserver is always created in onCreate, so it is unregistered here before
        // super.onDestroy.
        screenObserver.unregister();
        // Dismissed without the finishing checks so the dialog window is closed before the
        // activity goes away.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initScreenObserver() {
        screenObserver = new ScreenObserver(this);
        screenObserver.registerListener(new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                // Screen-off stamps backgroundTime the same way onPause does when the app leaves
                // the foreground.
                if (appGlobal != null) {
                    appGlobal.isBackground = false;
                    appGlobal.backgroundTime = System.currentTimeMillis();
                }
            }
        });
    }

    protected void handleNavigationBack() {
        onBackPressed();
    }

    //新画面由下至上进入，旧画面淡出
    public void bottomInFadeOut() {
        overridePendingTransition(R.anim.anim_bottom_get_into, R.anim.anim_fade_out);
    }

    //新画面从左侧进入，旧画面从右侧退出
    public void leftInRightOut() {
        overridePendingTransition(R.anim.anim_left_get_into, R.anim.anim_right_sign_out);
    }

    //新画面淡入，旧画面向下退出
    public void fadeInBottomOut() {
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_bottom_sign_out);
    }

    //新画面淡入，旧画面淡出
    public void fadeInFadeOut() {
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    public void fadeInRightOut() {
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_right_sign_out);
    }


    /**
     * Returns true when called within 500 ms of the last accepted click; only a false result moves
     * the timestamp. Example: calls at 1000 and 1300 give false then true (300 < 500); a call at
     * 1600 gives false, since 600 ms have passed since 1000.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public synchronized static boolean isFastSendSMS() {
        long time = System.currentTimeMillis();
        long timeD = time - lastSmsSendTime;
        // 62 * 1000 = 62000 ms. A send at 0 followed by one at 61000 is blocked; one at 62000
        // passes and becomes the new reference.
        if (timeD < 62 * 1000) {
            return true;
        }
        lastSmsSendTime = time;
        return false;
    }
}

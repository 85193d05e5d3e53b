package com.lanvano.credmex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.lanvano.credmex.R;
import com.lanvano.credmex.appconfig.GeneralConfigManager;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.fragment.HomeFragment;
import com.lanvano.credmex.helper.RateUsHelper;
import com.lanvano.credmex.models.HomeStatus;
import com.lanvano.credmex.models.event.AppVisibleStateEvent;
import com.lanvano.credmex.models.event.ShowRateUsEvent;
import com.lanvano.credmex.models.response.home.HomeRepayResponse;
import com.lanvano.credmex.route.RouteCenter;
import com.lanvano.credmex.widght.dialogmanager.DialogManager;
import com.selberio.statistics.AutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen. It hosts HomeFragment, follows the redirect URL it is opened with (also when
 * reopened by a new intent) and queues its dialogs in one DialogManager.
 */
public class MainActivity extends CommonActivity {

    private static final String EXTRA_REDIRECT_URL = "redirectUrl";

    private final DialogManager dialogManager = new DialogManager();
    private RateUsHelper rateUsHelper;

    @Override
    public int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        String redirectUrl = bundle.getString(EXTRA_REDIRECT_URL);
        if (!TextUtils.isEmpty(redirectUrl)) {
            RouteCenter.routeUrl(this, redirectUrl);
        }
    }

    @Override
    protected void initUi() {
        // Home is the root screen, so the toolbar has no back arrow.
        toolbar.setNavigationIcon(null);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, HomeFragment.newInstance()).commit();
        }
        rateUsHelper = new RateUsHelper(this);
    }

    /**
     * The app's own screens, one item each: personal centre, coupons, trade records, feedback.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.it_personal_center) {
            PersonalCenterActivity.startPersonalCenterActivity(this);
        } else if (item.getItemId() == R.id.it_coupon) {
            CouponActivity.startCouponActivity(this);
        } else if (item.getItemId() == R.id.it_trade_records) {
            startActivity(new Intent(this, TradeRecordsActivity.class));
        } else if (item.getItemId() == R.id.it_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        AutoTrackHelper.trackViewOnClick(this, item);
        return true;
    }

    @Override
    public DialogManager getDialogManager() {
        return dialogManager;
    }

    /**
     * Loads the app switches, the refresh-data switch map among them, into the session config.
     */
    public void fetchRefreshDataSwitchMapConfig() {
        new GeneralConfigManager(this).fetchGeneralConfig(new GeneralConfigManager.FetchGeneralConfigListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * what 1 reloads the home data; what 2 opens the repayment of the home page's current loan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeMessage(Message message) {
        HomeFragment home = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (home == null) {
            return;
        }
        if (message.what == 1) {
            home.reloadHome();
        } else if (message.what == 2 && home.getHomeStatus() == HomeStatus.REPAY
                && home.getHomeResponse() instanceof HomeRepayResponse) {
            RepaymentActivity.startEasyCashRepaymentActivity(this, (HomeRepayResponse) home.getHomeResponse(), 0);
        }
    }

    /**
     * Back in the foreground, the home data is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppVisibleStateChanged(AppVisibleStateEvent event) {
        HomeFragment home = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (event.appIsVisible && home != null) {
            home.reloadHome();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRateUs(ShowRateUsEvent event) {
        rateUsHelper.showRateUsIfNeeded();
    }

    public static class IntentBuilder {
        private final Intent intent;

        private IntentBuilder(Context context) {
            intent = new Intent(context, MainActivity.class);
        }

        public static IntentBuilder create(Context context) {
            return new IntentBuilder(context);
        }

        public IntentBuilder setPushNotificationId(int notificationId) {
            intent.putExtra("push_notification_id", String.valueOf(notificationId));
            return this;
        }

        public IntentBuilder setRedirectUrl(String redirectUrl) {
            intent.putExtra(EXTRA_REDIRECT_URL, redirectUrl);
            return this;
        }

        /**
         * Brings an open home screen forward, closing the screens above it, or opens one.
         */
        public Intent build() {
            return intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        /**
         * Starts the home screen afresh as the only screen of a new task.
         */
        public Intent buildAsNewTask() {
            return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }
}

/*
 * Personal center screen with two entries. The bank row logs an analytics event and opens the
 * repayment card list. The user center row opens the profile page in a web view at a URL built
 * from the H5 base. Both handlers return early when isFastClick() is true.
 */
package com.lanvano.credmex.activity;

import android.app.Activity;
import android.content.Intent;

import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.utils.ThirdPartEventUtils;

public class PersonalCenterActivity extends CommonActivity {
    @OnClick(R.id.tv_bank)
    protected void goBank() {
        if (isFastClick()) {
            return;
        }
        ThirdPartEventUtils.logUmengEvent(getApplicationContext(),"PA_center_btn_bankcard");
        RepayBankCardListActivity.startBankCardListActivity(this);
    }

    @OnClick(R.id.tv_user_center)
    protected void goPersonalInformation() {
        if (isFastClick()) {
            return;
        }
        // Plain string concatenation, so the base URL must end with a slash for "webview/profile"
        // to join as a path segment.
        WebViewActivity.startECWebViewActivity(this, appGlobal.serverConfig.getH5Url() + "webview/profile", "goHelpCenter");
    }

    public static void startPersonalCenterActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalCenterActivity.class));
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_activity_personcal_center;
    }
}

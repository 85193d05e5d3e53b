/*
 * Shows the loan-limit screen for users who still need authentication, and for guests without a
 * web home page. Each body update refreshes a scrolling announcement and the formatted credit
 * limit, and the first update after attachment plays a delayed button and bubble animation.
 * Tapping the button sends guests to login. For users whose authentication is unfinished, it opens
 * a confirmation dialog whose button starts the authentication flow.
 */
package com.lanvano.credmex.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.R;
import com.lanvano.credmex.models.response.home.HomeBaseResponse;
import com.lanvano.credmex.models.response.home.HomeBody;
import com.lanvano.credmex.models.response.home.HomeNeedAuthResponse;
import com.lanvano.credmex.models.response.home.HomeNonLoanableResponse;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.credmex.widght.SingleButtonDialog;
import com.lanvano.credmex.widght.dialogmanager.DialogManager;
import com.lanvano.credmex.widght.dialogmanager.DialogTask;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

import java.math.BigDecimal;

public class HomeIncompleteReviewFragment extends HomeBaseFragment {


    @BindView(R.id.tv_announcement)
    TextView tvAnnouncement;
    @BindView(R.id.tv_loan_amount)
    TextView tvLoanAmount;
    @BindView(R.id.btn_get_money)
    Button btnGetMoney;
    @BindView(R.id.iv_loan_bubble)
    ImageView ivBubble;

    private HomeBaseResponse response;
    /**
     * Allows the intro animation once per attachment. It is cleared when the animation is
     * scheduled, and set back in onDetach or when a delayed callback finds the fragment detached.
     */
    private boolean autoAnimate = true;

    public static HomeIncompleteReviewFragment newInstance(HomeBody homeBody) {
        HomeIncompleteReviewFragment fragment = new HomeIncompleteReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeBody", homeBody);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_incomplete_review;
    }

    @Override
    protected void setHomeBody(HomeBody body) {
        super.setHomeBody(body);
        // A null body or a null response leaves the views as they were.
        if (body != null && body.response != null) {
            response = body.response;
            showAnnouncement();
            showLoanAmount();
            if (autoAnimate) {
                autoAnimate = false;
                // The button animates after 500 ms and the bubble after 1000 ms; both callbacks
                // are posted on their views, so they run on the UI thread.
                btnGetMoney.postDelayed(this::startButtonAnimation, 500L);
                ivBubble.postDelayed(this::startBubbleAnimation, 1000L);
            }
        }

    }

    private void startButtonAnimation() {
        animateButton(btnGetMoney);
    }

    private void startBubbleAnimation() {
        animateBubble(ivBubble);
    }

    private void animateButton(Button button) {
        if (activity == null || !isAdded()) {
            // 未附加到Activity时，允许下次重新播放动画
            autoAnimate = true;
            return;
        }

        // translationZ rises from 0 to the ds80 dimension while the text size grows to fontsize44,
        // both over the same 500 ms. Sizes are converted to sp because the animator calls
        // setTextSize(float), which takes sp.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(button, "translationZ", 0f, (float) activity.getResources().getDimensionPixelSize(R.dimen.ds80));
        ObjectAnimator textSizeAnimator = ObjectAnimator.ofFloat(button, "textSize", ScreenUtils.pxToSp(button.getTextSize()), ScreenUtils.pxToSp((float) activity.getResources().getDimensionPixelSize(R.dimen.fontsize44)));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500L)
                .playTogether(translateAnimator, textSizeAnimator);
        set.start();
    }

    private void animateBubble(ImageView bubble) {
        if (activity == null || !isAdded()) {
            // 未附加到Activity时，允许下次重新播放动画
            autoAnimate = true;
            return;
        }

        // The bubble is made visible before fading from alpha 0 to 1 over 500 ms.
        bubble.setVisibility(View.VISIBLE);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(bubble, "alpha", 0f, 1f);
        alphaAnimator.setDuration(500L).start();
    }


    private void showAnnouncement() {
        if (response.textContent != null && !TextUtils.isEmpty(response.textContent.announcement)) {
            tvAnnouncement.setVisibility(View.VISIBLE);
            tvAnnouncement.setText(response.textContent.announcement);
            // Selection is set after 200 ms; a TextView with marquee ellipsizing scrolls only
            // while it is selected or focused.
            tvAnnouncement.postDelayed(this::selectAnnouncement, 200L);
        } else {
            tvAnnouncement.setVisibility(View.GONE);
        }
    }

    private void selectAnnouncement() {
        tvAnnouncement.setSelected(true);
    }

    private void showLoanAmount() {
        // The cast follows the two routes into this screen: need-auth responses carry creditLimit
        // in HomeNeedAuthResponse, and any other response is read as HomeNonLoanableResponse.
        BigDecimal creditLimit = body.isNeedAuth() ? ((HomeNeedAuthResponse) response).creditLimit : ((HomeNonLoanableResponse) response).creditLimit;
        tvLoanAmount.setText(FormatUtil.formatAmount(creditLimit));
    }

    @OnClick(R.id.btn_get_money)
    public void goLoan() {
        // Rapid repeat taps are ignored; when authentication is already finished, a tap does
        // nothing here.
        if (BaseUtils.isFastClick()) {
            return;
        }

        if (!isUserLoggedIn()) {
            activity.jumpToLoginOrRegisterPage();
            return;
        }

        if (!this.response.isAuthFinished()) {
            showAuthDialog();
        }
    }

    private void showAuthDialog() {
        SingleButtonDialog dialog = SingleButtonDialog
                .create(activity)
                .setContentResId(R.string.auth_confirm_message)
                .setButtonText(R.string.go_to_fill_out)
                .setClickListener(this::onAuthDialogClick)
                .setTrackName("dialog_auth_confirm");

        DialogManager dialogManager = activity.getDialogManager();
        // The dialog is queued under "auth_confirm" and its task is removed on dismiss; without a
        // manager it is shown directly.
        if (dialogManager != null) {
            DialogTask task = new DialogTask("auth_confirm");
            dialog.setOnDismissListener(dismissedDialog -> dismissAuthDialog(dialogManager, task, dismissedDialog));
            dialogManager.addDialog(task, dialog);
        } else {
            dialog.show();
        }
    }

    private void onAuthDialogClick(DialogInterface dialog, int i) {
        // The dialog is dismissed first, then the auth flow starts, then the click is reported for
        // tracking.
        dialog.dismiss();
        startAuth();
        AutoTrackHelper.trackViewOnClick(dialog, i);
    }

    private static void dismissAuthDialog(DialogManager dialogManager, DialogTask task, DialogInterface dialog) {
        dialogManager.removeTask(task);
    }

    /**
     * 前往认证
     */
    private void startAuth() {
        AuthUtils.getInstance(activity, apiHelper, userSession)
                .startAuthFlow(activity, new AuthUtils.IAuthCallBack() {
                    @Override
                    public void onStepStart() {
                        // Each step of the auth flow shows loading when it starts and hides it
                        // when it ends.
                        showLoading();
                    }

                    @Override
                    public void onStepEnd() {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.autoAnimate = true;
    }

}

/*
 * Home card shown before authorization, with an apply button. When a body whose response is a
 * HomeNeedAuthResponse arrives, it runs a one-shot intro animation: the button lifts and its text
 * grows after 500 ms, and a bubble fades in after 1000 ms. Tapping apply sends a logged-out user
 * to login; otherwise it stores default loan data on the session user and shows a confirm dialog
 * whose button starts the auth flow, with loading shown around each step. canAnimate keeps the
 * animation from repeating until the fragment detaches or a delayed animation finds it detached.
 */
package com.lanvano.credmex.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.R;
import com.lanvano.credmex.models.FeeInfo;
import com.lanvano.credmex.models.LoanConfirmIntentData;
import com.lanvano.credmex.models.response.home.HomeBody;
import com.lanvano.credmex.models.response.home.HomeFeeInfoResponse;
import com.lanvano.credmex.models.response.home.HomeNeedAuthResponse;
import com.lanvano.credmex.widght.SingleButtonDialog;
import com.lanvano.credmex.widght.dialogmanager.DialogManager;
import com.lanvano.credmex.widght.dialogmanager.DialogTask;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

public class HomeFakeNeedToAuthFragment extends HomeBaseFragment {

  @BindView(R.id.iv_loan_bubble)
  ImageView ivBubble;
  @BindView(R.id.btn_apply)
  Button btnApply;

  @Override
  protected void setHomeBody(HomeBody body) {
    super.setHomeBody(body);
    // Other response types are still stored as the body by super, but they skip the cast and
    // animation.
    if (!(body.response instanceof HomeNeedAuthResponse)) {
      return;
    }
    feeInfoResponse = (HomeNeedAuthResponse) body.response;
    // Cleared before posting, so later bodies do not queue the animation again.
    if (canAnimate) {
      canAnimate = false;
      btnApply.postDelayed(this::delayedAnimateButton, 500);
      ivBubble.postDelayed(this::delayedAnimateBubble, 1000);
    }
  }

  private void delayedAnimateButton() {
    animateButton(btnApply);
  }

  private void delayedAnimateBubble() {
    fadeInView(ivBubble);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home_fake_need_to_auth;
  }

  public static HomeFakeNeedToAuthFragment newInstance(HomeBody body) {
    HomeFakeNeedToAuthFragment fragment = new HomeFakeNeedToAuthFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("homeBody", body);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void animateButton(Button button) {
    if (activity == null || !isAdded()) {
      // The fragment was detached before the delay ran, so the flag is restored for the next
      // setHomeBody to retry.
      canAnimate = true;
      return;
    }
    // The "textSize" property calls setTextSize(float), which takes sp, so pixel sizes are
    // converted first.
    ObjectAnimator translationZAnimator = ObjectAnimator.ofFloat(button, "translationZ", 0,
        (float) activity.getResources().getDimensionPixelSize(R.dimen.ds80));
    ObjectAnimator textSizeAnimator = ObjectAnimator.ofFloat(button, "textSize",
        ScreenUtils.pxToSp(button.getTextSize()),
        ScreenUtils.pxToSp((float) activity.getResources().getDimensionPixelSize(R.dimen.fontsize44)));
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setDuration(500).playTogether(translationZAnimator, textSizeAnimator);
    animatorSet.start();
  }

  private void fadeInView(ImageView imageView) {
    if (activity == null || !isAdded()) {
      // Same reset as in animateButton, for the bubble fade.
      canAnimate = true;
      return;
    }
    imageView.setVisibility(View.VISIBLE);
    ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 0, 1);
    animator.setDuration(500).start();
  }

  @OnClick(R.id.btn_apply)
  public void onApplyButtonClick() {
    // Ignores rapid repeat taps, taps before a body has arrived, and taps while the loading flag
    // from setLoading is true.
    if (BaseUtils.isFastClick()) return;
    if (body == null || body.response == null) return;
    if (isLoading()) {
      return;
    }
    // Loan data is only prepared for a logged-in user; others are sent to login and must tap
    // again.
    if (!isUserLoggedIn()) {
      activity.jumpToLoginOrRegisterPage();
      return;
    } else {
      prepareLoanData();
      showAuthDialog();
    }
  }

  private void prepareLoanData() {
    FeeInfo feeInfo = feeInfoResponse.feeInfo;
    // The default offer is the product at the upper loan limit. Its first instalment option is
    // used, so feeInfoList must not be empty.
    FeeInfo.ProductInfo defaultFeeInfo = feeInfo.getProductInfoByAmount(feeInfo.upperLimit);
    LoanConfirmIntentData item = new LoanConfirmIntentData();
    item.loanAmount = defaultFeeInfo.amount;
    item.instalmentInfo = defaultFeeInfo.feeInfoList.get(0);
    item.isReloan = body.response.isReLoan();
    // Stored on the session's user object, where later screens can read it.
    userSession.getUser().loanConfirmIntentData = item;
  }

  private void showAuthDialog() {
    SingleButtonDialog dialog = SingleButtonDialog.create(activity)
        .setContentResId(R.string.auth_confirm_message)
        .setButtonText(R.string.go_to_fill_out)
        .setClickListener((di, which) -> {
          di.dismiss();
          startAuth();
          AutoTrackHelper.trackViewOnClick(di, which);
        })
        .setTrackName("dialog_auth_confirm");
    // If the activity has a DialogManager, the dialog is queued as a task and removed from it when
    // dismissed; otherwise it is shown directly.
    DialogManager dm = activity.getDialogManager();
    if (dm != null) {
      DialogTask dialogTask = new DialogTask("auth_confirm");
      dialog.setOnDismissListener(di -> dm.removeTask(dialogTask));
      dm.addDialog(dialogTask, dialog);
    } else {
      dialog.show();
    }
  }

  private HomeFeeInfoResponse feeInfoResponse;
  private boolean canAnimate = true;

  private void startAuth() {
    // Loading is shown at each step start and hidden at its end; through the showLoading override
    // it may appear in the parent HomeFragment.
    AuthUtils.getInstance(activity, apiHelper, userSession).startAuthFlow(activity, new AuthUtils.IAuthCallBack() {
      @Override
      public void onStepStart() {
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
    // Lets a re-attached fragment play the intro animation again.
    canAnimate = true;
  }
}

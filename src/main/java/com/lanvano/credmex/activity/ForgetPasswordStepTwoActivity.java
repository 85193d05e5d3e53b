/*
 * Drives the second step of a password reset, where the user enters an SMS verification code and a
 * new password and submits them with the mobile number and the device id. On success it saves the
 * returned user name and mobile number to the session and finishes with result 2001. The mobile
 * number, captcha code and captcha key come from the launch extras or from saved state, and the
 * captcha code and key are replaced as the flow runs. Resending a code always passes through a
 * captcha: the new captcha key is fetched, the captcha dialog opens, and completing it sends the
 * SMS request. A 60-second countdown runs on entry and restarts after each successful send, and
 * codes from SmsCodeEvent fill the code input.
 */
package com.lanvano.credmex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.manager.SMSTokenManager;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.models.YqdMobileVerificationPurpose;
import com.lanvano.credmex.models.event.SmsCodeEvent;
import com.lanvano.credmex.models.response.MobileSendVerificationResponse;
import com.lanvano.credmex.models.response.UserGenerateCaptchaResponse;
import com.lanvano.credmex.models.response.UserResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.net.CredMexResponseCode;
import com.lanvano.credmex.utils.AppUtil;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.credmex.utils.YqdUtils;
import com.lanvano.credmex.widght.ButtonTimer;
import com.lanvano.credmex.widght.RippleButtonTimer;
import com.lanvano.credmex.widght.RippleTimeCountDownButtonLayout;
import com.lanvano.credmex.widght.editTextBridge.DefaultTextWatcher;
import com.lanvano.credmex.widght.pincodeInput.CaptchaDialog;
import com.lanvano.credmex.widght.pincodeInput.CodeInputView;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import org.greenrobot.eventbus.Subscribe;

public class ForgetPasswordStepTwoActivity extends CommonActivity {

    @BindView(R.id.civ_verification_code)
    CodeInputView civVerificationCode;

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_finish_set_password)
    Button btnFinishSetPassword;

    @BindView(R.id.cb_password_eye)
    CheckBox cbPasswordEye;

    @BindView(R.id.rtcdb_get_verification_ripple)
    RippleTimeCountDownButtonLayout rtcdbVerificationRipple;

    /**
     * These keys are shared by the launch intent and the saved-state bundle, so both paths deliver
     * the values the same way.
     */
    public static final String INTENT_KEY_GRAPH_CAPTCHA_CODE = "graphCaptchaCode";
    public static final String INTENT_KEY_GRAPH_CAPTCHA_KEY = "graphCaptchaKey";

    private String mobileNumber;
    private String graphCaptchaCode;
    private String graphCaptchaKey;
    private String savedPassword;
    private String savedVerificationCode;
    /**
     * Both keys live only in this screen's own saved bundle, and readExtras falls back to "" when
     * they are absent.
     */
    private final String passwordStateKey = "etPasswordValue";
    private final String verificationStateKey = "civVerificationCode";


    /**
     * The countdown is created once in initViews, restarted after each successful send and
     * cancelled in onDestroy.
     */
    private ButtonTimer verificationTimer;

    /**
     * A single dialog is built in initViews and reused for every captcha round, so its input is
     * cleared rather than recreated.
     */
    private CaptchaDialog captchaDialog;

    /**
     * Opens the screen for a result with request code 1001. onSaveState writes the three extras
     * back under the same keys, so the screen reads them the same way after a restore.
     */
    public static void startForgetPasswordActivityStepTwo(Activity activity, String intentMobile,
                                                          String graphCaptchaCode, String graphCaptchaKey) {
        Intent intent = new Intent(activity, ForgetPasswordStepTwoActivity.class);
        intent.putExtra("mobile_number", intentMobile);
        intent.putExtra(INTENT_KEY_GRAPH_CAPTCHA_CODE, graphCaptchaCode);
        intent.putExtra(INTENT_KEY_GRAPH_CAPTCHA_KEY, graphCaptchaKey);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * The same bundle carries either the launch extras or the state saved by onSaveState, so the
     * keys here must match those in onSaveState. If any of the mobile number, captcha code or
     * captcha key is missing, the screen finishes.
     */
    @Override
    protected void readExtras(Bundle bundle) {
        super.readExtras(bundle);


        // The "" default means a fresh launch with no saved state yields empty strings here, not
        // null.
        savedPassword = bundle.getString(passwordStateKey, "");
        savedVerificationCode = bundle.getString(verificationStateKey, "");

        mobileNumber = bundle.getString("mobile_number");

        if (null == mobileNumber) {
            Logger.getInstance().error("手机号码为 null.");
            finish();
        }

        graphCaptchaCode = bundle.getString(INTENT_KEY_GRAPH_CAPTCHA_CODE);

        if (null == graphCaptchaCode) {
            Logger.getInstance().error("图形验证码Code null.");
            finish();
        }

        graphCaptchaKey = bundle.getString(INTENT_KEY_GRAPH_CAPTCHA_KEY);

        if (null == graphCaptchaKey) {
            Logger.getInstance().error("图形验证码Key null.");
            finish();
        }
    }

    @Override
    protected void onSaveState(Bundle bundle) {
        super.onSaveState(bundle);

        // Only non-empty values are saved, so an empty password or code comes back as "". An empty
        // captcha code or key comes back as null, which makes readExtras finish the screen.
        if (!TextUtils.isEmpty(getPasswordText())) {
            bundle.putString(passwordStateKey, getPasswordText());
        }

        if (!TextUtils.isEmpty(getVerificationCodeText())) {
            bundle.putString(verificationStateKey, getVerificationCodeText());
        }

        if (!TextUtils.isEmpty(graphCaptchaCode)) {
            bundle.putString(INTENT_KEY_GRAPH_CAPTCHA_CODE, graphCaptchaCode);
        }
        if (!TextUtils.isEmpty(graphCaptchaKey)) {
            bundle.putString(INTENT_KEY_GRAPH_CAPTCHA_KEY, graphCaptchaKey);
        }
        if (!TextUtils.isEmpty(mobileNumber)) {
            bundle.putString("mobile_number", mobileNumber);
        }
    }

    @Override
    protected void initUi() {
        super.initUi();
        // This also finishes on an empty mobile number, which the null check in readExtras lets
        // through.
        if (TextUtils.isEmpty(mobileNumber)) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        setHeaderBackgroundTransparent();
        fixPasswordCheckBox();
        // The 60-second resend countdown begins as soon as the views exist, before the user has
        // tapped anything.
        startResendTimer();
        initCaptchaDialog();
        addInputWatchers();
        civVerificationCode.requestFocus();
        // The whitespace filter covers typed input, and getPasswordText also trims the value
        // before it is checked or sent.
        YqdUtils.addWhitespaceFilter(etPassword);
    }

    private void initCaptchaDialog() {
        captchaDialog = new CaptchaDialog(this);
        captchaDialog.setCaptchaInputListener(new CaptchaDialog.CaptchaInputListener() {
            @Override
            public void onRefresh() {
                // Refreshing fetches a new captcha key, and the dialog's image is then reloaded
                // with that key.
                requestCaptcha();
            }

            @Override
            public void onComplete(String captchaCode) {
                // The typed captcha must be stored before sendSmsVerification runs, because that
                // method reads the field.
                graphCaptchaCode = captchaCode;
                sendSmsVerification();
            }
        });
    }


    private void fixPasswordCheckBox() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop, the default check-box button drawable is swapped for an empty
            // StateListDrawable.
            cbPasswordEye.setButtonDrawable(new StateListDrawable());
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_ec_forget_password_step_two;
    }

    private void startResendTimer() {
        // 60000 ms with 1000 ms ticks gives 60 ticks. A gray circle shows while ticking, and the
        // resend icon shows once the countdown finishes, with its text cleared.
        verificationTimer = new RippleButtonTimer(rtcdbVerificationRipple, 60000, 1000)
                .setFinishBackgroundRes(R.drawable.easycash_ic_resend)
                .setTickBackgroundRes(R.drawable.shape_circle_solid_gray)
                .setClearTextOnFinish(true);
        verificationTimer.start();
    }

    private void setHeaderBackgroundTransparent() {toolbar.setBackgroundColor(Color.TRANSPARENT);
    }

    private void addInputWatchers() {
        civVerificationCode.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit to either field recomputes whether submit is enabled.
                updateSubmitButtonState();
            }
        });
        etPassword.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButtonState();
            }
        });
    }

    private void sendSmsVerification() {
        showLoadingDialog();
        // The request carries the mobile number, the FORGET_PASSWORD purpose name, the current
        // captcha code and key, and an SMS token from SMSTokenManager.
        String smsToken = SMSTokenManager.getSmsVerificationToken(this);
        apiHelper.create()
                .sendMobileVerification(mobileNumber,
                        YqdMobileVerificationPurpose.FORGET_PASSWORD.name(), graphCaptchaCode, graphCaptchaKey, smsToken)
                .subscribe(new CredMexObserver<MobileSendVerificationResponse>(this) {
            @Override
            public void onSuccess(MobileSendVerificationResponse response) {
                ForgetPasswordStepTwoActivity.this.dismissLoadingDialog();
                restartCountdown();
            }
            @Override
            protected void handleError(Throwable throwable, MobileSendVerificationResponse response) {
                // The base handler runs first, then the response status decides whether to ask for
                // a captcha again or just report the error.
                super.handleError(throwable, response);
                handleSendVerificationResponse(response);
            }

            @Override
            protected boolean isEnabled() {
                return false;
            }
        });
    }

    private void restartCountdown() {
        // The captcha dialog closes before the countdown restarts, so a successful send leaves
        // only the ticking button visible.
        dismissCaptchaDialog();
        verificationTimer.start();
    }

    private void handleSendVerificationResponse(MobileSendVerificationResponse response) {
        // With no status to inspect, only the loading dialog is closed.
        if (response == null || response.status == null) {
            dismissLoadingDialog();
            return;
        }

        // For a wrong captcha, the server message is shown, any open dialog input is reset, and a
        // new captcha is fetched. For a required captcha, a captcha is fetched with no toast. Any
        // other code closes both dialogs, logs the status, and shows its detail.
        if (response.status.code == CredMexResponseCode.INVALID_CAPTCHA.code) {
            BaseUtils.showToast(getApplication(), response.status.detail);
            CaptchaDialog dialog = captchaDialog;
            if (dialog != null && dialog.isShowing()) {
                captchaDialog.resetCaptchaInput();
            }

            requestCaptcha();
        } else if (response.status.code == CredMexResponseCode.NEED_CHECK_CAPTCHA.code) {
            requestCaptcha();
        } else {
            dismissLoadingDialog();
            dismissCaptchaDialog();
            Logger.getInstance().info(response.status.code + "," + response.status.detail);
            BaseUtils.showToast(getApplication(), response.status.detail);
        }
    }

    private void showCaptchaDialog() {
        // Once the activity is finishing or gone, the dialog is not shown.
        if (!AppUtil.isActivityAlive(this)) {
            return;
        }
        if (captchaDialog != null) {
            if (!captchaDialog.isShowing()) {
                // The stored captcha code is cleared only when the dialog opens fresh. An open
                // dialog keeps the code and just has its input cleared and its image reloaded.
                graphCaptchaCode = null;
                captchaDialog.show();
            }
            captchaDialog.clearInput();
            captchaDialog.showKeyboardDelayed();
            // The image URL is the server API URL plus "api/user/getCaptchaImage/" plus the
            // current captcha key, so it changes with each new key.
            captchaDialog.loadCaptchaImage(appGlobal.serverConfig.getApiUrl() + "api/user/getCaptchaImage/" + graphCaptchaKey);
        }
    }

    private void dismissCaptchaDialog() {
        CaptchaDialog dialog = captchaDialog;
        if (dialog != null && dialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    @OnClick(R.id.cb_password_eye)
    public void changePasswordVisibility() {
        // Checked shows the password as plain text and unchecked masks it. The selection is moved
        // to the end afterwards so the cursor stays after the last character.
        if (cbPasswordEye.isChecked()) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etPassword.setSelection(etPassword.getText().length());
    }

    @OnClick(R.id.rtcdb_get_verification_ripple)
    public void doGetVerificationCode(View view) {
        // Rapid repeat taps are dropped here, in addition to the binding's own debounced listener.
        if (BaseUtils.isFastClick()) {
            return;
        }
        ThirdPartEventUtils.logUmengEvent(getApplicationContext(), "PA_forgetpwd_btn_resendvericode");
        // The resend tap does not send an SMS directly. It fetches a captcha, and the SMS goes out
        // only from the dialog's onComplete.
        requestCaptcha();
    }

    private void requestCaptcha() {
        apiHelper.create().generateCaptcha().subscribe(new CredMexObserver<UserGenerateCaptchaResponse>(this) {
            @Override
            public void onSuccess(UserGenerateCaptchaResponse response) {
                ForgetPasswordStepTwoActivity.this.dismissLoadingDialog();
                handleCaptchaResponse(response);
            }
        });
    }

    private void handleCaptchaResponse(UserGenerateCaptchaResponse response) {
        // The response body becomes the captcha key, which is used both for the image URL and for
        // the next SMS request.
        graphCaptchaKey = response.body;
        showCaptchaDialog();
    }


    @OnClick(R.id.btn_finish_set_password)
    public void finishSetNewPassword(View view) {
        if (BaseUtils.isFastClick()) {
            return;
        }

        ThirdPartEventUtils.logUmengEvent(getApplicationContext(), "PA_forgetpwd_btn_submit");

        // The checks run in order and the first failure shows its toast and stops. For example, a
        // code of "12345" passes the empty check and stops at the six-character check.
        if (getVerificationCodeText().length() == 0) {
            BaseUtils.showToast(this, getString(R.string.input_verification_code));
            return;
        }

        if (getVerificationCodeText().length() < 6) {
            BaseUtils.showToast(this, getString(R.string.input_six_verification_code));
            return;
        }

        if (getPasswordText().length() < 6) {
            BaseUtils.showToast(this, getString(R.string.tip_password_at_least_six_digits));
            return;
        }

        if (!YqdUtils.isValidLength(getPasswordText())) {
            BaseUtils.showToast(this, getString(R.string.password_length_tips));
            return;
        }

        showLoadingDialog();
        // The loading dialog is shown before the request and closed in onSuccess.
        submitPasswordReset();
    }

    private void submitPasswordReset() {
        apiHelper.create().resetPassword(
                mobileNumber, getVerificationCodeText(), getPasswordText(),
                DeviceUtils.getDeviceId(this))
                .subscribe(new CredMexObserver<UserResponse>(this) {
            @Override
            public void onSuccess(UserResponse response) {
                ForgetPasswordStepTwoActivity.this.dismissLoadingDialog();
                handlePasswordResetResponse(response);
            }
        });
    }

    private void handlePasswordResetResponse(UserResponse response) {
        // The launching activity used request code 1001 and receives 2001 here. The mobile number
        // is also stored in shared preferences under "userMobile".
        saveUserInfo(response);
        SharedPreferenceUtils.putString(this, "userMobile", mobileNumber);
        BaseUtils.showLongToast(getApplicationContext(), getString(R.string.modify_success));
        setResult(2001);
        finish();
    }

    private void saveUserInfo(UserResponse body) {
        // The session's current user object is updated in place with the returned name and mobile
        // number, then saved back.
        UserGlobal userGlobal = userSession.getUser();
        userGlobal.userName = body.body.name;
        userGlobal.mobileNumber = body.body.mobileNumber;
        userSession.saveUser(userGlobal);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so it stops ticking against a destroyed screen, and both dialogs
        // are closed because their windows belong to this activity.
        ButtonTimer timer = verificationTimer;
        if (timer != null) {
            timer.cancel();
        }
        dismissLoadingDialog();
        dismissCaptchaDialog();
    }

    private void updateSubmitButtonState() {
        // Enabled only when the code is exactly 6 characters and the trimmed password is
        // non-empty. For example, "123456" with a password of "  " trims to empty and stays
        // disabled. Submitting still applies the stricter length checks.
        btnFinishSetPassword.setEnabled(getVerificationCodeText().length() == 6 && !TextUtils.isEmpty(getPasswordText()));
    }

    private String getVerificationCodeText() {
        // The code is taken as typed, while the password is trimmed.
        return civVerificationCode.getText().toString();
    }

    private String getPasswordText() {
        return etPassword.getText().toString().trim();
    }

    @Subscribe
    public void onReceiveSmsCode(SmsCodeEvent event) {
        // Null or empty codes are ignored. Otherwise the text replaces the input and the code
        // watcher re-evaluates the submit button.
        if (event == null || TextUtils.isEmpty(event.smsCode)) {
            return;
        }
        civVerificationCode.setText(event.smsCode);
    }
}

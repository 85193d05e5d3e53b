/*
 * Handles the first step of resetting a password: the user enters a phone number and a
 * four-character image captcha, and a request for an SMS verification code is sent before step two
 * opens. A captcha token is fetched from the server and its image is loaded by URL. The token goes
 * with the verification request and is cleared whenever the captcha fails or must be typed again.
 * Text watchers enable the next button only while the phone number is valid and the captcha has
 * exactly four characters, and the click handler repeats these checks with toasts. A result code
 * 2001 that comes back for request 1001 is passed up to the caller and closes this screen.
 */
package com.lanvano.credmex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.bananalibrary.common.imageLoader.Imager;
import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.manager.SMSTokenManager;
import com.lanvano.credmex.models.EventLoginOrRegisterEnd;
import com.lanvano.credmex.models.YqdMobileVerificationPurpose;
import com.lanvano.credmex.models.response.MobileSendVerificationResponse;
import com.lanvano.credmex.models.response.UserGenerateCaptchaResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.net.CredMexResponseCode;
import com.lanvano.credmex.utils.PhoneUtil;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.credmex.widght.editTextBridge.DefaultTextWatcher;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

public class ForgetPasswordStepOneActivity extends CommonActivity {

    /**
     * Request code 1001 is matched in onActivityResult. The extra keys must match the ones read in
     * readExtras and written in onSaveState.
     */
    public static void startForgetPasswordActivityStepOne(Activity activity, String phoneNumberValue, boolean isNeedBackToHome) {

        // Logged on every call, before the intent is built.
        ThirdPartEventUtils.logUmengEvent(activity.getApplicationContext(), "PA_login_btn_forgetpwd");

        Intent intent = new Intent(activity, ForgetPasswordStepOneActivity.class);
        intent.putExtra("phoneNumberValue", phoneNumberValue);
        intent.putExtra("isNeedBackToHome", isNeedBackToHome);
        activity.startActivityForResult(intent, 1001);
    }

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_graph_captcha)
    EditText etGraphCaptcha;
    @BindView(R.id.iv_graph_captcha)
    ImageView ivGraphCaptcha;

    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    /**
     * Exact length that isCaptchaComplete requires: "a7K2" passes, while three or five characters
     * do not.
     */
    private final int captchaLength = 4;

    /**
     * Set from the captcha response body and null while no usable captcha is shown; it is sent
     * with the verification request and handed on to step two.
     */
    private String captchaToken;
    private String initialPhone;
    private boolean needBackToHome;

    @Override
    protected void readExtras(Bundle pushMessage) {
        super.readExtras(pushMessage);
        // The phone defaults to "" when the key is absent, for example when onSaveState skipped an
        // empty number.
        initialPhone = pushMessage.getString("phoneNumberValue", "");
        // getBoolean falls back to false when the key is missing.
        needBackToHome = pushMessage.getBoolean("isNeedBackToHome");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // getPhoneNumber trims its text, so a number of only spaces counts as empty and is not
        // saved.
        if (!TextUtils.isEmpty(getPhoneNumber())) {
            outState.putString("phoneNumberValue", getPhoneNumber());
        }
        outState.putBoolean("isNeedBackToHome", needBackToHome);
    }

    @Override
    protected void initViews() {
        setHeaderBackgroundTransparent();
        addInputWatchers();
        // Watchers are added first, so the setText in prefillPhoneNumber fires updateNextButton
        // and the button state matches the number. This step relies on readExtras having set
        // initialPhone.
        prefillPhoneNumber();
        ThirdPartEventUtils.attachStatisticsWatcher(etGraphCaptcha);
        ThirdPartEventUtils.attachSensitiveWatcher(etPhoneNumber);
    }

    private void setHeaderBackgroundTransparent() {
        toolbar.setBackgroundColor(Color.TRANSPARENT);

    }

    private void addInputWatchers() {
        etPhoneNumber.addTextChangedListener(new DefaultTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
            }
        });

        etGraphCaptcha.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
            }
        });
    }

    private void prefillPhoneNumber() {
        if (!TextUtils.isEmpty(initialPhone)){
            etPhoneNumber.setText(initialPhone);
            etPhoneNumber.setSelection(initialPhone.length());
            // For a logged-in user the passed-in number is locked: no focus, no long-press menu,
            // and TYPE_NULL, so no soft keyboard input.
            if (isLoggedIn()){
                etPhoneNumber.setFocusable(false);
                etPhoneNumber.setFocusableInTouchMode(false);
                etPhoneNumber.setLongClickable(false);
                etPhoneNumber.setInputType(InputType.TYPE_NULL);
            }
        }
    }

    @Override
    protected void initListeners() {
        // The first captcha is requested here, while the screen sets up its listeners.
        loadCaptcha();
    }

    @OnClick(R.id.iv_graph_captcha)
    public void refreshCaptcha() {
        if (BaseUtils.isFastClick()) {
            return;
        }

        // Clearing the image first leaves the slot blank while the new captcha loads, instead of
        // showing the old one.
        ivGraphCaptcha.setImageDrawable(null);
        loadCaptcha();
    }

    @OnClick(R.id.btn_next_step)
    public void doGetVerificationCode(final View view) {
        if (BaseUtils.isFastClick()) {
            return;
        }

        ThirdPartEventUtils.logUmengEvent(getApplicationContext(), "PA_forgetpwd_btn_next");

        if (TextUtils.isEmpty(getPhoneNumber())) {
            BaseUtils.showToast(this, getString(R.string.input_phone_number));
            return;
        }

        if (!PhoneUtil.isValidPhoneNumber(getPhoneNumber())) {
            BaseUtils.showToast(this, getString(R.string.input_phone_number_error));
            return;
        }

        if (TextUtils.isEmpty(getCaptchaCode())) {
            BaseUtils.showToast(this, getString(R.string.please_input_capture_code));
            return;
        }

        // An incomplete captcha returns without a toast; updateNextButton keeps the button
        // disabled in that state anyway.
        if (!isCaptchaComplete()) {
            return;
        }

        sendVerificationCode();
    }

    private void sendVerificationCode() {
        showLoadingDialog();

        // The SMS token from SMSTokenManager is sent together with the typed captcha and its
        // token.
        String smsToken = SMSTokenManager.getSmsVerificationToken(this);
        apiHelper
                .create()
                .sendVerificationCode(getPhoneNumber(), YqdMobileVerificationPurpose.FORGET_PASSWORD.name(), getCaptchaCode(), captchaToken, smsToken)
                .subscribe(new CredMexObserver<MobileSendVerificationResponse>(this) {
                    @Override
                    public void onSuccess(MobileSendVerificationResponse mobileSendVerificationResponse) {
                        dismissLoadingDialog();
                        // The fields are read again when the response arrives: if either is empty,
                        // a toast is shown and step two does not open. The phone format is not
                        // checked again here.
                        checkInputsAndProceed();
                    }

                    @Override
                    protected void handleError(Throwable e, MobileSendVerificationResponse value) {
                        super.handleError(e, value);
                        handleVerificationResponse(value);
                    }
                });
    }

    private void checkInputsAndProceed() {
        if (TextUtils.isEmpty(getPhoneNumber())) {
            BaseUtils.showToast(ForgetPasswordStepOneActivity.this, getString(R.string.input_phone_number));
            return;
        }

        if (TextUtils.isEmpty(getCaptchaCode())) {
            BaseUtils.showToast(ForgetPasswordStepOneActivity.this, getString(R.string.please_input_capture_code));
            return;
        }

        goToStepTwo();
    }

    private void goToStepTwo() {
        ForgetPasswordStepTwoActivity.startForgetPasswordActivityStepTwo(ForgetPasswordStepOneActivity.this, getPhoneNumber(), getCaptchaCode(), captchaToken);
    }

    private void handleVerificationResponse(MobileSendVerificationResponse value) {
        // On MOBILE_ALREADY_REGISTER_IN_YQD the captcha is kept and only the dialog is dismissed;
        // any other error code clears the typed captcha and its token and fetches a new one.
        if (value.status.code == CredMexResponseCode.MOBILE_ALREADY_REGISTER_IN_YQD.code) {
            dismissLoadingDialog();
        } else {
            resetCaptchaInput();

            loadCaptcha();
        }
    }

    private void resetCaptchaInput() {
        etGraphCaptcha.setText("");

        // Nulling the token keeps the old captcha's token from being sent before a new one
        // arrives.
        captchaToken = null;
    }

    private void loadCaptcha() {
        apiHelper
                .create()
                .generateCaptcha()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<UserGenerateCaptchaResponse>(this) {
                    @Override
                    public void onSuccess(UserGenerateCaptchaResponse userGenerateCaptchaResponse) {
                        // This dismiss also covers a reload started from
                        // handleVerificationResponse, whose branch for that case does not dismiss
                        // the dialog itself.
                        dismissLoadingDialog();
                        showCaptcha(userGenerateCaptchaResponse);
                    }

                    @Override
                    protected void handleError(Throwable e, UserGenerateCaptchaResponse value) {
                        super.handleError(e, value);
                        showCaptchaError();
                    }
                });
    }

    private void showCaptcha(UserGenerateCaptchaResponse userGenerateCaptchaResponse) {
        captchaToken = userGenerateCaptchaResponse.body;
        // The base URL and the path are joined with no separator, so a token "abc" yields the base
        // followed by "api/user/getCaptchaImage/abc".
        String captchaUrl = appGlobal.serverConfig.getApiUrl() + "api/user/getCaptchaImage/" + captchaToken;
        Imager.getInstance().loadImage(ForgetPasswordStepOneActivity.this, captchaUrl, ivGraphCaptcha);
    }

    private void showCaptchaError() {
        captchaToken = null;
        // The error image stays tappable, and a tap runs refreshCaptcha to try again.
        ivGraphCaptcha.setImageDrawable(ContextCompat.getDrawable(ForgetPasswordStepOneActivity.this, R.drawable.easycash_ic_resend));
    }

    private void updateNextButton() {
        // The phone is checked first, then the captcha, and any failure disables the button; for
        // example, a valid phone with "12" typed leaves it disabled.
        if (TextUtils.isEmpty(getPhoneNumber()) || !PhoneUtil.isValidPhoneNumber(getPhoneNumber())) {
            btnNextStep.setEnabled(false);
            return;
        }

        if (TextUtils.isEmpty(getCaptchaCode()) || !isCaptchaComplete()) {
            btnNextStep.setEnabled(false);
            return;
        }

        btnNextStep.setEnabled(true);
    }

    private String getPhoneNumber() {
        return etPhoneNumber.getText().toString().trim();
    }

    private String getCaptchaCode() {
        return etGraphCaptcha.getText().toString().trim();
    }

    private boolean isCaptchaComplete() {
        return getCaptchaCode().length() == captchaLength;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 2001 for request 1001 is handled. It is passed to this screen's caller with
        // the same code, posts EventLoginOrRegisterEnd(true) when needBackToHome is set, and
        // closes the screen; any other result leaves the screen open.
        if (requestCode == 1001 && resultCode == 2001){
            setResult(2001);
            if (needBackToHome){
                EventBus.getDefault().post(new EventLoginOrRegisterEnd(true));
            }
            finish();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_ec_forget_password_step_one;
    }
}

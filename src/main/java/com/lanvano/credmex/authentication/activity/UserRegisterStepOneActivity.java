/*
 * Runs the first registration step: the user enters a phone number and a 4-character image captcha
 * and ticks the protocol checkbox, then the server is asked to send an SMS verification code
 * before step two opens. On setup a captcha token is fetched from the server, and the image for
 * that token is loaded into ivGraphCaptcha. captchaToken is the shared state: it goes with the
 * send request and on to step two, and it is set to null whenever the captcha fails or is reset.
 * Every edit of either field and every checkbox change re-runs updateSubmitButton, so the button
 * is enabled only when all three inputs pass. An EventLoginOrRegisterEnd delivered through the
 * event bus finishes the screen.
 */
package com.lanvano.credmex.authentication.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanvano.bananalibrary.common.imageLoader.Imager;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.UserLoginActivity;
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
import com.lanvano.credmex.widght.span.LinkTouchMovementMethod;
import com.lanvano.credmex.widght.span.TouchableSpan;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.text.MessageFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机号注册
 */
public class UserRegisterStepOneActivity extends CommonActivity {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_graph_captcha)
    EditText etGraphCaptcha;
    @BindView(R.id.iv_graph_captcha)
    ImageView ivGraphCaptcha;
    @BindView(R.id.cb_read_protocol)
    CheckBox cbReadProtocol;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.btn_get_otp)
    Button btnGetOtp;

    private String savedPhoneNumber;
    private String captchaToken;
    /**
     * Bundle key that both onSaveState and readExtras use.
     */
    private final String phoneNumberStateKey = "etPhoneNumberValue";
    /**
     * isCaptchaValid compares the trimmed input length against this exactly, so "ab12" passes
     * while "ab1" and "ab123" fail.
     */
    private final int captchaLength = 4;

    /**
     * Logs an analytics event through the context of the calling activity, then launches this
     * screen.
     */
    public static void startUserRegisterActivity(Activity activity) {
        ThirdPartEventUtils.logUmengEvent(activity.getApplicationContext(), "PA_login_btn_register");
        activity.startActivity(new Intent(activity, UserRegisterStepOneActivity.class));
    }

    @Override
    protected void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        // Reads the phone number under the key onSaveState writes, with "" when the key is absent.
        savedPhoneNumber = bundle.getString(phoneNumberStateKey, "");
    }

    @Override
    protected void onSaveState(Bundle bundle) {
        super.onSaveState(bundle);
        // Only a non-empty trimmed number is saved, so an empty field leaves the key absent.
        if (!TextUtils.isEmpty(getPhoneNumber())) {
            bundle.putString(phoneNumberStateKey, getPhoneNumber());
        }
    }

    @Override
    protected void initViews() {
        setTransparentToolbar();
        // Watchers are attached before the saved number is put back, so the restoring setText
        // fires afterTextChanged and the button state matches the restored number.
        addInputWatchers();
        setupProtocolText();
        ThirdPartEventUtils.attachSensitiveWatcher(etPhoneNumber);
    }

    @Override
    protected void initListeners() {
        // Requests the first captcha. Later ones come from a tap on the image or from a failed
        // send.
        loadCaptcha();
    }

    private void setTransparentToolbar() {
        toolbar.setBackgroundColor(Color.TRANSPARENT);
    }

    private void addInputWatchers() {
        etPhoneNumber.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitButton();
            }
        });
        etGraphCaptcha.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitButton();
            }
        });
        // savedPhoneNumber is "" when nothing was saved, so the field is left untouched in that
        // case.
        if (!TextUtils.isEmpty(savedPhoneNumber)) {
            etPhoneNumber.setText(savedPhoneNumber);
        }
    }

    private void setupProtocolText() {
        tvProtocol.setMovementMethod(LinkTouchMovementMethod.Companion.getInstanceLazy());
        String readAndAgreed = getString(R.string.easycash_have_read_register_protocol);
        String termsAndConditions = getString(R.string.terms_and_conditions);
        String privacyPolicy = getString(R.string.privacy_policy);
        String combineString = MessageFormat.format("{0} {1} and {2}", readAndAgreed, termsAndConditions, privacyPolicy);
        int termsIndex = combineString.indexOf(termsAndConditions);
        int termsEndIndex = termsIndex + termsAndConditions.length();
        int privacyIndex = combineString.indexOf(privacyPolicy);
        int privacyEndIndex = privacyIndex + privacyPolicy.length();
        SpannableString spannableString = new SpannableString(combineString);
        spannableString.setSpan(new TouchableSpan(this::openTermsPage), termsIndex, termsEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TouchableSpan(this::openPrivacyPage), privacyIndex, privacyEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvProtocol.setText(spannableString);
        // A transparent highlight stops a tapped link from being tinted.
        tvProtocol.setHighlightColor(getResources().getColor(R.color.transparent));
        // Below API 21 the checkbox's button drawable is replaced with an empty StateListDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cbReadProtocol.setButtonDrawable(new StateListDrawable());
        }
    }

    private void openTermsPage() {
        openProtocol("webview/static-agreement/CREDMEX_TERMS_AND_CONDITIONS");
    }

    private void openPrivacyPage() {
        openProtocol("webview/static-agreement/CREDMEX_PRIVACY_POLICY");
    }

    /**
     * Takes the configured H5 root, replaces its path with apiAgreement, appends
     * isAgreementTemplate=true and opens the result in the in-app web page.
     */
    public void openProtocol(String apiAgreement) {
        String h5Root = appGlobal.serverConfig.getH5Url().toString();
        final String uriStr = Uri.parse(h5Root).buildUpon()
                .path(apiAgreement)
                .appendQueryParameter("isAgreementTemplate", String.valueOf(true))
                .build().toString();
        jumpToWebPage(uriStr);
    }

    @OnCheckedChanged(R.id.cb_read_protocol)
    public void readProtocolCheckedChanged(CompoundButton compoundButton, boolean b) {
        updateSubmitButton();
    }

    /**
     * The checks run in order: phone, then captcha, then checkbox. The first one that fails
     * disables the button and stops, and the button is enabled only if all three pass.
     */
    private void updateSubmitButton() {
        if (TextUtils.isEmpty(getPhoneNumber()) || !PhoneUtil.isValidPhoneNumber(getPhoneNumber())) {
            btnGetOtp.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(getCaptchaCode()) || !isCaptchaValid()) {
            btnGetOtp.setEnabled(false);
            return;
        }
        if (!cbReadProtocol.isChecked()) {
            btnGetOtp.setEnabled(false);
            return;
        }
        btnGetOtp.setEnabled(true);
    }

    private String getPhoneNumber() {
        return etPhoneNumber.getText().toString().trim();
    }

    private String getCaptchaCode() {
        return etGraphCaptcha.getText().toString().trim();
    }

    @OnClick(R.id.iv_graph_captcha)
    public void refreshCaptcha() {
        // Taps that BaseUtils.isFastClick reports as too quick are ignored, so repeated taps do
        // not start several captcha requests.
        if (BaseUtils.isFastClick()) {
            return;
        }

        // Clearing the old image first means a captcha from the previous token is not shown while
        // the new token is fetched.
        ivGraphCaptcha.setImageDrawable(null);
        loadCaptcha();
    }

    /**
     * The captcha request is fire-and-forget. The result lands either in showCaptcha, which stores
     * the token and loads the image, or in showCaptchaPlaceholder.
     */
    private void loadCaptcha() {
        apiHelper.create()
                .generateCaptcha()
                .subscribe(new CredMexObserver<UserGenerateCaptchaResponse>(this) {
                    @Override
                    public void onSuccess(UserGenerateCaptchaResponse userGenerateCaptchaResponse) {
                        dismissLoadingDialog();
                        showCaptcha(userGenerateCaptchaResponse);
                    }

                    @Override
                    protected void handleError(Throwable e, UserGenerateCaptchaResponse userGenerateCaptchaResponse) {
                        // The base error handling runs first. Then the token is set to null and
                        // the image becomes a resend icon, which retries through refreshCaptcha
                        // when tapped.
                        super.handleError(e, userGenerateCaptchaResponse);
                        showCaptchaPlaceholder();
                    }
                });
    }

    private void showCaptcha(UserGenerateCaptchaResponse userGenerateCaptchaResponse) {
        // The response body is the captcha token, and the image URL is the API root plus
        // "api/user/getCaptchaImage/" plus that token.
        captchaToken = userGenerateCaptchaResponse.body;
        String captchaUrl = appGlobal.serverConfig.getApiUrl()
                + "api/user/getCaptchaImage/"
                + captchaToken;
        Imager.getInstance().loadImage(this, captchaUrl, ivGraphCaptcha);
    }

    private void showCaptchaPlaceholder() {
        // With the token null, a send made before a new captcha arrives carries no token.
        captchaToken = null;
        Drawable resendDrawable = ContextCompat.getDrawable(this, R.drawable.easycash_ic_resend);
        ivGraphCaptcha.setImageDrawable(resendDrawable);
    }

    @OnClick(R.id.btn_get_otp)
    public void doGetVerificationCode(View view) {
        if (BaseUtils.isFastClick()) {
            return;
        }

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

        if (!isCaptchaValid()) {
            return;
        }

        if (!cbReadProtocol.isChecked()) {
            return;
        }

        sendVerificationCode();
    }

    private boolean isCaptchaValid() {
        return getCaptchaCode().length() == captchaLength;
    }

    private void sendVerificationCode() {
        showLoadingDialog();
        // The request carries the phone number, the REGISTER purpose name, the typed captcha,
        // captchaToken and the SMS token from SMSTokenManager.
        String token = SMSTokenManager.getSmsVerificationToken(this);
        apiHelper.create()
                .sendVerificationCode(getPhoneNumber(), YqdMobileVerificationPurpose.REGISTER.name(), getCaptchaCode(), captchaToken, token)
                .subscribe(new CredMexObserver<MobileSendVerificationResponse>(this) {
                    @Override
                    public void onSuccess(MobileSendVerificationResponse mobileSendVerificationResponse) {
                        dismissLoadingDialog();
                        // When the response arrives the inputs are checked again, and step two
                        // gets the field values as they stand at that moment.
                        validateInputs();
                    }

                    @Override
                    protected void handleError(Throwable e, MobileSendVerificationResponse mobileSendVerificationResponse) {
                        super.handleError(e, mobileSendVerificationResponse);
                        // Runs after the base error handling and decides what happens to the
                        // captcha based on the response status.
                        handleSendVerificationResponse(mobileSendVerificationResponse);
                    }
                });
    }

    private void validateInputs() {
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

        if (!isCaptchaValid()) {
            return;
        }

        // Reached only when the phone number is non-empty and valid and the captcha has exactly
        // captchaLength characters. The checkbox is not re-checked here.
        goToRegisterStepTwo();
    }

    private void goToRegisterStepTwo() {
        // Passes the phone number, the typed captcha and captchaToken on to the step-two screen.
        UserRegisterStepTwoActivity.startRegisterActivity(
                UserRegisterStepOneActivity.this,
                getPhoneNumber(),
                getCaptchaCode(),
                captchaToken);
    }

    /**
     * A null response only dismisses the loading dialog. The two already-registered codes dismiss
     * it and keep the current captcha. Any other code clears the captcha input and token and loads
     * a fresh captcha.
     */
    private void handleSendVerificationResponse(MobileSendVerificationResponse mobileSendVerificationResponse) {
        if (mobileSendVerificationResponse == null) {
            dismissLoadingDialog();
            return;
        }
        if (mobileSendVerificationResponse.status.code == CredMexResponseCode.MOBILE_ALREADY_EXIST.code ||
                mobileSendVerificationResponse.status.code == CredMexResponseCode.MOBILE_ALREADY_REGISTER_IN_YQD.code) {
            dismissLoadingDialog();
            return;
        }

        resetAndReloadCaptcha();
    }

    private void resetAndReloadCaptcha() {
        clearCaptchaInput();
        loadCaptcha();
    }

    private void clearCaptchaInput() {
        etGraphCaptcha.setText("");
        // The token is cleared together with the text so that a new entry is never paired with the
        // old token.
        captchaToken = null;
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_ec_user_register_step_one;
    }

    @OnClick(R.id.tv_login)
    public void loginRightNow(View view) {
        // Opens the login screen through its single-task entry point.
        UserLoginActivity.startLoginActivitySingleTask(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterSuccess(EventLoginOrRegisterEnd eventRegisterSuccess) {
        finish();
    }
}

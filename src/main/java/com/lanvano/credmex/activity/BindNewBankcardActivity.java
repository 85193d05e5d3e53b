/*
 * Collects an identity number and an SMS verification code to bind a new bank account, and
 * finishes with RESULT_OK once the server reports the account as available. Tapping the countdown
 * button clears the captcha state and requests a captcha token. The token loads an image into
 * CaptchaDialog, and completing the dialog calls sendSmsCode with the typed captcha and the token.
 * A successful send starts a 60-second resend countdown and closes the dialog, while captcha
 * errors fetch a fresh captcha. Every text change re-runs isSubmitEnabled to toggle the continue
 * button, and an SmsCodeEvent from the event bus can fill the code field automatically.
 */
package com.lanvano.credmex.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lanvano.credmex.R;
import com.lanvano.credmex.manager.SMSTokenManager;
import com.lanvano.credmex.models.BankCardInfo;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.models.YqdMobileVerificationPurpose;
import com.lanvano.credmex.models.event.SmsCodeEvent;
import com.lanvano.credmex.models.response.AddBankAccountResponse;
import com.lanvano.credmex.models.response.MobileSendVerificationResponse;
import com.lanvano.credmex.models.response.UserGenerateCaptchaResponse;
import com.lanvano.credmex.models.response.UserResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.net.CredMexResponseCode;
import com.lanvano.credmex.utils.AppUtil;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.credmex.widght.ButtonTimer;
import com.lanvano.credmex.widght.RippleButtonTimer;
import com.lanvano.credmex.widght.RippleTimeCountDownButtonLayout;
import com.lanvano.credmex.widght.editTextBridge.separatorEditText.IdentityEditText;
import com.lanvano.credmex.widght.pincodeInput.CaptchaDialog;
import com.lanvano.credmex.widght.pincodeInput.CodeInputView;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * cardNumber, bankType, bankValue, btnContinue, userSession, apiHelper and appGlobal are not
 * declared here and come from the inherited class chain.
 */
public class BindNewBankcardActivity extends BindBankCardBaseActivity {

    @BindView(R.id.tv_id_card_name)
    public AppCompatTextView tvIdCardName;
    @BindView(R.id.iet_curp_number)
    public IdentityEditText ietCURPNumber;
    @BindView(R.id.rtcdb_get_verification_code)
    public RippleTimeCountDownButtonLayout rtcdbGetVerificationCode;
    @BindView(R.id.civ_verification_code)
    public CodeInputView civVerificationCode;

    /**
     * Token returned by generateCaptcha. It is used both in the captcha image URL and in the SMS
     * request, and is reset to null whenever a new verification round starts.
     */
    private String captchaToken;
    /**
     * Text the user typed into the captcha dialog. It is cleared at the start of each round and
     * whenever the dialog is freshly shown, so an old answer is never sent with a new token.
     */
    private String captchaInput;

    private CaptchaDialog captchaDialog;
    private ButtonTimer resendTimer;

    /**
     * The caller gets RESULT_OK under this request code only when submitBindCard sees an AVAILABLE
     * account; a back press gives the default result.
     */
    public static void startBindNewBankcardActivity(Activity activity, int REQUEST) {
        Intent intent = new Intent(activity, BindNewBankcardActivity.class);
        activity.startActivityForResult(intent, REQUEST);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Letters are upper-cased and input is capped at 20 characters. Validity is checked
        // separately by FormatUtil.isValidCurp in isSubmitEnabled.
        ietCURPNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(20)});
        initResendTimer();
        initCaptchaDialog();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The profile is fetched if either field is missing: the name fills tvIdCardName and gates
        // isSubmitEnabled, and the mobile number is the SMS target in sendSmsCode.
        if (TextUtils.isEmpty(userSession.getUser().userName) || TextUtils.isEmpty(userSession.getUser().mobileNumber)) {
            loadUserInfo();
        } else {
            tvIdCardName.setText(userSession.getUser().userName);
        }
    }

    private void loadUserInfo() {
        showLoadingDialog();
        apiHelper.create().getUserInfo().subscribe(new CredMexObserver<UserResponse>(this) {
            @Override
            public void onSuccess(UserResponse userResponse) {
                dismissLoadingDialog();
                handleUserResponse(userResponse);
            }
        });
    }

    /**
     * Writes into the session's shared UserGlobal, so later reads by isSubmitEnabled and
     * sendSmsCode see the fetched values. A null body leaves the session untouched, and submit
     * then stays disabled because userName is still empty.
     */
    private void handleUserResponse(UserResponse userResponse) {
        if (userResponse.body != null) {
            UserGlobal userGlobal = userSession.getUser();
            userGlobal.userName = userResponse.body.name;
            userGlobal.mobileNumber = userResponse.body.mobileNumber;
            tvIdCardName.setText(userSession.getUser().userName);
        }
    }

    private void initResendTimer() {
        // Counts down 60000 ms in 1000 ms ticks, which is 60 ticks. On finish it restores the
        // resend background and clears the button text.
        resendTimer = new RippleButtonTimer(rtcdbGetVerificationCode, 60000L, 1000L)
                .setFinishBackgroundRes(R.drawable.easycash_ic_resend)
                .setTickBackgroundRes(R.drawable.shape_circle_solid_gray)
                .setClearTextOnFinish(true);
    }

    private void initCaptchaDialog() {
        captchaDialog = new CaptchaDialog(BindNewBankcardActivity.this);
        // Refreshing the captcha asks for a new token. Completing it stores the answer and
        // immediately sends the SMS, so captchaToken must already be set at that point.
        captchaDialog.setCaptchaInputListener(new CaptchaDialog.CaptchaInputListener() {
            @Override
            public void onRefresh() {
                requestCaptcha();
            }

            @Override
            public void onComplete(String captcha) {
                captchaInput = captcha;
                sendSmsCode();
            }
        });
    }

    /**
     * On success this dismisses the loading dialog shown by doGetVerificationCode or sendSmsCode,
     * then stores the token and shows the image.
     */
    private void requestCaptcha() {
        apiHelper.create().generateCaptcha().subscribe(new CredMexObserver<UserGenerateCaptchaResponse>(this) {
            @Override
            public void onSuccess(UserGenerateCaptchaResponse body) {
                dismissLoadingDialog();
                handleCaptchaResponse(body);
            }
        });
    }

    private void handleCaptchaResponse(UserGenerateCaptchaResponse body) {
        // The response body is the token string itself; it is stored before showCaptchaImage
        // builds the image URL from it.
        captchaToken = body.body;
        showCaptchaImage();
    }

    @OnClick(R.id.rtcdb_get_verification_code)
    public void doGetVerificationCode(View view) {
        // Repeated quick taps are ignored so that only one captcha request starts.
        if (BaseUtils.isFastClick()) return;
        showLoadingDialog();
        // Both values are cleared so an answer or token from an earlier round is never paired with
        // the new captcha.
        captchaInput = null;
        captchaToken = null;
        requestCaptcha();
    }


    private void sendSmsCode() {
        showLoadingDialog();
        // The SMS token from SMSTokenManager is sent together with the captcha answer and token in
        // the verification request.
        String smsToken = SMSTokenManager.getSmsVerificationToken(this);
        apiHelper.create().sendMobileVerification(userSession.getUser().mobileNumber, YqdMobileVerificationPurpose.BANK.name(), captchaInput, captchaToken, smsToken).subscribe(new CredMexObserver<MobileSendVerificationResponse>(this) {
            @Override
            public void onSuccess(MobileSendVerificationResponse body) {
                dismissLoadingDialog();
                // The countdown starts and the dialog closes only after the server accepts the
                // send.
                startResendCountdown();
            }

            @Override
            protected void handleError(Throwable e, MobileSendVerificationResponse body) {
                // The base handling runs first, then the response body is inspected for
                // captcha-specific status codes.
                super.handleError(e, body);
                handleSendCodeResponse(body);
            }

            // error responses are handled in handleSendCodeResponse
            @Override
            protected boolean isEnabled() {
                return false;
            }
        });
    }

    private void startResendCountdown() {
        resendTimer.start();
        dismissCaptchaDialog();
    }

    private void handleSendCodeResponse(MobileSendVerificationResponse response) {
        // With no body or status, the only step is to clear the loading dialog; the captcha dialog
        // stays in its current state.
        if (response == null || response.status == null) {
            dismissLoadingDialog();
        } else {
            // For a wrong captcha, the server message is shown and the typed input is wiped if the
            // dialog is open. A new token is then fetched, and showCaptchaImage reloads the image
            // for it.
            if (response.status.code == CredMexResponseCode.INVALID_CAPTCHA.code) {
                BaseUtils.showToast(getApplication(), response.status.detail);
                if (captchaDialog != null && captchaDialog.isShowing()) {
                    captchaDialog.resetCaptchaInput();
                }
                requestCaptcha();
            } else if (response.status.code == CredMexResponseCode.NEED_CHECK_CAPTCHA.code) {
                requestCaptcha();
            } else {
                dismissCaptchaDialog();
                BaseUtils.showToast(getApplication(), response.status.detail);
            }
        }
    }

    private void showCaptchaImage() {
        // If AppUtil.isActivityAlive reports false, nothing is done, so a late network callback
        // does not show the dialog.
        if (!AppUtil.isActivityAlive(this)) return;
        if (captchaDialog != null) {
            // captchaInput is reset only when the dialog is being opened. The input is cleared and
            // the image reloaded whether or not it was already showing.
            if (!captchaDialog.isShowing()) {
                captchaInput = null;
                captchaDialog.show();
            }
            captchaDialog.clearInput();
            captchaDialog.showKeyboardDelayed();
            // Image URL is the API base plus the path plus the token, e.g. token "abc" gives
            // apiUrl + "api/user/getCaptchaImage/abc".
            captchaDialog.loadCaptchaImage(appGlobal.serverConfig.getApiUrl() + "api/user/getCaptchaImage/" + captchaToken);
        }
    }

    private void dismissCaptchaDialog() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    @OnTextChanged({R.id.iet_curp_number, R.id.civ_verification_code})
    public void adjustBtnContinueStatus() {
        // Runs on every text change in the identity or code field, so the button state always
        // follows the latest input.
        btnContinue.setEnabled(isSubmitEnabled());
    }

    @Override
    protected boolean isSubmitEnabled() {
        // Checks run in this order: name present, valid CURP, bank type chosen, card number valid
        // for that type, bank chosen, and a code of at least 6 characters. The first failure
        // returns false.
        if (TextUtils.isEmpty(userSession.getUser().userName)) {
            return false;
        }
        if (!FormatUtil.isValidCurp(ietCURPNumber.getTrimmedText())) return false;
        if (bankType == null) {
            return false;
        } else {
            // Only CLABE and DEBIT_CARD have a number check; any other bank type skips it.
            switch (bankType) {
                case CLABE:
                    // validate cardNumber
                    if (!FormatUtil.isValidClabe(cardNumber)) return false;
                    break;
                case DEBIT_CARD:
                    if (!FormatUtil.isValidDebitCard(cardNumber)) return false;
                    break;
                default:
                    break;
            }
        }
        if (TextUtils.isEmpty(bankValue)) {
            return false;
        }
        // A code of "12345" (length 5) keeps the button disabled, while "123456" passes.
        return !(TextUtils.isEmpty(civVerificationCode.getText()) || civVerificationCode.getText().length() < 6);
    }

    @OnClick(R.id.btn_continue)
    public void clickBtnContinue() {
        if (BaseUtils.isFastClick()) return;
        submitBindCard();
    }

    private void submitBindCard() {
        showLoadingDialog();
        // The keys are the field names the addBankAccount request is sent with; every value is
        // read from the current inputs at the moment of the click.
        HashMap params = new HashMap<>();
        params.put("cardNumber", cardNumber);
        params.put("bankCode", bankValue);
        params.put("identityNumber", ietCURPNumber.getTrimmedText());
        params.put("verifyCode", civVerificationCode.getText().toString());
        // bankType.name() requires bankType to be non-null, which isSubmitEnabled demands before
        // enabling the button.
        params.put("bankAccountType", bankType.name());
        apiHelper.create().addBankAccount(params).subscribe(new CredMexObserver<AddBankAccountResponse>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(AddBankAccountResponse body) {
                // Only an AVAILABLE status counts as bound. Any other status shows an error toast
                // and keeps the user on this screen to retry.
                if (BankCardInfo.BankStatusEnum.valueForName(body.body.status) == BankCardInfo.BankStatusEnum.AVAILABLE) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    BaseUtils.showToast(BindNewBankcardActivity.this, getString(R.string.error_in_bind_card));
                }
                dismissLoadingDialog();
            }
        });
    }

    @Subscribe
    public void onReceiveSmsCode(SmsCodeEvent smsCodeEvent) {
        // Setting the text fires the code field's text watcher, which re-evaluates the continue
        // button.
        if (smsCodeEvent != null) {
            if (!TextUtils.isEmpty(smsCodeEvent.smsCode)) {
                civVerificationCode.setText(smsCodeEvent.smsCode);
            }
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_add_new_bank_card;
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the views are torn down so its ticks stop touching the
        // countdown button.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }
}

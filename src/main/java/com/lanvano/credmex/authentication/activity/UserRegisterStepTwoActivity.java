/*
 * Drives the second step of registration, where the user types a six-digit SMS code and a
 * password, can ask for a new code through a graphic captcha dialog, and submits the account. The
 * mobile number, captcha code and captcha key come from the launch extras or from saved state
 * under the same keys; readExtras fills the fields, and initViews then uses them to restore the
 * inputs. A code request runs requestCaptcha, then showCaptcha, then the dialog's onComplete, then
 * sendVerificationCode, and some error codes loop back to requestCaptcha. Registration runs
 * doUserRegister, fetchAppInstanceId, sendRegisterRequest and handleRegisterResponse, which stores
 * the user and finishes.
 */
package com.lanvano.credmex.authentication.activity;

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

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.UserLoginActivity;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.manager.SMSTokenManager;
import com.lanvano.credmex.models.EventLoginOrRegisterEnd;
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

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zendesk.chat.Chat;

public class UserRegisterStepTwoActivity extends CommonActivity {

	/**
	 * Extra keys shared by startRegisterActivity, readExtras and onSaveState, so a restored
	 * instance finds its captcha values where a fresh launch does.
	 */
	public final static String INTENT_KEY_GRAPH_CAPTCHA_CODE = "graphCaptchaCode";
	public final static String INTENT_KEY_GRAPH_CAPTCHA_KEY = "graphCaptchaKey";

	/**
	 * These keys only ever appear in the saved-state bundle, so on a fresh launch readExtras falls
	 * back to empty strings for both.
	 */
	private final String passwordKey = "etPasswordValue";
	private final String verificationCodeKey = "civVerificationCode";

	private String savedPassword;
	private String savedVerificationCode;
	private String mobileNumber;
	/**
	 * captchaCode is replaced by whatever the captcha dialog completes with and is cleared when
	 * the dialog opens; captchaKey is replaced by each captcha response body and is sent with
	 * every code request.
	 */
	private String captchaCode;
	private String captchaKey;
	private CaptchaDialog captchaDialog;
	private ButtonTimer resendTimer;

	@BindView (R.id.civ_verification_code)
	CodeInputView civVerificationCode;
	@BindView (R.id.et_password)
	EditText etPassword;
	@BindView (R.id.rtcdb_get_verification_code)
	RippleTimeCountDownButtonLayout rtcdbGetVerificationCode;
	@BindView (R.id.btn_register)
	Button btnRegister;
	@BindView (R.id.cb_password_eye)
	CheckBox cbPasswordEye;

	/**
	 * The mobile number travels under the literal key "mobile_number", the same literal that
	 * readExtras and onSaveState use; changing one means changing all three.
	 */
	public static void startRegisterActivity(Activity activity, String mobileNumber, String captchaCode, String captchaKey) {
		ThirdPartEventUtils.logUmengEvent(activity.getApplicationContext(),"PA_register_btn_next");
		Intent intent = new Intent(activity, UserRegisterStepTwoActivity.class);
		intent.putExtra("mobile_number", mobileNumber);
		intent.putExtra(INTENT_KEY_GRAPH_CAPTCHA_CODE, captchaCode);
		intent.putExtra(INTENT_KEY_GRAPH_CAPTCHA_KEY, captchaKey);
		activity.startActivity(intent);
	}

	@Override
	protected void readExtras(Bundle bundle) {
		// A missing mobile number or captcha key is only logged here, and initUi finishes the
		// activity when the number is null or empty; captchaCode may stay null until the dialog
		// supplies one.
		super.readExtras(bundle);
		savedPassword = bundle.getString(passwordKey, "");
		savedVerificationCode = bundle.getString(verificationCodeKey, "");

		mobileNumber = bundle.getString("mobile_number");
		if (mobileNumber == null) {
			Logger.getInstance().error("手机号码为 null.");
		}

		captchaCode = bundle.getString(INTENT_KEY_GRAPH_CAPTCHA_CODE);
		captchaKey = bundle.getString(INTENT_KEY_GRAPH_CAPTCHA_KEY);

		if (captchaKey == null) {
			Logger.getInstance().error("图形验证码Key null.");
		}
	}

	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);
		// Only non-empty values are written, so a restored instance lacking an entry gets "" for
		// password and code, or null for the rest, in readExtras.
		if (!TextUtils.isEmpty(etPassword.getText().toString())) {
			outState.putString(passwordKey, etPassword.getText().toString());
		}
		if (!TextUtils.isEmpty(civVerificationCode.getText().toString())) {
			outState.putString(verificationCodeKey, civVerificationCode.getText().toString());
		}
		if (!TextUtils.isEmpty(captchaCode)) {
			outState.putString(INTENT_KEY_GRAPH_CAPTCHA_CODE, captchaCode);
		}
		if (!TextUtils.isEmpty(captchaKey)) {
			outState.putString(INTENT_KEY_GRAPH_CAPTCHA_KEY, captchaKey);
		}
		if (!TextUtils.isEmpty(mobileNumber)) {
			outState.putString("mobile_number", mobileNumber);
		}
	}

	@Override
	protected void initUi() {
		super.initUi();
		if (TextUtils.isEmpty(mobileNumber)) {
			finish();
		}
	}

	@Override
	protected void initViews() {
		// initInputViews runs after initCaptchaDialog, and the resend countdown starts as soon as
		// the views are set up, so the get-code button begins in its ticking state.
		setTransparentToolbar();
		fixPasswordCheckBox();
		initCaptchaDialog();
		initInputViews();
		initResendTimer();
	}

	// Makes the toolbar background transparent.
	private void setTransparentToolbar() {
		toolbar.setBackgroundColor(Color.TRANSPARENT);
	}

	// Hides the default check box button on devices before Lollipop.
	private void fixPasswordCheckBox() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			cbPasswordEye.setButtonDrawable(new StateListDrawable());
		}
	}

	private void initCaptchaDialog() {
		captchaDialog = new CaptchaDialog(this);
		// Refresh fetches a new captcha key and image; completion stores the typed text and sends
		// the SMS request with it and the current captchaKey.
		captchaDialog.setCaptchaInputListener(new CaptchaDialog.CaptchaInputListener() {
			@Override
			public void onRefresh() {
				requestCaptcha();
			}

			@Override
			public void onComplete(String captchaString) {
				captchaCode = captchaString;
				sendVerificationCode();
			}
		});
	}

	private void initInputViews() {
		civVerificationCode.requestFocus();
		civVerificationCode.addTextChangedListener(new DefaultTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}
		});
		etPassword.addTextChangedListener(new DefaultTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				updateSubmitButton();
			}
		});
		// Restoring happens after the watchers are attached, so setText fires afterTextChanged and
		// the register button state is recomputed for the restored values.
		if (!TextUtils.isEmpty(savedPassword)) {
			etPassword.setText(savedPassword);
		}
		if (!TextUtils.isEmpty(savedVerificationCode)) {
			civVerificationCode.setText(savedVerificationCode);
		}
		YqdUtils.addWhitespaceFilter(etPassword);
	}

	private void updateSubmitButton() {
		// Enabled only when the code field holds exactly 6 characters and the trimmed password
		// passes YqdUtils.isValidLength; a code such as "12345" keeps it disabled whatever the
		// password.
		btnRegister.setEnabled(civVerificationCode.getText().toString().length() == 6
				&& YqdUtils.isValidLength(getPasswordText()));
	}

	private void initResendTimer() {
		// 60 000 ms total with 1 000 ms ticks gives 60 ticks; when it finishes, the button shows
		// the resend text and background.
		resendTimer = new RippleButtonTimer(rtcdbGetVerificationCode, 60 * 1000L, 1000L)
				.setFinishBackgroundRes(R.drawable.easycash_ic_resend)
				.setTickBackgroundRes(R.drawable.shape_circle_solid_gray)
				.setFinishText(getString(R.string.resend));
		resendTimer.start();
	}

	private void sendVerificationCode() {
		showLoadingDialog();
		String smsToken = SMSTokenManager.getSmsVerificationToken(this);
		// On success the captcha dialog closes and the countdown restarts; on error the base
		// handling runs first, and then the response status decides whether a new captcha is
		// needed.
		apiHelper.create().mobileSendVerificationCode(mobileNumber, YqdMobileVerificationPurpose.REGISTER.name(), captchaCode, captchaKey, smsToken).subscribe(new CredMexObserver<MobileSendVerificationResponse>(this) {
			@Override
			public void onSuccess(MobileSendVerificationResponse response) {
				UserRegisterStepTwoActivity.this.dismissLoadingDialog();
				onSmsSent();
			}

			@Override
			protected void handleError(Throwable e, MobileSendVerificationResponse response) {
				super.handleError(e, response);
				handleSendResponse(response);
			}

			@Override
			protected boolean isEnabled() {
				return false;
			}
		});
	}

	private void onSmsSent() {
		dismissCaptchaDialog();
		resendTimer.start();
	}

	private void handleSendResponse(MobileSendVerificationResponse response) {
		// With no response or status, only the loading dialog is dismissed, and the captcha dialog
		// is left as it was.
		if (response == null || response.status == null) {
			dismissLoadingDialog();
			return;
		}
		// For both captcha codes the loading dialog stays up until requestCaptcha's success
		// dismisses it; an invalid captcha also shows the server message and clears the open
		// dialog's input.
		if (response.status.code == CredMexResponseCode.INVALID_CAPTCHA.code) {
			BaseUtils.showLongMessage(getApplicationContext(), response.status.detail);
			if (captchaDialog != null && captchaDialog.isShowing()) {
				captchaDialog.resetCaptchaInput();
			}
			requestCaptcha();
		}
		else if (response.status.code == CredMexResponseCode.NEED_CHECK_CAPTCHA.code) {
			requestCaptcha();
		}
		else {
			// Any other status ends the attempt: both dialogs close and the server detail is
			// shown.
			dismissLoadingDialog();
			dismissCaptchaDialog();
			Logger.getInstance().info(response.status.code + "," + response.status.detail);
			BaseUtils.showLongMessage(getApplicationContext(), response.status.detail);
		}
	}

	private void dismissCaptchaDialog() {
		if (captchaDialog != null && captchaDialog.isShowing()) {
			captchaDialog.dismiss();
		}
	}

	@OnClick (R.id.cb_password_eye)
	public void changePasswordVisibility() {
		if (cbPasswordEye.isChecked()) {
			etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		else {
			etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// Puts the cursor back at the end of the text after the transformation method is swapped.
		etPassword.setSelection(etPassword.getText().length());
	}

	@OnClick (R.id.rtcdb_get_verification_code)
	public void doGetVerificationCode(View v) {
		if (BaseUtils.isFastClick()) {
			return;
		}
		ThirdPartEventUtils.logUmengEvent(getApplicationContext(),"PA_register_btn_resendvericode");
		// The loading dialog shown here is dismissed in requestCaptcha's onSuccess; the SMS itself
		// is only requested after the user completes the captcha.
		showLoadingDialog();
		requestCaptcha();
	}

	private void requestCaptcha() {
		// Results are observed on the main thread because the handler shows and updates the
		// captcha dialog; only success is overridden, so failures get CredMexObserver's default
		// handling.
		apiHelper.create().userGenerateCaptcha().observeOn(AndroidSchedulers.mainThread()).subscribe(new CredMexObserver<UserGenerateCaptchaResponse>(this) {
			@Override
			public void onSuccess(UserGenerateCaptchaResponse response) {
				UserRegisterStepTwoActivity.this.dismissLoadingDialog();
				handleCaptchaResponse(response);
			}
		});
	}

	private void handleCaptchaResponse(UserGenerateCaptchaResponse response) {
		// The response body becomes the key for both the captcha image URL and the next code
		// request.
		captchaKey = response.body;
		showCaptcha();
	}

	private void showCaptcha() {
		// Avoids showing a dialog on an activity that is no longer alive when the response arrives
		// late.
		if (!AppUtil.isActivityAlive(this)) {
			return;
		}
		if (captchaDialog != null) {
			// captchaCode is cleared only when the dialog newly opens; a refresh on an open dialog
			// keeps the old value until the next onComplete replaces it.
			if (!captchaDialog.isShowing()) {
				captchaCode = null;
				captchaDialog.show();
			}
			captchaDialog.clearInput();
			captchaDialog.showKeyboardDelayed();
			// The URL is plain concatenation: key "abc" gives apiUrl +
			// "api/user/getCaptchaImage/abc", so apiUrl is expected to end with a slash.
			captchaDialog.loadCaptchaImage(appGlobal.serverConfig.getApiUrl() + "api/user/getCaptchaImage/" + captchaKey);
		}
	}

	@OnClick (R.id.btn_register)
	public void doUserRegister(View v) {
		if (BaseUtils.isFastClick()) {
			return;
		}
		// Each check shows its own message and stops; these mirror the button-enable rule, since a
		// fast click may reach here before the button state updates.
		if (civVerificationCode.getText().length() == 0) {
			BaseUtils.showLongMessage(this, getString(R.string.input_verification_code));
			return;
		}
		if (civVerificationCode.getText().length() < 6) {
			BaseUtils.showLongMessage(this, getString(R.string.input_six_verification_code));
			return;
		}
		if (!YqdUtils.isValidLength(getPasswordText())) {
			BaseUtils.showLongMessage(this, getString(R.string.password_length_tips));
			return;
		}
		ThirdPartEventUtils.logUmengEvent(getApplicationContext(),"PA_register_btn_submit");
		showLoadingDialog();
		fetchAppInstanceId();
	}

	private void fetchAppInstanceId() {
		// The register request is sent only once this task completes. The loading dialog shown in
		// doUserRegister stays up until the request's onComplete.
		FirebaseAnalytics.getInstance(this).getAppInstanceId().addOnCompleteListener(this::handleInstanceIdTask);
	}

	private void handleInstanceIdTask(Task<String> task) {
		// If the Firebase task fails, registration still proceeds with a null appInstanceId, so an
		// analytics failure never blocks sign-up.
		sendRegisterRequest(task.isSuccessful() ? task.getResult() : null);
	}

	private void sendRegisterRequest(String instanceId) {
		HashMap<String, Object> parameters = new HashMap<>();
		parameters.put("mobileNumber", mobileNumber);
		parameters.put("verificationCode", civVerificationCode.getText().toString());
		// The password is sent as typed, without the trim applied during validation.
		parameters.put("password", etPassword.getText().toString());
		parameters.put("deviceToken", DeviceUtils.getDeviceId(this));
		parameters.put("currentBuild", 10500);
		parameters.put("channelName", appGlobal.appVersion);
		parameters.put("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(this));
		parameters.put("appsFlyerInfo", SharedPreferenceUtils.getString(this, "appsflyer_install_data", ""));
		parameters.put("appInstanceId", instanceId);

		apiHelper.create().userRegister(parameters).subscribe(new CredMexObserver<UserResponse>(this) {
			@Override
			public void onSuccess(UserResponse response) {
				handleRegisterResponse(response);
			}

			@Override
			public void onComplete() {
				super.onComplete();
				UserRegisterStepTwoActivity.this.dismissLoadingDialog();
			}
		});
	}

	private void handleRegisterResponse(UserResponse response) {
		// The user is saved before the result and event go out, so receivers of
		// EventLoginOrRegisterEnd find the new user in the session; any open Zendesk chat is
		// ended.
		saveUserInfo(response);
		Chat.INSTANCE.providers().chatProvider().endChat(null);
		SharedPreferenceUtils.putString(this, "userMobile", response.body.mobileNumber);
		setResult(2001);
		EventBus.getDefault().post(new EventLoginOrRegisterEnd(true));
		ThirdPartEventUtils.logEventToAll(getApplicationContext(),"sign_up");
		finish();
	}

	private void saveUserInfo(UserResponse response) {
		// Only the name and mobile number of the existing session user are overwritten before
		// saving.
		UserGlobal user = userSession.getUser();
		user.userName = response.body.name;
		user.mobileNumber = response.body.mobileNumber;
		userSession.saveUser(user);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops ticks from reaching a destroyed view, and both dialogs are
		// closed so neither outlives the activity.
		if (resendTimer != null) {
			resendTimer.cancel();
		}
		dismissLoadingDialog();
		dismissCaptchaDialog();
	}

	private String getPasswordText() {
		return etPassword.getText().toString().trim();
	}

	@Subscribe
	public void onReceiveSmsCode(SmsCodeEvent event) {
		// An SMS code event fills the code field, and setText fires the watcher, which can enable
		// the register button.
		if (event == null || TextUtils.isEmpty(event.smsCode)) {
			return;
		}
		civVerificationCode.setText(event.smsCode);
	}

	@OnClick (R.id.tv_login)
	public void loginRightNow(View view) {
		UserLoginActivity.startLoginActivitySingleTask(this);
	}

	@Override
	public int getLayoutID() {
		return R.layout.layout_ec_user_register_step_two;
	}
}

/*
 * Login screen. The phone field is filled from the stored "userMobile" preference, and values
 * saved in instance state override it. The login button is enabled only while the phone passes
 * PhoneUtil and the password passes YqdUtils.isValidLength. userLogin repeats those checks with
 * toasts and then calls the login API with the device id. On success the user is saved and the
 * stored mobile is updated. The chat ends if the number differs from the previous one. The screen
 * posts EventLoginOrRegisterEnd, follows redirectUrl only when the number is unchanged, and
 * finishes with result 2001.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.lanvano.credmex.R;
import com.lanvano.credmex.authentication.activity.UserRegisterStepOneActivity;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.EventLoginOrRegisterEnd;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.models.response.UserResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.route.RouteCenter;
import com.lanvano.credmex.utils.PhoneUtil;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.credmex.utils.YqdUtils;
import com.lanvano.credmex.widght.editTextBridge.DefaultTextWatcher;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zendesk.chat.Chat;

public class UserLoginActivity extends CommonActivity {

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.cb_password_eye)
    CheckBox cbPasswordEye;
    @BindView(R.id.tv_tip_phone_number)
    TextView tvTipPhoneNumber;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Bundle keys shared by onSaveState and readExtras.
     */
    private final String passwordKey = "etPasswordValue";
    private final String phoneKey = "etPhoneNumberValue";

    private String savedPassword;
    private String savedPhone;

    /**
     * 可能需要跳转到某个path，页面处理
     * 逻辑处理需要先跳转到指定的地方。
     */
    private String redirectUrl;

    /**
     * Both plain starters log the same Umeng event.
     */
    public static void startLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, UserLoginActivity.class));
        ThirdPartEventUtils.logUmengEvent(activity.getApplicationContext(), "PA_register_btn_gologin");
    }

    public static void startLoginActivitySingleTask(Activity activity) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing login screen in the task is brought to the
        // front and the activities above it are closed, instead of a new instance being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        ThirdPartEventUtils.logUmengEvent(activity.getApplicationContext(), "PA_register_btn_gologin");
    }

    /**
     * Unlike the other starters this logs no event. The path is read back from "redirect_url" in
     * readExtras.
     */
    public static void startLoginActivityForRoute(Activity activity, String path) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        intent.putExtra("redirect_url", path);
        activity.startActivity(intent);
    }

    @Override
    protected void readExtras(Bundle savedInstanceState) {
        super.readExtras(savedInstanceState);
        // Missing keys fall back to "", which prefillInputs treats as nothing saved.
        savedPassword = savedInstanceState.getString(passwordKey, "");
        savedPhone = savedInstanceState.getString(phoneKey, "");
        // Null when started without the extra. handleLoginSuccess treats null and "" alike through
        // TextUtils.isEmpty.
        redirectUrl = getIntent().getStringExtra("redirect_url");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Empty values are not written, so readExtras falls back to "" for them.
        if (!TextUtils.isEmpty(getPassword())) {
            outState.putString(passwordKey, getPassword());
        }

        if (!TextUtils.isEmpty(getPhoneNumber())) {
            outState.putString(phoneKey, getPhoneNumber());
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_ec_user_login;
    }

    @Override
    protected void initViews() {
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        // Prefill runs before the watchers are attached, so the filled-in text does not call
        // updateLoginButtonState; the button keeps its layout state until the first edit.
        prefillInputs();
        addInputWatchers();
        // Below API 21 an empty StateListDrawable replaces the checkbox's default button image.
        fixPasswordCheckBox();
    }

    private void prefillInputs() {

        String phone = SharedPreferenceUtils.getString(this, "userMobile", "");

        if (!TextUtils.isEmpty(phone)) {
            etPhoneNumber.setText(phone);
            etPassword.requestFocus();
        } else {
            etPhoneNumber.requestFocus();
        }

        if (!TextUtils.isEmpty(savedPassword)) {
            etPassword.setText(savedPassword);
        }

        // Saved state is applied after the stored mobile, so it wins. Example: stored "5511112222"
        // and saved "55999" leaves "55999" in the field.
        if (!TextUtils.isEmpty(savedPhone)) {
            etPhoneNumber.setText(savedPhone);
        }

        YqdUtils.addWhitespaceFilter(etPassword);
        ThirdPartEventUtils.attachSensitiveWatcher(etPhoneNumber);

    }

    private void addInputWatchers() {
        etPhoneNumber.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
            }
        });

        etPassword.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
            }
        });
    }

    private void updateLoginButtonState() {
        // The phone is checked trimmed and the password as typed.
        btnLogin.setEnabled(PhoneUtil.isValidPhoneNumber(getPhoneNumber()) && YqdUtils.isValidLength(getPassword()));
    }

    private void fixPasswordCheckBox() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cbPasswordEye.setButtonDrawable(new StateListDrawable());
        }
    }

    /**
     * 修改密码是否可见
     */
    @OnClick(R.id.cb_password_eye)
    public void changePasswordVisibility() {
        // Checked means the password is shown. The CheckBox toggles before its click listener
        // runs, so isChecked is already the new state.
        if (cbPasswordEye.isChecked()) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor back to the end of the text after the transformation change.
        etPassword.setSelection(getPassword().length());
    }

    /**
     * 找回密码
     */
    @OnClick(R.id.tv_forget_password)
    public void doUserForgetPassword() {
        if (BaseUtils.isFastClick()) {
            return;
        }
        // Passes the current trimmed phone number on to the password recovery flow.
        ForgetPasswordStepOneActivity.startForgetPasswordActivityStepOne(this, getPhoneNumber(), true);
    }

    /**
     * 用户注册
     */
    @OnClick(R.id.tv_registration)
    public void doUserRegister() {
        if (BaseUtils.isFastClick()) {
            return;
        }
        UserRegisterStepOneActivity.startUserRegisterActivity(this);
    }

    /**
     * 登录
     */
    @OnClick(R.id.btn_login)
    public void userLogin() {
        if (BaseUtils.isFastClick()) {
            return;
        }

        // Logged before validation, so taps that fail validation are still counted.
        ThirdPartEventUtils.logUmengEvent(getApplicationContext(), "PA_login_btn_login");

        // Checks run in order and the first failure shows its toast and stops. An empty phone gets
        // input_phone_number, a badly formed one gets input_phone_number_error, and a bad password
        // length gets password_length_tips.
        if (getPhoneNumber().length() == 0) {
            BaseUtils.showToast(this, getString(R.string.input_phone_number));
            return;
        }

        if (!PhoneUtil.isValidPhoneNumber(getPhoneNumber())) {
            BaseUtils.showToast(this, getString(R.string.input_phone_number_error));
            return;
        }

        if (!YqdUtils.isValidLength(getPassword())) {
            BaseUtils.showToast(this, getString(R.string.password_length_tips));
            return;
        }

        requestLogin();
    }

    private void requestLogin() {
        // The dialog is dismissed in both onSuccess and handleError.
        showLoadingDialog();
        String phone = getPhoneNumber();
        apiHelper.create().login(phone, getPassword(), DeviceUtils.getDeviceId(this))
                .subscribe(new CredMexObserver<UserResponse>(this) {
                    @Override
                    public void onSuccess(UserResponse response) {
                        UserLoginActivity.this.dismissLoadingDialog();
                        handleLoginSuccess(response);
                    }

                    @Override
                    protected void handleError(Throwable e, UserResponse response) {
                        super.handleError(e, response);
                        UserLoginActivity.this.dismissLoadingDialog();
                    }
                });
    }

    private void handleLoginSuccess(UserResponse response) {
        // Only name and mobile are replaced; the other fields of the current session user are
        // kept.
        saveUserSession(response);

        AppEventsLogger.setUserID(response.body.mobileNumber);

        // This must run before "userMobile" is overwritten below, because it compares against the
        // previously stored number. After the write it would always return false.
        boolean isChanged = isMobileChanged(response.body.mobileNumber);//比对手机号是否相同

        if (isChanged) {//如果手机号变化结束聊天
            Chat.INSTANCE.providers().chatProvider().endChat(null);
        }

        SharedPreferenceUtils.putString(this, "userMobile", response.body.mobileNumber);

        // 2001 is the same result code that onActivityResult forwards from child screens.
        setResult(2001);

        // Event bus 发送通知
        EventBus.getDefault().post(new EventLoginOrRegisterEnd(true));

        // A redirect is followed only when the same number logged in again. If the number changed,
        // redirectUrl is dropped.
        if (!TextUtils.isEmpty(redirectUrl) && !isChanged) {
            RouteCenter.routeUrl(this, redirectUrl);
        }

        finish();
    }

    private void saveUserSession(UserResponse response) {
        UserGlobal userGlobal = userSession.getUser();
        userGlobal.userName = response.body.name;
        userGlobal.mobileNumber = response.body.mobileNumber;
        userSession.saveUser(userGlobal);
    }


    /**
     * No stored number counts as unchanged. Example: stored "" gives false; stored "111" with a
     * new "222" gives true.
     */
    private boolean isMobileChanged(String mobileNumber) {
        String userMobile = SharedPreferenceUtils.getString(this, "userMobile", "");

        if (userMobile.equals("")) {
            return false;
        }
        return !userMobile.equals(mobileNumber);
    }

    private String getPhoneNumber() {
        // Trimmed, so surrounding spaces never reach validation or the API.
        return etPhoneNumber.getText().toString().trim();
    }

    private String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child started with request code 1000 or 1001 returns 2001, this screen passes
        // 2001 on to its own caller and closes.
        if ((requestCode == 1000 || requestCode == 1001) && resultCode == 2001) {
            setResult(2001);
            finish();
        }
    }

    /**
     * Any EventLoginOrRegisterEnd closes the screen, whatever its flag, and is handled on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterSuccess(EventLoginOrRegisterEnd event) {
        finish();
    }
}

/*
 * Binds the login screen's two text fields, password toggle, phone tip and login button into the
 * activity. It attaches debounced click listeners that call the activity's toggle, login,
 * forgot-password and register methods. Each clickable view is also kept here, so unbind can clear
 * its listener after nulling the activity's fields.
 */
package com.lanvano.credmex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
    private UserLoginActivity target;

    public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
        this.target = target;

        View view;
        // Both text fields are bound only as fields; their watchers are added by the activity
        // itself in addInputWatchers.
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cb_password_eye, "field 'cbPasswordEye' and method 'changePasswordVisibility'");
        target.cbPasswordEye = Utils.castView(view, R.id.cb_password_eye, "field 'cbPasswordEye'", CheckBox.class);
        passwordEyeView = view;
        // The CheckBox toggles its checked state before this listener fires, which
        // changePasswordVisibility relies on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePasswordVisibility();
            }
        });
        // Bound only as a field, with no listener.
        target.tvTipPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_tip_phone_number, "field 'tvTipPhoneNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'userLogin'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        loginButtonView = view;
        // This debounce is in addition to the BaseUtils.isFastClick check inside userLogin.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userLogin();
            }
        });
        // The forgot-password and registration views are bound only to methods and have no
        // activity field, so these references are the only way to reach them in unbind.
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'doUserForgetPassword'");
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doUserForgetPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_registration, "method 'doUserRegister'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doUserRegister();
            }
        });
    }

    @Override
    public void unbind() {
        UserLoginActivity target = this.target;
        // target is nulled first, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPassword = null;
        target.etPhoneNumber = null;
        target.cbPasswordEye = null;
        target.tvTipPhoneNumber = null;
        target.btnLogin = null;

        // Clearing each click listener drops the anonymous listener, which holds the activity.
        passwordEyeView.setOnClickListener(null);
        passwordEyeView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }

    private View passwordEyeView;
    private View loginButtonView;
    private View forgetPasswordView;
    private View registerView;
}

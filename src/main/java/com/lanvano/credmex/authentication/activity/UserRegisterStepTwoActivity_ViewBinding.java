/*
 * Connects the layout's views to UserRegisterStepTwoActivity's fields and click handlers. The
 * constructor looks up each required view by id, casts it, stores it in the target, and installs a
 * debounced click listener that forwards to the matching handler. unbind reverses this by clearing
 * the target's fields and every listener. It may run once per binding, since a second call finds
 * the target already null and throws.
 */
package com.lanvano.credmex.authentication.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;
import com.lanvano.credmex.widght.RippleTimeCountDownButtonLayout;
import com.lanvano.credmex.widght.pincodeInput.CodeInputView;

public class UserRegisterStepTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UserRegisterStepTwoActivity target;

  /**
   * Clicked views are kept here so their listeners can be removed after the target fields are
   * cleared; tv_login has no target field at all.
   */
  private View viewGetVerificationCode;

  private View viewRegister;

  private View viewPasswordEye;

  private View viewLogin;

  public UserRegisterStepTwoActivity_ViewBinding(final UserRegisterStepTwoActivity target,
      View source) {
    this.target = target;

    View view;
    target.civVerificationCode = Utils.findRequiredViewAsType(source, R.id.civ_verification_code, "field 'civVerificationCode'", CodeInputView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.rtcdb_get_verification_code, "field 'rtcdbGetVerificationCode' and method 'doGetVerificationCode'");
    target.rtcdbGetVerificationCode = Utils.castView(view, R.id.rtcdb_get_verification_code, "field 'rtcdbGetVerificationCode'", RippleTimeCountDownButtonLayout.class);
    viewGetVerificationCode = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession; the handlers add
    // their own isFastClick guard on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doGetVerificationCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'doUserRegister'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doUserRegister(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_password_eye, "field 'cbPasswordEye' and method 'changePasswordVisibility'");
    target.cbPasswordEye = Utils.castView(view, R.id.cb_password_eye, "field 'cbPasswordEye'", CheckBox.class);
    viewPasswordEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The check box toggles its checked state before click listeners run, so
        // changePasswordVisibility reads the new state; the handler takes no view, so v is not
        // passed.
        target.changePasswordVisibility();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'loginRightNow'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginRightNow(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserRegisterStepTwoActivity target = this.target;
    // The target is read and cleared first, so the guard catches any second call before anything
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civVerificationCode = null;
    target.etPassword = null;
    target.rtcdbGetVerificationCode = null;
    target.btnRegister = null;
    target.cbPasswordEye = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    viewGetVerificationCode.setOnClickListener(null);
    viewGetVerificationCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewPasswordEye.setOnClickListener(null);
    viewPasswordEye = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}

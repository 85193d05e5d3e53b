/*
 * Connects ForgetPasswordStepTwoActivity's annotated fields and click handlers to views in its
 * layout. The constructor looks up each view by id, casts it to the field's type, stores it on the
 * activity, and attaches debouncing click listeners for submit, the password eye and the resend
 * button. The clickable views are kept here so unbind can detach their listeners and clear every
 * field.
 */
package com.lanvano.credmex.activity;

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

public class ForgetPasswordStepTwoActivity_ViewBinding implements Unbinder {

    private ForgetPasswordStepTwoActivity target;

    /**
     * The clickable views are held here only so unbind can remove their listeners later.
     */
    private View viewFinishSetPassword;

    private View viewPasswordEye;

    private View viewVerificationRipple;

    public ForgetPasswordStepTwoActivity_ViewBinding(final ForgetPasswordStepTwoActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent from the layout, naming the field in the
        // message.
        target.civVerificationCode = Utils.findRequiredViewAsType(source, R.id.civ_verification_code, "field 'civVerificationCode'", CodeInputView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_finish_set_password, "field 'btnFinishSetPassword' and method 'finishSetNewPassword'");
        target.btnFinishSetPassword = Utils.castView(view, R.id.btn_finish_set_password, "field 'btnFinishSetPassword'", Button.class);
        viewFinishSetPassword = view;
        // The debouncing listener filters repeated clicks that arrive together before calling the
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishSetNewPassword(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_password_eye, "field 'cbPasswordEye' and method 'changePasswordVisibility'");
        target.cbPasswordEye = Utils.castView(view, R.id.cb_password_eye, "field 'cbPasswordEye'", CheckBox.class);
        viewPasswordEye = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // changePasswordVisibility takes no parameter, so the clicked view is not passed
                // on.
                target.changePasswordVisibility();
            }
        });
        view = Utils.findRequiredView(source, R.id.rtcdb_get_verification_ripple, "field 'rtcdbVerificationRipple' and method 'doGetVerificationCode'");
        target.rtcdbVerificationRipple = Utils.castView(view, R.id.rtcdb_get_verification_ripple, "field 'rtcdbVerificationRipple'", RippleTimeCountDownButtonLayout.class);
        viewVerificationRipple = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doGetVerificationCode(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordStepTwoActivity target = this.target;
        // A second unbind throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.civVerificationCode = null;
        target.etPassword = null;
        target.btnFinishSetPassword = null;
        target.cbPasswordEye = null;
        target.rtcdbVerificationRipple = null;
        // The listeners are removed so the views no longer call back into the released activity.
        viewFinishSetPassword.setOnClickListener(null);
        viewFinishSetPassword = null;
        viewPasswordEye.setOnClickListener(null);
        viewPasswordEye = null;
        viewVerificationRipple.setOnClickListener(null);
        viewVerificationRipple = null;
    }
}

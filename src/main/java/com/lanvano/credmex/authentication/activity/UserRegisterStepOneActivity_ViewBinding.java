/*
 * Connects the activity's views to its fields and handlers. The constructor looks up each required
 * view in the source view, assigns it to the matching activity field, and attaches listeners that
 * forward clicks and checkbox changes to the activity's methods. The views that carry listeners
 * are kept in fields so that unbind can detach them. unbind clears the target, the activity fields
 * and the stored views, and calling it a second time throws IllegalStateException.
 */
package com.lanvano.credmex.authentication.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;
import com.selberio.statistics.AutoTrackHelper;

public class UserRegisterStepOneActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private UserRegisterStepOneActivity target;

    private View ivGraphCaptchaView;
    private View cbReadProtocolView;
    private View btnGetOtpView;
    private View tvLoginView;

    public UserRegisterStepOneActivity_ViewBinding(UserRegisterStepOneActivity target, View source) {
        this.target = target;

        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.etGraphCaptcha = Utils.findRequiredViewAsType(source, R.id.et_graph_captcha, "field 'etGraphCaptcha'", EditText.class);
        // findRequiredView throws if the id is missing from the layout. The description string
        // names the field and method for that error.
        View view = Utils.findRequiredView(source, R.id.iv_graph_captcha, "field 'ivGraphCaptcha' and method 'refreshCaptcha'");
        target.ivGraphCaptcha = Utils.castView(view, R.id.iv_graph_captcha, "field 'ivGraphCaptcha'", ImageView.class);
        ivGraphCaptchaView = view;
        // DebouncingOnClickListener drops clicks that arrive while a previous click is still
        // pending, before refreshCaptcha is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.refreshCaptcha();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_read_protocol, "field 'cbReadProtocol' and method 'readProtocolCheckedChanged'");
        target.cbReadProtocol = Utils.castView(view, R.id.cb_read_protocol, "field 'cbReadProtocol'", CheckBox.class);
        cbReadProtocolView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The activity handles the change first, and then the change and the new checked
                // state are reported to AutoTrackHelper.
                target.readProtocolCheckedChanged(buttonView, isChecked);
                AutoTrackHelper.trackCompoundButtonOnClick(buttonView, isChecked);
            }
        });
        target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_get_otp, "field 'btnGetOtp' and method 'doGetVerificationCode'");
        target.btnGetOtp = Utils.castView(view, R.id.btn_get_otp, "field 'btnGetOtp'", Button.class);
        btnGetOtpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doGetVerificationCode(clickedView);
            }
        });
        // tv_login has no activity field, only a click handler. The view is stored solely so that
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'loginRightNow'");
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.loginRightNow(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        UserRegisterStepOneActivity target = this.target;
        // A second unbind fails here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.etPhoneNumber = null;
        target.etGraphCaptcha = null;
        target.ivGraphCaptcha = null;
        target.cbReadProtocol = null;
        target.tvProtocol = null;
        target.btnGetOtp = null;

        // Each stored view has its listener removed, so it no longer holds a reference through to
        // the activity.
        ivGraphCaptchaView.setOnClickListener(null);
        ivGraphCaptchaView = null;
        ((CompoundButton) cbReadProtocolView).setOnCheckedChangeListener(null);
        cbReadProtocolView = null;
        btnGetOtpView.setOnClickListener(null);
        btnGetOtpView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }
}

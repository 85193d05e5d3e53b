/*
 * Binds layout views by id into ForgetPasswordStepOneActivity's fields. Clicks on the captcha
 * image and the next button go through ButterKnife's debouncing listeners to refreshCaptcha and
 * doGetVerificationCode. unbind reverses this once by clearing the fields and listeners, and a
 * second call throws.
 */
package com.lanvano.credmex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class ForgetPasswordStepOneActivity_ViewBinding implements Unbinder {
    private ForgetPasswordStepOneActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners after the target
     * reference is dropped.
     */
    private View graphCaptchaView;
    private View nextStepView;

    public ForgetPasswordStepOneActivity_ViewBinding(final ForgetPasswordStepOneActivity target, View source) {
        this.target = target;

        View view;
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.etGraphCaptcha = Utils.findRequiredViewAsType(source, R.id.et_graph_captcha, "field 'etGraphCaptcha'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_graph_captcha, "field 'ivGraphCaptcha' and method 'refreshCaptcha'");
        target.ivGraphCaptcha = Utils.castView(view, R.id.iv_graph_captcha, "field 'ivGraphCaptcha'", ImageView.class);
        graphCaptchaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Repeated taps are already filtered by DebouncingOnClickListener, and
                // refreshCaptcha adds its own fast-click check on top.
                target.refreshCaptcha();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'doGetVerificationCode'");
        target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on as the handler's view parameter.
                target.doGetVerificationCode(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordStepOneActivity target = this.target;
        // A null target marks the binding as cleared, so a repeated unbind fails fast with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhoneNumber = null;
        target.etGraphCaptcha = null;
        target.ivGraphCaptcha = null;
        target.btnNextStep = null;

        // Removing the listeners stops clicks from reaching an activity whose fields are now null.
        graphCaptchaView.setOnClickListener(null);
        graphCaptchaView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}

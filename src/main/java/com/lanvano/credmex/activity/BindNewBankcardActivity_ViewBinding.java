/*
 * Connects BindNewBankcardActivity to its layout: each required view is looked up by id and cast
 * into the matching activity field. Text watchers on the CURP and code fields call
 * adjustBtnContinueStatus, and debounced click listeners route to doGetVerificationCode and
 * clickBtnContinue. The parent binding runs first for the inherited views. Every view and watcher
 * that gets a listener is kept in a field so unbind can detach exactly what was attached, then
 * hand off to the parent.
 */
package com.lanvano.credmex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;
import com.lanvano.credmex.widght.RippleTimeCountDownButtonLayout;
import com.lanvano.credmex.widght.editTextBridge.separatorEditText.IdentityEditText;
import com.lanvano.credmex.widght.pincodeInput.CodeInputView;

public class BindNewBankcardActivity_ViewBinding extends BindBankCardBaseActivity_ViewBinding {
    /**
     * Held until unbind, and set to null there to mark the bindings as released.
     */
    private BindNewBankcardActivity target;

    private View ietCurpNumberView;
    private TextWatcher ietCurpNumberTextWatcher;
    private View rtcdbGetVerificationCodeView;
    private View civVerificationCodeView;
    private TextWatcher civVerificationCodeTextWatcher;
    private View btnContinueView;

    /**
     * The parent constructor binds the inherited views before these fields are set.
     * Utils.findRequiredView throws if an id is absent from the layout, naming the field or method
     * in its message.
     */
    public BindNewBankcardActivity_ViewBinding(final BindNewBankcardActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_id_card_name, "field 'tvIdCardName'");
        target.tvIdCardName = Utils.castView(view, R.id.tv_id_card_name, "field 'tvIdCardName'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.iet_curp_number, "field 'ietCURPNumber' and method 'adjustBtnContinueStatus'");
        target.ietCURPNumber = Utils.castView(view, R.id.iet_curp_number, "field 'ietCURPNumber'", IdentityEditText.class);
        ietCurpNumberView = view;
        // Only onTextChanged does any work, re-checking the submit conditions on every keystroke;
        // the other two callbacks are empty.
        ietCurpNumberTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.adjustBtnContinueStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(ietCurpNumberTextWatcher);
        view = Utils.findRequiredView(source, R.id.rtcdb_get_verification_code, "field 'rtcdbGetVerificationCode' and method 'doGetVerificationCode'");
        target.rtcdbGetVerificationCode = Utils.castView(view, R.id.rtcdb_get_verification_code, "field 'rtcdbGetVerificationCode'", RippleTimeCountDownButtonLayout.class);
        rtcdbGetVerificationCodeView = view;
        // DebouncingOnClickListener drops a click that arrives right after another. The activity
        // adds its own isFastClick check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doGetVerificationCode(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_verification_code, "field 'civVerificationCode' and method 'adjustBtnContinueStatus'");
        target.civVerificationCode = Utils.castView(view, R.id.civ_verification_code, "field 'civVerificationCode'", CodeInputView.class);
        civVerificationCodeView = view;
        civVerificationCodeTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.adjustBtnContinueStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(civVerificationCodeTextWatcher);
        // Only a click handler is attached to the continue button; its view is kept solely so
        // unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'clickBtnContinue'");
        btnContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtnContinue();
            }
        });
    }

    @Override
    public void unbind() {
        BindNewBankcardActivity target = this.target;
        // Calling unbind a second time throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // The activity fields are nulled so the activity no longer points at views from a layout
        // that is gone.
        target.tvIdCardName = null;
        target.ietCURPNumber = null;
        target.rtcdbGetVerificationCode = null;
        target.civVerificationCode = null;

        ((TextView) ietCurpNumberView).removeTextChangedListener(ietCurpNumberTextWatcher);
        ietCurpNumberTextWatcher = null;
        ietCurpNumberView = null;
        rtcdbGetVerificationCodeView.setOnClickListener(null);
        rtcdbGetVerificationCodeView = null;
        ((TextView) civVerificationCodeView).removeTextChangedListener(civVerificationCodeTextWatcher);
        civVerificationCodeTextWatcher = null;
        civVerificationCodeView = null;
        btnContinueView.setOnClickListener(null);
        btnContinueView = null;

        // The parent is unbound last, after this class's own listeners and fields are cleared.
        super.unbind();
    }
}

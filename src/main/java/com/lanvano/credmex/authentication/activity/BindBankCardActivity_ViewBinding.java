/*
 * Adds the seek bar and the continue button of BindBankCardActivity on top of the base binding,
 * which the constructor sets up first through super. The continue button's debounced click calls
 * clickBtnNextStep. unbind clears this class's own field and listener, then calls super.unbind to
 * release the base bindings.
 */
package com.lanvano.credmex.authentication.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.BindBankCardBaseActivity_ViewBinding;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBar;

public class BindBankCardActivity_ViewBinding extends BindBankCardBaseActivity_ViewBinding {
    private BindBankCardActivity target;

    private View btnContinueView;

    public BindBankCardActivity_ViewBinding(final BindBankCardActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.customSeekBar = Utils.findRequiredViewAsType(source, R.id.custom_seek_bar, "field 'customSeekBar'", CustomSeekBar.class);
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'clickBtnNextStep'");
        btnContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtnNextStep();
            }
        });
    }

    @Override
    public void unbind() {
        BindBankCardActivity target = this.target;
        // The check runs before super.unbind, so a repeated call throws here without touching the
        // base bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customSeekBar = null;

        btnContinueView.setOnClickListener(null);
        btnContinueView = null;

        super.unbind();
    }
}

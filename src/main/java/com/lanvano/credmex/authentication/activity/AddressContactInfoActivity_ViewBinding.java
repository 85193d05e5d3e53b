/*
 * Connects the views of the address and contact screen to the activity's fields and sends their
 * events to the activity. The constructor finds each required view in source, checks its type and
 * stores it on the target. Each of the two relation TextViews and the two contact TextViews gets a
 * debounced click listener that calls onViewClicked, plus a TextWatcher that calls
 * adjustBtnCommitStatus on every text change. The confirm button gets only click forwarding, and
 * the other four views are only assigned. unbind may run once, after construction: it nulls the
 * target's fields and removes every listener it added, using the view and watcher references kept
 * here.
 */
package com.lanvano.credmex.authentication.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;
import com.lanvano.credmex.widght.InterceptTouchEventLinearLayout;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBar;

public class AddressContactInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value is how a second unbind call is
     * detected.
     */
    private AddressContactInfoActivity target;

    /**
     * Each view with listeners is kept next to its watcher so that unbind can remove exactly the
     * instance that was added.
     */
    private View tvFirstRelationView;
    private TextWatcher tvFirstRelationTextWatcher;
    private View tvSecondRelationView;
    private TextWatcher tvSecondRelationTextWatcher;
    private View tvFirstContactView;
    private TextWatcher tvFirstContactTextWatcher;
    private View tvSecondContactView;
    private TextWatcher tvSecondContactTextWatcher;
    private View btnConfirmView;

    public AddressContactInfoActivity_ViewBinding(AddressContactInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from source. The string names the field and
        // methods bound to this view and is used in that failure's message.
        view = Utils.findRequiredView(source, R.id.tv_first_relation, "field 'tvFirstRelation', method 'onViewClicked', and method 'adjustBtnCommitStatus'");
        // castView checks that the found view is a TextView, which makes the later (TextView)
        // casts on view and on tvFirstRelationView hold.
        target.tvFirstRelation = Utils.castView(view, R.id.tv_first_relation, "field 'tvFirstRelation'", TextView.class);
        tvFirstRelationView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // onTextChanged fires on every edit, including setText calls from code, so the commit
        // button state is recomputed whenever any of the four fields changes.
        tvFirstRelationTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.adjustBtnCommitStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(tvFirstRelationTextWatcher);
        // Same pattern as the first relation field: click forwarding plus a text watcher, each
        // stored in its own fields.
        view = Utils.findRequiredView(source, R.id.tv_second_relation, "field 'tvSecondRelation', method 'onViewClicked', and method 'adjustBtnCommitStatus'");
        target.tvSecondRelation = Utils.castView(view, R.id.tv_second_relation, "field 'tvSecondRelation'", TextView.class);
        tvSecondRelationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        tvSecondRelationTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.adjustBtnCommitStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(tvSecondRelationTextWatcher);
        // Same click-plus-watcher wiring, for the first contact field.
        view = Utils.findRequiredView(source, R.id.tv_first_contact, "field 'tvFirstContact', method 'onViewClicked', and method 'adjustBtnCommitStatus'");
        target.tvFirstContact = Utils.castView(view, R.id.tv_first_contact, "field 'tvFirstContact'", TextView.class);
        tvFirstContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        tvFirstContactTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.adjustBtnCommitStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(tvFirstContactTextWatcher);
        // Same click-plus-watcher wiring, for the second contact field.
        view = Utils.findRequiredView(source, R.id.tv_second_contact, "field 'tvSecondContact', method 'onViewClicked', and method 'adjustBtnCommitStatus'");
        target.tvSecondContact = Utils.castView(view, R.id.tv_second_contact, "field 'tvSecondContact'", TextView.class);
        tvSecondContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        tvSecondContactTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.adjustBtnCommitStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(tvSecondContactTextWatcher);
        // Only assigned. No listener is attached, so unbind only has to null it.
        target.interceptTouchEventLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_intercept_layout, "field 'interceptTouchEventLinearLayout'", InterceptTouchEventLinearLayout.class);
        // The confirm button shares onViewClicked with the four text fields. The clicked view
        // passed as the argument is the only thing that tells the five sources apart.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views are only assigned, with no listeners, so unbind simply nulls them.
        target.customSeekBar = Utils.findRequiredViewAsType(source, R.id.custom_seek_bar, "field 'customSeekBar'", CustomSeekBar.class);
        target.llExtraContacts = Utils.findRequiredViewAsType(source, R.id.ll_extra_contacts, "field 'llExtraContacts'", LinearLayout.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_auth_contact_email_information, "field 'etEmail'", AppCompatEditText.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the rest of the method
        // can still null the target's bound fields.
        AddressContactInfoActivity target = this.target;
        // A second unbind finds target null and throws here, before it reaches the stored views,
        // which would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFirstRelation = null;
        target.tvSecondRelation = null;
        target.tvFirstContact = null;
        target.tvSecondContact = null;
        target.interceptTouchEventLinearLayout = null;
        target.btnConfirm = null;
        target.customSeekBar = null;
        target.llExtraContacts = null;
        target.etEmail = null;

        // Removing a watcher needs the same instance that was added, which is why each watcher was
        // kept in a field.
        tvFirstRelationView.setOnClickListener(null);
        ((TextView) tvFirstRelationView).removeTextChangedListener(tvFirstRelationTextWatcher);
        tvFirstRelationTextWatcher = null;
        tvFirstRelationView = null;
        tvSecondRelationView.setOnClickListener(null);
        ((TextView) tvSecondRelationView).removeTextChangedListener(tvSecondRelationTextWatcher);
        tvSecondRelationTextWatcher = null;
        tvSecondRelationView = null;
        tvFirstContactView.setOnClickListener(null);
        ((TextView) tvFirstContactView).removeTextChangedListener(tvFirstContactTextWatcher);
        tvFirstContactTextWatcher = null;
        tvFirstContactView = null;
        tvSecondContactView.setOnClickListener(null);
        ((TextView) tvSecondContactView).removeTextChangedListener(tvSecondContactTextWatcher);
        tvSecondContactTextWatcher = null;
        tvSecondContactView = null;
        // btnConfirmView never had a TextWatcher, so only its click listener is cleared.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}

/*
 * Connects FeedbackActivity's views to its fields and handlers. The constructor looks up the three
 * annotated fields by id, and Utils.findRequired* throws if a view is missing or has the wrong
 * type. It gives each of the four radios a checked-change listener that calls onCheckFeedbackType
 * and then reports to AutoTrackHelper, and gives the apply button a debounced click listener that
 * calls commitFeedback. unbind clears every field and listener and may run only once.
 */
package com.lanvano.credmex.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;
import com.selberio.statistics.AutoTrackHelper;

public class FeedbackActivity_ViewBinding implements Unbinder {

    private FeedbackActivity target;

    /**
     * These view references are kept only so that unbind can detach the listeners set on them.
     */
    private View collectionRadio;
    private View repaymentRadio;
    private View lostPhoneRadio;
    private View otherRadio;
    private View applyButton;

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        target.etDetailQuestion = Utils.findRequiredViewAsType(source, R.id.et_feedback_detail_question, "field 'etDetailQuestion'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'etEmail'", EditText.class);
        target.llFeedbackPic = Utils.findRequiredViewAsType(source, R.id.ll_feedback_pic, "field 'llFeedbackPic'", LinearLayout.class);

        collectionRadio = Utils.findRequiredView(source, R.id.rb_collection, "method 'onCheckFeedbackType'");
        ((CompoundButton) collectionRadio).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Both checked and unchecked events are forwarded; the activity ignores unchecked
            // ones, but the tracker records both.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckFeedbackType(buttonView, isChecked);
                AutoTrackHelper.trackCompoundButtonOnClick(buttonView, isChecked);
            }
        });

        repaymentRadio = Utils.findRequiredView(source, R.id.rb_repayment, "method 'onCheckFeedbackType'");
        ((CompoundButton) repaymentRadio).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckFeedbackType(buttonView, isChecked);
                AutoTrackHelper.trackCompoundButtonOnClick(buttonView, isChecked);
            }
        });

        lostPhoneRadio = Utils.findRequiredView(source, R.id.rb_lost_phone_number, "method 'onCheckFeedbackType'");
        ((CompoundButton) lostPhoneRadio).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckFeedbackType(buttonView, isChecked);
                AutoTrackHelper.trackCompoundButtonOnClick(buttonView, isChecked);
            }
        });

        otherRadio = Utils.findRequiredView(source, R.id.rb_other, "method 'onCheckFeedbackType'");
        ((CompoundButton) otherRadio).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckFeedbackType(buttonView, isChecked);
                AutoTrackHelper.trackCompoundButtonOnClick(buttonView, isChecked);
            }
        });

        applyButton = Utils.findRequiredView(source, R.id.bt_apply, "method 'commitFeedback'");
        // DebouncingOnClickListener ignores a repeated click that arrives before its re-enable
        // post has run on the main thread, so a double tap does not call commitFeedback twice.
        applyButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.commitFeedback();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second call to unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before anything else, so the null check above catches any later
        // call.
        this.target = null;

        target.etDetailQuestion = null;
        target.etEmail = null;
        target.llFeedbackPic = null;

        ((CompoundButton) collectionRadio).setOnCheckedChangeListener(null);
        // Each listener is set to null before its view reference is dropped, so the view no longer
        // holds an anonymous listener that captured target.
        collectionRadio = null;

        ((CompoundButton) repaymentRadio).setOnCheckedChangeListener(null);
        repaymentRadio = null;

        ((CompoundButton) lostPhoneRadio).setOnCheckedChangeListener(null);
        lostPhoneRadio = null;

        ((CompoundButton) otherRadio).setOnCheckedChangeListener(null);
        otherRadio = null;

        // The apply button is detached last, the same way as the radios.
        applyButton.setOnClickListener(null);
        applyButton = null;

    }
}

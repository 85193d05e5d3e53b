/*
 * Connects IdCardPreviewActivity's annotated fields to views in its layout and routes clicks on
 * the back card, the commit button and the front card to onViewClicked. The front card has a
 * listener but no field. The three clickable views are held so unbind can detach their listeners
 * after clearing the activity's fields.
 */
package com.lanvano.credmex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class IdCardPreviewActivity_ViewBinding implements Unbinder {

    private IdCardPreviewActivity target;

    private View viewCommit;

    private View viewIdCardFront;

    private View viewIdCardBack;

    public IdCardPreviewActivity_ViewBinding(final IdCardPreviewActivity target, View source) {
        this.target = target;

        View view;
        // The back card gets both a field and a click listener, even though onViewClicked does
        // nothing for its id.
        view = Utils.findRequiredView(source, R.id.cv_id_card_back, "field 'mCvIdCardBack' and method 'onViewClicked'");
        target.mCvIdCardBack = Utils.castView(view, R.id.cv_id_card_back, "field 'mCvIdCardBack'", CardView.class);
        viewIdCardBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This lookup and the image lookups below bind fields only, with no click handling.
        target.mTvTipTakeIdCardPhoto = Utils.findRequiredViewAsType(source, R.id.tv_tip_take_id_card_photo, "field 'mTvTipTakeIdCardPhoto'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
        target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_id_card_front, "field 'mIvIdCardFront'", ImageView.class);
        target.mIvIdCardBack = Utils.findRequiredViewAsType(source, R.id.iv_id_card_back, "field 'mIvIdCardBack'", ImageView.class);
        target.rvStep = Utils.findRequiredViewAsType(source, R.id.rv_step, "field 'rvStep'", RecyclerView.class);
        // The front card is looked up only for its click listener, which is why no field on the
        // activity is set.
        view = Utils.findRequiredView(source, R.id.cv_id_card_front, "method 'onViewClicked'");
        viewIdCardFront = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        IdCardPreviewActivity target = this.target;
        // Calling unbind twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCvIdCardBack = null;
        target.mTvTipTakeIdCardPhoto = null;
        target.mBtnCommit = null;
        target.mIvIdCardFront = null;
        target.mIvIdCardBack = null;
        target.rvStep = null;
        // Each listener is removed before its reference is dropped, so no view keeps calling the
        // released activity.
        viewIdCardBack.setOnClickListener(null);
        viewIdCardBack = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
        viewIdCardFront.setOnClickListener(null);
        viewIdCardFront = null;
    }
}

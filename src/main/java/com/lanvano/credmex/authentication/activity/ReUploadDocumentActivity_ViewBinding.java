/*
 * Connects the re-upload layout to its activity. Four display views are simply assigned, and the
 * confirm button is assigned and routed to onConfirm. The front and back card containers are not
 * stored on the activity but send clicks to takePhoto with the clicked view. unbind clears the
 * fields and detaches the three click listeners, and throws if called a second time.
 */
package com.lanvano.credmex.authentication.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class ReUploadDocumentActivity_ViewBinding implements Unbinder {
    private ReUploadDocumentActivity target;

    /**
     * The card containers are kept only here: the activity has no field for them, but unbind still
     * needs them to remove their listeners.
     */
    private View confirmView;
    private View cardFrontView;
    private View cardBackView;

    public ReUploadDocumentActivity_ViewBinding(ReUploadDocumentActivity target, View source) {
        this.target = target;

        View view;
        target.llId = Utils.findRequiredViewAsType(source, R.id.ll_item_re_upload_id, "field 'llId'", LinearLayout.class);
        target.tvIdTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_re_upload_id, "field 'tvIdTitle'", TextView.class);
        target.ivCardFront = Utils.findRequiredViewAsType(source, R.id.iv_card_front, "field 'ivCardFront'", ImageView.class);
        target.ivCardBack = Utils.findRequiredViewAsType(source, R.id.iv_card_back, "field 'ivCardBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirm'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_card_front, "method 'takePhoto'");
        cardFrontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets takePhoto tell front from back by view id.
                target.takePhoto(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_card_back, "method 'takePhoto'");
        cardBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takePhoto(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReUploadDocumentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before clearing, so a repeated unbind hits the check above and throws.
        this.target = null;

        target.llId = null;
        target.tvIdTitle = null;
        target.ivCardFront = null;
        target.ivCardBack = null;
        target.btnConfirm = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
        cardFrontView.setOnClickListener(null);
        cardFrontView = null;
        cardBackView.setOnClickListener(null);
        cardBackView = null;
    }
}

/*
 * A two-button confirm dialog built on FullScreenDialog with the common dialog layout. create()
 * inflates and binds the views, and chained setters fill in the title, message, button labels and
 * listeners. The cancel and confirm views route clicks through clickNegative and clickPositive.
 * Each click on either button is also reported to AutoTrackHelper under trackName, which stays
 * null until setTrackName is called.
 */
package com.lanvano.credmex.widght;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;
import com.selberio.statistics.annotation.NonDataTrack;

public class ConfirmDialog extends FullScreenDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.nv_message)
    NestedScrollView nvMessage;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private DialogInterface.OnClickListener negativeListener;
    private String trackName;
    private DialogInterface.OnClickListener positiveListener;

    private ConfirmDialog(Activity activity) {
        super(activity, R.layout.layout_common_dialog);
        // Binding must happen here, before any setter runs, because every setter writes straight
        // to the bound views.
        ButterKnife.bind(this, contentView);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            public void onClick(View view) {
                clickNegative();
                // Tracking runs after clickNegative returns, so the click is recorded even when
                // the fast-click guard returns early.
                AutoTrackHelper.trackViewOnClick(view,trackName);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            public void onClick(View view) {
                clickPositive();
                AutoTrackHelper.trackViewOnClick(view,trackName);
            }
        });
    }

    public static ConfirmDialog create(Activity activity) {
        return new ConfirmDialog(activity);
    }

    public ConfirmDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public ConfirmDialog setMessage(int stringResId) {
        tvMessage.setText(stringResId);
        return this;
    }

    public ConfirmDialog setTitleText(String title) {
        tvTitle.setText(title);
        // Setting any title also makes the title view visible, whether through this method or
        // through either setTitle override.
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void setTitle(int titleId) {
        tvTitle.setText(titleId);
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public ConfirmDialog setCancelText(int cancelText) {
        tvCancel.setText(cancelText);
        return this;
    }

    public ConfirmDialog setConfirmText(int confirmText) {
        tvConfirm.setText(confirmText);
        return this;
    }

    public ConfirmDialog setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public ConfirmDialog setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }


    public ConfirmDialog setTrackName(String name) {
        trackName = name;
        return this;
    }

    /**
     * Does nothing when BaseUtils.isFastClick() is true. Otherwise it notifies the negative
     * listener, if one is set, with BUTTON_NEGATIVE, and then always dismisses.
     */
    public void clickNegative() {
        if (BaseUtils.isFastClick())
            return;
        if (negativeListener != null) {
            negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
        dismiss();
    }

    /**
     * Unlike the negative path, the dialog dismisses itself only when no positive listener is set.
     * A supplied listener receives BUTTON_POSITIVE and must call dismiss() itself if the dialog
     * should close.
     */
    public void clickPositive() {
        if (BaseUtils.isFastClick())
            return;
        if (positiveListener == null) {
            dismiss();
        } else {
            positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }
}

/*
 * Builds a one-button message dialog on FullScreenDialog from dialog_single_button. Callers get it
 * from create(), configure it with chained setters, and then show it. Views are bound in the
 * constructor, so the setters can touch them before the dialog is shown. onCreate tags the button
 * with trackName, so setTrackName only takes effect if it is called before the dialog is first
 * created.
 */
package com.lanvano.credmex.widght;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.autotrack.TrackDataApi;

public class SingleButtonDialog extends FullScreenDialog {
    @BindView(R.id.btn_ok)
    public Button btnOk;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    private DialogInterface.OnClickListener clickListener;

    /**
     * Default tracking name applied to the OK button in onCreate unless setTrackName replaced it
     * earlier.
     */
    private String trackName = "dialog_confirm";

    private SingleButtonDialog(Activity activity) {
        super(activity, R.layout.dialog_single_button);
        // Binds against the superclass's contentView right after construction, so every setter
        // below can run before show().
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        TrackDataApi.getInstance().setViewTrackName(btnOk, trackName);
    }

    public static SingleButtonDialog create(Activity activity) {
        return new SingleButtonDialog(activity);
    }

    public SingleButtonDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public SingleButtonDialog setContentResId(int resId){
        tvContent.setText(resId);
        return this;
    }

    public SingleButtonDialog setTitleText(String title){
        tvTitle.setText(title);
        // Every title setter makes tvTitle visible, so the title view shows whenever any title has
        // been set.
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * These Dialog overrides return void and cannot be chained, unlike setTitleText.
     */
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

    public SingleButtonDialog setButtonText(int textId){
        btnOk.setText(textId);
        return this;
    }

    public SingleButtonDialog setClickListener(DialogInterface.OnClickListener clickListener){
        this.clickListener = clickListener;
        return this;
    }

    public SingleButtonDialog setTrackName(String trackName) {
        this.trackName = trackName;
        return this;
    }

    @OnClick(R.id.btn_ok)
    public void onClickButton(){
        // Taps that BaseUtils.isFastClick reports as too quick are ignored entirely.
        if (BaseUtils.isFastClick()) {
            return;
        }
        if (clickListener != null) {
            // With a listener set, the dialog is not dismissed here: the listener gets the dialog
            // and BUTTON_NEGATIVE and must close it itself.
            clickListener.onClick(SingleButtonDialog.this, DialogInterface.BUTTON_NEGATIVE);
        }
        else {
            dismiss();
        }

    }
}

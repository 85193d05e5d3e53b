/*
 * A full-screen dialog that shows a captcha image above a code input and reports the typed code,
 * or a tap on the image, to one CaptchaInputListener. The constructor binds the views and wires
 * completion from CodeInputViewCompact to onCodeComplete, which forwards to the listener. The
 * owner loads the image through loadCaptchaImage and, on a rejected code, calls resetCaptchaInput.
 * The listener may be null, and then completions and refresh taps are dropped.
 */
package com.lanvano.credmex.widght.pincodeInput;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.bananalibrary.common.imageLoader.Imager;
import com.lanvano.credmex.R;
import com.lanvano.credmex.widght.FullScreenDialog;
import com.selberio.statistics.autotrack.TrackDataApi;

public class CaptchaDialog extends FullScreenDialog {

    @BindView(R.id.iv_graph_captcha)
    ImageView ivCaptcha;
    @BindView(R.id.input)
    CodeInputViewCompact inputView;
    /**
     * Set from outside after construction, so every use checks it for null.
     */
    private CaptchaInputListener captchaInputListener;
    /**
     * Tag given to the three clickable views for the tracking library.
     */
    private String trackTag = "dialog_captcha";

    public CaptchaDialog(Activity context) {
        // getLayoutId is static because it runs inside the super call, before this instance
        // exists.
        super(context, getLayoutId());
        // Binding must come before setupInputListener, since inputView is null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        setupInputListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks the views up in contentView from the parent dialog, after super.onCreate has run.
        TrackDataApi.getInstance().setViewTrackName(contentView.findViewById(R.id.iv_close), trackTag);
        TrackDataApi.getInstance().setViewTrackName(contentView.findViewById(R.id.cl_container), trackTag);
        TrackDataApi.getInstance().setViewTrackName(contentView.findViewById(R.id.cl_graph_captcha), trackTag);
    }

    protected void setupInputListener() {
        inputView.setInputCompleteListener(code -> onCodeComplete(code));
    }

    private void onCodeComplete(String code) {
        if (captchaInputListener != null) {
            captchaInputListener.onComplete(code);
        }
    }

    /**
     * Both the close icon and the outer container dismiss the dialog, so a tap outside the content
     * closes it.
     */
    @OnClick({R.id.iv_close, R.id.cl_container})
    public void dismissCaptchaDialog() {
        dismiss();
    }

    /**
     * A tap on the image only asks the listener for a new captcha; loadCaptchaImage must then be
     * called with the new url.
     */
    @OnClick(R.id.cl_graph_captcha)
    public void refreshGraphCaptcha() {
        if (captchaInputListener != null) {
            captchaInputListener.onRefresh();
        }
    }

    @Override
    public void show() {
        super.show();
        // The keyboard is requested with a delay so the dialog's views can be shown and focused
        // first.
        showKeyboardDelayed();
    }

    public void loadCaptchaImage(String url) {
        Imager.getInstance().loadImage(activity, url, ivCaptcha);
    }

    /**
     * The shake animation clears the input again when it ends, so the field is empty both at once
     * and after about 1.3 seconds.
     */
    public void resetCaptchaInput() {
        inputView.shake();
        clearInput();
    }

    public void clearInput() {
        inputView.clearInput();
    }

    private void showKeyboard() {
        inputView.showSoftKeyboard();
    }

    public void showKeyboardDelayed() {
        // Posting on inputView puts the call on that view's UI thread 500 ms later.
        inputView.postDelayed(() -> showKeyboard(), 500);
    }

    public void setCaptchaInputListener(CaptchaInputListener captchaInputListener) {
        this.captchaInputListener = captchaInputListener;
    }

    public interface CaptchaInputListener {

        void onComplete(String code);

        void onRefresh();
    }

    static int getLayoutId() {
        return R.layout.layout_dialog_captcha_code;
    }
}

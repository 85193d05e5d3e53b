/*
 * Shows a modal warning whose body is a Markdown string, rendered by a MarkdownView that uses a
 * Github stylesheet plus custom body and ordered-list rules. The constructor does all setup in a
 * fixed order: it inflates and binds the views, configures the window, then loads the Markdown.
 * Callers only create the dialog, optionally hide the top icon or set a positive listener, and
 * show it. The listener is read at click time, so it can be set after construction. Tapped links
 * leave the dialog: tel: links open the dialer, and any other non-empty URL goes to the owning
 * activity's jumpToWebPage.
 */
package com.lanvano.credmex.widght;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import br.tiagohm.markdownview.MarkdownView;
import br.tiagohm.markdownview.css.InternalStyleSheet;
import br.tiagohm.markdownview.css.styles.Github;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;
import com.selberio.statistics.annotation.NonDataTrack;

public class LoanConfirmWarningDialog extends Dialog {
    @BindView(R.id.iv_warning_top)
    ImageView ivWarningTop;
    @BindView(R.id.mkdv_content)
    MarkdownView mkvContent;
    @BindView(R.id.tv_roger)
    TextView tvRoger;

    /**
     * Kept so that link taps can start the dialer and open pages through the activity that owns
     * the dialog.
     */
    private CommonActivity activity;
    private String warningContent;
    private OnPositiveClickListener positiveClickListener;

    /**
     * initViews must run before renderContent, because mkvContent stays null until ButterKnife
     * binds it.
     */
    public LoanConfirmWarningDialog(CommonActivity activity, String warningContent) {
        super(activity, R.style.CommonAlertDialog);
        this.activity = activity;
        this.warningContent = warningContent;
        initViews();
        configureWindow();
        renderContent();
    }

    private void initViews() {
        // Inflated without a parent; setContentView then attaches it as the dialog content, and
        // the same root is handed to ButterKnife for binding.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_loan_confirm_warning_dialog, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        InternalStyleSheet internalStyleSheet = new Github();
        mkvContent.addStyleSheet(internalStyleSheet);
        // The rules go onto the same stylesheet instance already registered with the view: body
        // text gets a 1.6 line height, no padding and #666 colour, and ordered lists get 12px grey
        // text on a transparent background.
        internalStyleSheet.addRule("body", "line-height: 1.6", "padding: 0px 0px 0px 0px", "color:#666");
        internalStyleSheet.addRule("ol", "line-height: 1.3", "padding: 0px", "color:#999999", "background-color:rgba(0, 0, 0, 0)", "font-size:12px");

        mkvContent.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null or empty URL falls through to the default WebViewClient handling. Every
                // non-empty URL is consumed by returning true, so the WebView itself never
                // navigates away from the rendered Markdown.
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("tel:")) { // 点击可拨打的电话链接
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        return true;
                    } else {
                        activity.jumpToWebPage(url);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        
        tvRoger.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            public void onClick(View v) {
                // A tap flagged by BaseUtils.isFastClick() is dropped entirely: the listener is
                // not called, the dialog is not dismissed and nothing is tracked.
                if (BaseUtils.isFastClick()) {
                    return;
                }
                // The listener is optional and runs before dismiss; with a null listener the
                // button still closes the dialog and records the click.
                if (positiveClickListener != null) positiveClickListener.onPositiveClick(v);
                dismiss();
                AutoTrackHelper.trackViewOnClick(v, "dialog_loan_confirm_warning");
            }
        });
    }
    
    private void configureWindow() {
        // Taps outside the dialog cannot close it; setCancelable is not touched here, so the back
        // key still cancels it.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // The window background is made transparent so only the inflated layout's own shape shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
    
    private void renderContent() {
        mkvContent.loadMarkdown(warningContent);
    }

    /**
     * Removes the top image together with its space (GONE rather than INVISIBLE); it can be called
     * any time after construction.
     */
    public void hideWarningIcon(){
        ivWarningTop.setVisibility(View.GONE);
    }

    public void setPositiveClickListener(OnPositiveClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }

    public interface OnPositiveClickListener {
        void onPositiveClick(View view);
    }
}

/*
 * A Dialog styled by easycash_full_screen_dialog whose content is always a RelativeLayout root.
 * The root is filled either by inflating a layout resource or by adding a caller-supplied view at
 * full size. Subclasses such as ConfirmDialog use the layout constructor and read contentView to
 * bind their views. Other callers go through Builder, which picks the constructor and then hands
 * the finished dialog, its root and optional data to an init callback. The back key is consumed on
 * release and cancels the dialog only while cancelOnBack is true.
 */
package com.lanvano.credmex.widght;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lanvano.credmex.R;

/**
 * 配合{@link R.style#easycash_full_screen_dialog}使用的全屏弹窗
 */
public class FullScreenDialog<T> extends Dialog {

    protected Activity activity;
    protected final View contentView;
    protected boolean cancelOnBack = true;

    protected FullScreenDialog(Activity context, int layoutResId) {
        super(context, R.style.easycash_full_screen_dialog);
        this.activity = context;
        RelativeLayout root = new RelativeLayout(context);
        // Inflating with a non-null parent attaches the layout to root and returns root, so
        // contentView is the RelativeLayout, not the layout's own top view.
        contentView = LayoutInflater.from(context).inflate(layoutResId, root);
        setContentView(contentView);
        setOwnerActivity(context);
    }

    protected FullScreenDialog(Activity context, View customView) {
        super(context, R.style.easycash_full_screen_dialog);
        this.activity = context;
        RelativeLayout root = new RelativeLayout(context);
        // A null customView leaves an empty root as the content.
        if (customView != null) {
            root.addView(customView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        contentView = root;
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOwnerActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();

        attrs.gravity = Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // The back key-up is consumed even when cancelOnBack is false, so the default back
                // handling is skipped in both cases.
                if (cancelOnBack) {
                    cancel();
                }
                return true;
            }
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    public interface IFullScreenDialogInitCallBack<T> {
        void initDialog(Activity activity, FullScreenDialog dialog, View customContentView, T data);
    }

    public static class Builder<T> {
        private final Activity activity;
        private final int emptyLayoutId = -1;
        // dialog初始化回调接口
        private IFullScreenDialogInitCallBack<T> initCallback;
        // 自定义view
        private View customView;
        // 布局ID
        private int layoutId = emptyLayoutId;

        // 要传入的额外数据,需自行判空
        private T data;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setInitCallback(IFullScreenDialogInitCallBack<T> callback) {
            this.initCallback = callback;
            return this;
        }

        public Builder<T> setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * 设置自定义view
         * layoutId需保持为-1
         */
        public Builder<T> setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder<T> setData(T data) {
            this.data = data;
            return this;
        }

        public FullScreenDialog<T> build() {
            FullScreenDialog<T> dialog;
            // layoutId decides the constructor. Left at -1, or set to -1, it selects the
            // custom-view constructor; any other id inflates that layout and ignores customView.
            if (layoutId == emptyLayoutId) {
                dialog = new FullScreenDialog<>(activity, customView);
            } else {
                dialog = new FullScreenDialog<>(activity, layoutId);
            }

            if (initCallback != null) {
                // Runs once the dialog and its root exist and before build() returns, so the
                // callback can look up and set up views inside the root.
                initCallback.initDialog(activity, dialog, dialog.contentView, data);
            }
            return dialog;
        }
    }
}

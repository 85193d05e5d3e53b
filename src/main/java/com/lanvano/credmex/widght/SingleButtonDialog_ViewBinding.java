/*
 * Binds SingleButtonDialog's OK button, content text and title text to its fields. Only the button
 * gets a click listener, which forwards to onClickButton. unbind nulls the fields and detaches the
 * listener, and it may run once.
 */
package com.lanvano.credmex.widght;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class SingleButtonDialog_ViewBinding implements Unbinder {
    private SingleButtonDialog target;

    private View okView;

    @UiThread
    public SingleButtonDialog_ViewBinding(SingleButtonDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClickButton'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        okView = view;
        // This debounce filters repeat taps before onClickButton, which adds its own fast-click
        // check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButton();
            }
        });
        // findRequiredViewAsType finds and casts in one step and throws if the view is absent or
        // not a TextView.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleButtonDialog target = this.target;
        // Clearing target first makes a repeated unbind throw rather than run on views that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnOk = null;
        target.tvContent = null;
        target.tvTitle = null;

        // Detaching the listener keeps the button from holding the dialog through the anonymous
        // handler.
        okView.setOnClickListener(null);
        okView = null;
    }
}

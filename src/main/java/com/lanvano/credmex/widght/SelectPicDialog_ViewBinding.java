/*
 * Binds SelectPicDialog's layout by finding the three required text views and storing them in the
 * dialog's fields. It also attaches click listeners that all forward to onClickView, which tells
 * the buttons apart by view id. Each view is also kept here, so unbind can detach its listener
 * after it has nulled the dialog's fields. Binding is one-shot: a second unbind throws.
 */
package com.lanvano.credmex.widght;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class SelectPicDialog_ViewBinding implements Unbinder {
    private SelectPicDialog target;

    private View cancelView;

    private View cameraView;

    private View selectFileView;

    @UiThread
    public SelectPicDialog_ViewBinding(SelectPicDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and the method in that error.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClickView'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // The debouncing listener drops a repeat tap that arrives before the previous one has been
        // handled, so one tap reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onClickView'");
        target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_file, "field 'tvSelectFile' and method 'onClickView'");
        target.tvSelectFile = Utils.castView(view, R.id.tv_select_file, "field 'tvSelectFile'", TextView.class);
        selectFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPicDialog target = this.target;
        // Nulling target first makes a second unbind fail fast instead of touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvCamera = null;
        target.tvSelectFile = null;

        // Removing the listeners stops the views from keeping the dialog reachable through the
        // anonymous click handlers.
        cancelView.setOnClickListener(null);
        cancelView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        selectFileView.setOnClickListener(null);
        selectFileView = null;
    }
}

/*
 * Binds LaunchActivity's rlParent field to the layout's rl_parent view and throws if that view is
 * missing or is not a RelativeLayout. unbind sets the field back to null and may run only once.
 */
package com.lanvano.credmex.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class LaunchActivity_ViewBinding implements Unbinder {
    private LaunchActivity target;

    public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
        this.target = target;

        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LaunchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlParent = null;
    }
}

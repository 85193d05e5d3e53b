/*
 * Binds the ID-card scan screen's views from an inflated layout into IdCardScanActivity's fields,
 * routes their clicks to the activity's handlers, and undoes all of this on unbind. The
 * constructor looks up each required view by resource id and casts it to the field's type. For
 * each clickable view it keeps a private reference so unbind can detach the listener. Four views
 * forward to onViewClicked and two forward to rescanViewClick. The two rescan buttons get click
 * wiring only and are not stored on the activity. unbind may run at most once, after the
 * constructor.
 */
package com.lanvano.credmex.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.credmex.R;
import com.lanvano.credmex.widght.IdCardDetector.IdCardIndicator;

public class IdCardScanActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value marks the binding as already released.
     */
    private IdCardScanActivity target;

    /**
     * This field and the five below hold clickable views only so unbind can remove their
     * listeners; the activity never sees them.
     */
    private View ttvSurfaceView;

    private View iiCameraFrameView;

    private View ivCameraView;

    private View ivCloseView;

    private View ivRescanResetView;

    private View ivRescanOkView;

    /**
     * Throws from Utils if any listed id is missing from source or a view has an unexpected type,
     * so the layout must contain every one of them.
     */
    public IdCardScanActivity_ViewBinding(final IdCardScanActivity target, View source) {
        this.target = target;

        View view;
        // The description string only appears in the error message when the lookup fails; the view
        // is then cast and stored in the activity field.
        view = Utils.findRequiredView(source, R.id.ttv_surface, "field 'tvSurface' and method 'onViewClicked'");
        target.tvSurface = Utils.castView(view, R.id.ttv_surface, "field 'tvSurface'", TextureView.class);
        ttvSurfaceView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that come right after one it has
        // just handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ii_camera_frame, "field 'iICameraFrame' and method 'onViewClicked'");
        target.iICameraFrame = Utils.castView(view, R.id.ii_camera_frame, "field 'iICameraFrame'", IdCardIndicator.class);
        iiCameraFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Non-clickable views are looked up and cast in one step and need no saved reference.
        target.tvCameraTip = Utils.findRequiredViewAsType(source, R.id.tv_camera_tip, "field 'tvCameraTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
        target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", LottieAnimationView.class);
        ivCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.gpCameraPreview = Utils.findRequiredViewAsType(source, R.id.gp_camera_preview, "field 'gpCameraPreview'", Group.class);
        target.gpCameraPicture = Utils.findRequiredViewAsType(source, R.id.gp_camera_picture, "field 'gpCameraPicture'", Group.class);
        target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
        // The rescan buttons have no activity field, only a listener. Both call rescanViewClick,
        // so that method must tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.iv_rescan_reset, "method 'rescanViewClick'");
        ivRescanResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rescanViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rescan_ok, "method 'rescanViewClick'");
        ivRescanOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rescanViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IdCardScanActivity target = this.target;
        // A second call throws here instead of failing later on the view references that the first
        // call already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSurface = null;
        target.iICameraFrame = null;
        target.tvCameraTip = null;
        target.ivCamera = null;
        target.tvTopTip = null;
        target.ivClose = null;
        target.gpCameraPreview = null;
        target.gpCameraPicture = null;
        target.clContent = null;

        // Removing the listeners drops the anonymous listeners that capture target, so they do not
        // keep the activity reachable through these views.
        ttvSurfaceView.setOnClickListener(null);
        ttvSurfaceView = null;
        iiCameraFrameView.setOnClickListener(null);
        iiCameraFrameView = null;
        ivCameraView.setOnClickListener(null);
        ivCameraView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivRescanResetView.setOnClickListener(null);
        ivRescanResetView = null;
        ivRescanOkView.setOnClickListener(null);
        ivRescanOkView = null;
    }
}

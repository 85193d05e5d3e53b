/*
 * Shows a preview screen before liveness recognition, opened only with a non-empty mobile number.
 * The static starter puts the number in the intent; readExtras loads it and onSaveState writes it
 * back under the same key. The start button, after a fast-click check, asks for camera permission.
 * The annotated granted method checks the permission again, opens LiveRecognitionActivity with the
 * number and finishes this screen; the denied method only shows a message.
 */
package com.lanvano.credmex.authentication.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.utils.PermissionUtil;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.widgets.BaseUtils;

/**
 * 活体检测页面
 *
 */
public class LiveCheckPreviewActivity extends CommonActivity {

    @BindView(R.id.iv_live_check_preview)
    ImageView ivLiveCheckPreview;


    private PermissionHelper permissionHelper = new PermissionHelper();

    /**
     * One key serves both the intent extra and the saved-state bundle.
     */
    private static String mobileExtraKey = "mobile";

    private String mobile;

    public static void startECLiveCheckPreviewActivity(Activity activity, String mobile) {
        // A null or empty number starts nothing and gives no feedback.
        if (TextUtils.isEmpty(mobile)) return;
        Intent intent = new Intent(activity, LiveCheckPreviewActivity.class);
        intent.putExtra(mobileExtraKey, mobile);
        activity.startActivity(intent);
    }

    @Override
    protected void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        this.mobile = bundle.getString(mobileExtraKey);
    }


    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putString(mobileExtraKey, mobile);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_yqd_liveness_recognition_preview;
    }

    @Override
    protected void initViews() {
        ivLiveCheckPreview.setBackgroundColor(Color.TRANSPARENT);
    }


    @OnClick(R.id.btn_start_recognition)
    public void startRecognition() {
        // Quick repeated taps are ignored so the permission request is not sent twice.
        if (BaseUtils.isFastClick()) {
            return;
        }
        // The granted or denied outcome for CAMERA is handled by the annotated methods below.
        permissionHelper.requestPermissions(this, Manifest.permission.CAMERA);

    }

    protected void startRecognitionAndFinish() {
        LiveRecognitionActivity.startRecognitionActivity(this, this.mobile);
        // Finishing means Back from the recognition screen does not land on this preview.
        finish();
    }

    @PermissionGranted(Manifest.permission.CAMERA)
    private void cameraPermissionGranted() {
        // Even on the granted path, the screen stays open with a short message unless camera
        // permission really holds.
        if (!PermissionUtil.hasCameraPermission()) {
            BaseUtils.showMessage(this, getString(R.string.permission_denied_camera));
            return;
        }
        startRecognitionAndFinish();
    }

    @PermissionDenied(Manifest.permission.CAMERA)
    private void cameraPermissionDenied() {
        // Denial shows a long message and leaves the screen open, so the user can tap start again.
        BaseUtils.showLongMessage(this, getResources().getString(R.string.permission_denied_camera));
    }


}

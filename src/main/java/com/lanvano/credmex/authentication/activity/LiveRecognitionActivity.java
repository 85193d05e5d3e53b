package com.lanvano.credmex.authentication.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.TextureView;
import android.widget.Button;

import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.R;
import com.lanvano.credmex.authentication.models.LiveDetectionEvent;
import com.lanvano.credmex.authentication.models.LivingInfo;
import com.lanvano.credmex.authentication.models.UploadLivingInfoResponse;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.response.UploadImageResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.FaceCheckNetWarrantyUtil;
import com.lanvano.credmex.utils.MultipartBuild;
import com.lanvano.credmex.utils.YqdUtils;
import com.lanvano.supertoolkit.filetools.FilePathUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Liveness check with the front camera. With a licence the face SDK watches the preview and the
 * frame it accepts becomes the live image; without one (or if its model does not load) the user
 * takes the selfie with the button. The image is uploaded, then the KYC screen gets a
 * LiveDetectionEvent, or, for auth step 2 (opened from LiveCheckPreviewActivity), the images are
 * saved as the living info and the auth flow goes on.
 */
public class LiveRecognitionActivity extends CommonActivity implements TextureView.SurfaceTextureListener,
        Camera.PreviewCallback, Detector.DetectionListener {

    private static final String EXTRA_MOBILE = "mobile";
    private static final String EXTRA_AUTH_STEP = "auth_step";

    private TextureView ttvSurface;
    private Button btnCapture;
    private Camera camera;
    private int cameraAngle;
    private Detector detector;
    private String mobile;
    private boolean authStep;

    public static void startRecognitionActivity(Activity activity, String mobile) {
        Intent intent = new Intent(activity, LiveRecognitionActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        intent.putExtra(EXTRA_AUTH_STEP, activity instanceof LiveCheckPreviewActivity);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_live_recognition;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        mobile = bundle.getString(EXTRA_MOBILE);
        authStep = bundle.getBoolean(EXTRA_AUTH_STEP);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putString(EXTRA_MOBILE, mobile);
        outState.putBoolean(EXTRA_AUTH_STEP, authStep);
    }

    @Override
    protected void initUi() {
        ttvSurface = findViewById(R.id.ttv_live_surface);
        btnCapture = findViewById(R.id.btn_live_capture);
        ttvSurface.setSurfaceTextureListener(this);
        btnCapture.setOnClickListener(v -> takeSelfie());
    }

    @Override
    protected void initListeners() {
        FaceCheckNetWarrantyUtil.checkNetWarranty(this, new FaceCheckNetWarrantyUtil.DefaultCallBack(this) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                detector = new Detector(getApplicationContext(), new DetectionConfig.Builder().a());
                if (!detector.a(getApplicationContext(), YqdUtils.readAssetBytes(getApplicationContext(), "MegLive_model"), "")) {
                    BaseUtils.showLongMessage(getApplicationContext(), getString(R.string.live_detector_init_fail));
                    detector = null;
                    btnCapture.setEnabled(true);
                    return;
                }
                detector.a(LiveRecognitionActivity.this);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                BaseUtils.showLongMessage(getApplicationContext(), getString(R.string.live_auth_exception_tips));
                btnCapture.setEnabled(true);
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            Camera.getCameraInfo(cameraId, info);
            int rotation = getWindowManager().getDefaultDisplay().getRotation() * 90;
            cameraAngle = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - (info.orientation + rotation) % 360) % 360 : (info.orientation - rotation + 360) % 360;
            camera = Camera.open(cameraId);
            camera.setPreviewTexture(surface);
            camera.setDisplayOrientation(cameraAngle);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            BaseUtils.showLongMessage(getApplicationContext(), getString(R.string.open_camera_permission));
            finish();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (detector != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            detector.a(data, size.width, size.height, cameraAngle);
        }
    }

    @Override
    public void onFrameDetected(long time, DetectionFrame frame) {
    }

    @Override
    public void onDetectionFailed(Detector.DetectionFailedType type) {
        BaseUtils.showLongMessage(getApplicationContext(), getString(R.string.live_auth_exception_tips));
        EventBus.getDefault().post(new LiveDetectionEvent(false));
        finish();
    }

    /**
     * The accepted preview frame (NV21) becomes the live image; detection stops there.
     */
    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame frame) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(frame.c(), ImageFormat.NV21, size.width, size.height, null)
                .compressToJpeg(new Rect(0, 0, size.width, size.height), 100, out);
        detector.a();
        detector = null;
        camera.stopPreview();
        uploadSelfie(out.toByteArray());
        return null;
    }

    private void takeSelfie() {
        if (camera == null || BaseUtils.isFastClick()) {
            return;
        }
        btnCapture.setEnabled(false);
        camera.takePicture(null, null, (data, cam) -> uploadSelfie(data));
    }

    private void uploadSelfie(byte[] jpeg) {
        File file = new File(FilePathUtil.getTempFileDir(this), "live_" + mobile + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            BaseUtils.showMessage(this, getString(R.string.open_storage_permission));
            retry();
            return;
        }
        showLoadingDialog();
        apiHelper.create().uploadImage(MultipartBuild.createBytesPart("image", jpeg))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<UploadImageResponse>(this) {
                    @Override
                    public void onSuccess(UploadImageResponse response) {
                        ArrayList<String> keys = new ArrayList<>();
                        keys.add(response.body);
                        onSelfieUploaded(keys, file.getAbsolutePath());
                    }

                    @Override
                    protected void handleError(Throwable e, UploadImageResponse response) {
                        super.handleError(e, response);
                        dismissLoadingDialog();
                        retry();
                    }
                });
    }

    private void onSelfieUploaded(ArrayList<String> keys, String path) {
        if (!authStep) {
            dismissLoadingDialog();
            EventBus.getDefault().post(new LiveDetectionEvent(true, keys, path, null));
            finish();
            return;
        }
        LivingInfo livingInfo = new LivingInfo();
        livingInfo.livingImageList = keys;
        apiHelper.create().uploadLivingInfo(gson.toJson(livingInfo)).subscribe(new CredMexObserver<UploadLivingInfoResponse>(this) {
            @Override
            public void onSuccess(UploadLivingInfoResponse response) {
                dismissLoadingDialog();
                authUtil.startAuthFlow(LiveRecognitionActivity.this, new AuthUtils.DefaultAuthCallBack(LiveRecognitionActivity.this));
            }

            @Override
            protected void handleError(Throwable e, UploadLivingInfoResponse response) {
                super.handleError(e, response);
                retry();
            }
        });
    }

    /**
     * Back to the manual shot with a running preview.
     */
    private void retry() {
        if (camera != null) {
            camera.startPreview();
        }
        btnCapture.setEnabled(true);
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
        if (detector != null) {
            detector.a();
        }
    }
}

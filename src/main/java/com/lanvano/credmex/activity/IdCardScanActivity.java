/*
 * Shows a camera preview for photographing a card, captures an image, crops it to the on-screen
 * card frame, saves and uploads it, and posts result events before finishing. The camera opens
 * only after the TextureView surface exists: the surface callback requests permission, and the
 * permission callback opens the camera on an io thread, then configures and starts the preview on
 * the main thread. For the ID front side a server switch can turn on detector-driven capture:
 * preview frames go to the detector, and onFrameDetected keeps a 20-frame window that decides when
 * the capture button is enabled. Otherwise the button calls Camera.takePicture directly. Capture,
 * confirm, save and upload share the camera, frame, bitmap, byte and path fields.
 */
package com.lanvano.credmex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lanvano.bananalibrary.infrastructure.Logger;
import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.EventScanIdCard;
import com.lanvano.credmex.models.event.CardScanResultEvent;
import com.lanvano.credmex.models.response.GoogleMapSwitchResponse;
import com.lanvano.credmex.models.response.UploadImageResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.AppUtil;
import com.lanvano.credmex.utils.FaceCheckNetWarrantyUtil;
import com.lanvano.credmex.utils.ImageUtil;
import com.lanvano.credmex.utils.MultipartBuild;
import com.lanvano.credmex.utils.YqdUtils;
import com.lanvano.credmex.widght.IdCardDetector.IdCardIndicator;
import com.lanvano.credmex.widght.SingleButtonDialog;
import com.lanvano.supertoolkit.customtools.CloseUtil;
import com.lanvano.supertoolkit.filetools.FilePathUtil;
import com.lanvano.supertoolkit.imagetools.BitmapUtil;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.bean.FaceInfo;
import com.selberio.statistics.AutoTrackHelper;

import dagger.android.AndroidInjection;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own preview-frame callback, texture lifecycle listener and detection
 * listener, so all three sources feed the same fields.
 */
public class IdCardScanActivity extends CommonActivity implements Camera.PreviewCallback,
        TextureView.SurfaceTextureListener, Detector.DetectionListener {

    /**
     * Card type values passed in the "card_type" extra. 1 and 4 use indicator card side 0, 2 uses
     * side 1, and only 1 consults the face-check switch.
     */
    public static final int INTENT_FLAG_ID_CARD_FRONT = 1;
    public static final int INTENT_FLAG_ID_CARD_BACK = 2;
    public static final int INTENT_FLAG_PAN_CARD_FRONT = 4;

    @BindView(R.id.ttv_surface)
    TextureView tvSurface;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.iv_camera)
    LottieAnimationView ivCamera;

    @BindView(R.id.tv_camera_tip)
    TextView tvCameraTip;

    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;

    @BindView(R.id.gp_camera_preview)
    Group gpCameraPreview;

    @BindView(R.id.gp_camera_picture)
    Group gpCameraPicture;

    @BindView(R.id.cl_content)
    ConstraintLayout clContent;

    @BindView(R.id.ii_camera_frame)
    IdCardIndicator iICameraFrame;

    /**
     * Opened on an io thread in openCamera and used on the main thread afterwards. It is null
     * before opening and after releaseCamera, and most camera helpers return early in that case.
     */
    private Camera        camera;
    private Detector      detector;
    private int           cardType;
    private boolean       faceCheckEnabled;
    /**
     * Written from onFrameDetected and copied in copyLatestFrame, both while holding the lock on
     * this. Only frames with a detected FaceInfo are stored here.
     */
    private byte[]        latestPreviewFrame;
    /**
     * True only when continuous-video focus is unavailable, so taps issue one-shot autoFocus calls
     * only on such cameras.
     */
    private boolean       autoFocusSupported;
    /**
     * Decoded capture shown for confirm or retake. It is recycled and nulled on return to preview
     * mode and in onDestroy.
     */
    private Bitmap        capturedBitmap;
    private Disposable    saveDisposable;
    private String        cardImagePath;
    /**
     * The raw JPEG bytes that uploadCardImage sends. The cropped bitmap is saved to cardImagePath
     * separately and is not what gets uploaded.
     */
    private byte[]        pictureData;

    /**
     * Rolling window of the last 20 detection results. recentFaceCount always equals the number of
     * true entries in it.
     */
    private LinkedList<Boolean> recentFaceDetections = new LinkedList<>();
    private volatile int recentFaceCount = 0;

    private LottieDrawable cameraAnimationDrawable;

    /**
     * readExtras falls back to INTENT_FLAG_ID_CARD_FRONT when the extra is missing, so a launch
     * without a type behaves as a front-side scan with the face-check lookup.
     */
    public static void startIdCardScanActivity(Activity activity, int cardType) {
        Intent intent = new Intent(activity, IdCardScanActivity.class);
        intent.putExtra("card_type", cardType);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_ec_id_card_scan_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
    }

    @Override
    protected void readExtras(Bundle pushNotificationData) {
        super.readExtras(pushNotificationData);
        cardType = getIntent().getIntExtra("card_type", INTENT_FLAG_ID_CARD_FRONT);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Stored under the same key as the intent extra; readExtras reads the type from the
        // intent.
        outState.putInt("card_type", cardType);
    }

    @Override
    protected void initViews() {
        IdCardIndicator.IDCardAttr idCardAttr = new IdCardIndicator.IDCardAttr();
        // Both front types share side 0, so a PAN front uses the same frame layout as an ID front.
        if (cardType == INTENT_FLAG_ID_CARD_FRONT || cardType == INTENT_FLAG_PAN_CARD_FRONT) {
            idCardAttr.cardSide = 0;
            iICameraFrame.setCardAttr(false, idCardAttr);
        } else {
            idCardAttr.cardSide = 1;
            iICameraFrame.setCardAttr(false, idCardAttr);
        }
        tvSurface.setSurfaceTextureListener(this);
    }

    @Override
    protected void initListeners() {
        // Only the ID front side waits for the server switch. Back and PAN go straight to manual
        // capture with the button enabled.
        if (cardType==INTENT_FLAG_ID_CARD_FRONT) {
            fetchFaceCheckSwitch();
        } else {
            showPreviewMode();
        }
    }

    private void fetchFaceCheckSwitch() {
        showLoadingDialog();
        // openFaceCheck in the response picks the capture path. On error the screen falls back to
        // manual capture, so a failed lookup never blocks capture.
        apiHelper.create().getGoogleMapSwitch()
                .subscribe(new CredMexObserver<GoogleMapSwitchResponse>(this) {
                    @Override
                    public void onSuccess(GoogleMapSwitchResponse response) {
                        dismissLoadingDialog();
                        // This flag also decides later which capture method the button uses and
                        // whether an upload error returns to the scanning state.
                        IdCardScanActivity.this.faceCheckEnabled = response.body.openFaceCheck;
                        if (faceCheckEnabled) {
                            showScanningState();
                            startLivenessDetection();
                        } else {
                            showPreviewMode();
                        }
                    }

                    @Override
                    protected void handleError(Throwable e, GoogleMapSwitchResponse response) {
                        super.handleError(e, response);
                        dismissLoadingDialog();
                        showPreviewMode();
                    }
                });
    }

    /**
     * Tip texts are updated on every call. The disable-and-animate part runs only while the button
     * is still enabled, so repeated calls on every undetected frame don't restart the animation.
     */
    private void showScanningState() {
        tvCameraTip.setText(R.string.camera_scan_tip);
        tvTopTip.setText(R.string.take_photo_with_btn_enable);
        if (!ivCamera.isEnabled()) {
            return;
        }
        ivCamera.setEnabled(false);
        // The animation is replaced by a static icon in the other states. The cached
        // LottieDrawable is reused, and the first time the JSON asset is loaded, scaled to 0.25
        // and then cached.
        if (cameraAnimationDrawable != null) {
            ivCamera.setImageDrawable(cameraAnimationDrawable);
        } else {
            ivCamera.setAnimation("camera_animation.json");
            ivCamera.setScale(0.25f);
            cacheLottieDrawable();
        }
        if (ivCamera.isAnimating()) {
            ivCamera.cancelAnimation();
        }
        ivCamera.playAnimation();
    }

    /**
     * Caches only while the current drawable is still the animation. This is why callers invoke it
     * before swapping in the static icon.
     */
    private void cacheLottieDrawable() {
        Drawable drawable = ivCamera.getDrawable();
        if (drawable instanceof LottieDrawable) {
            cameraAnimationDrawable = (LottieDrawable) drawable;
        }
    }

    /**
     * Manual-capture state: preview group visible, button enabled with the static icon, and any
     * previous capture recycled.
     */
    private void showPreviewMode() {
        gpCameraPreview.setVisibility(View.VISIBLE);
        gpCameraPicture.setVisibility(View.GONE);
        cacheLottieDrawable();
        tvCameraTip.setText("");
        tvTopTip.setText(R.string.live_photo_follow_slide);
        ivCamera.setEnabled(true);
        ivCamera.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.easycash_ic_camera));
        try {
            // Nulling after recycle means a later confirm cannot reuse a recycled bitmap reference
            // from this field.
            if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
                capturedBitmap.recycle();
                capturedBitmap = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * An enabled button means the scanning state is not active. The method therefore acts only on
     * the scanning-to-OK transition and returns cheaply on every later detected frame.
     */
    private void showScanOkState() {
        if (ivCamera.isEnabled()) {
            return;
        }
        cacheLottieDrawable();
        tvTopTip.setText(R.string.keep_scan_effect_take_photo);
        tvCameraTip.setText(R.string.camera_scan_ok_tip);
        ivCamera.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.easycash_ic_camera));
        ivCamera.setEnabled(true);
    }

    @OnClick({R.id.iv_rescan_reset, R.id.iv_rescan_ok})
    protected void rescanViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_rescan_reset:
                resetPreview();
                showPreviewMode();
                break;
            case R.id.iv_rescan_ok:
                processCapturedBitmap(capturedBitmap);
                break;
            default:
                break;
        }
    }

    /**
     * Evicts from the head until fewer than 20 entries remain, decrementing the count for each
     * evicted true, then appends. Example: with 20 entries holding 6 trues and a true at the head,
     * the count drops to 5; appending a false leaves 20 entries and a count of 5.
     */
    private void recordFaceDetected(boolean detected) {
        while (recentFaceDetections.size() >= 20) {
            boolean discard = recentFaceDetections.poll();
            if (discard) {
                recentFaceCount--;
            }
        }
        recentFaceDetections.offer(detected);
        if (detected) {
            recentFaceCount++;
        }
    }

    @Override
    public void onFrameDetected(long time, DetectionFrame detectionFrame) {
        // A non-null FaceInfo from d() counts as a detection.
        FaceInfo faceInfo = detectionFrame.d();
        boolean detected = faceInfo != null;
        recordFaceDetected(detected);
        if (detected) {
            // Only detected frames are kept, so a later capture encodes the last frame with a
            // detection, not the frame on screen at the moment of the tap.
            setLatestFrame(detectionFrame.c());
            showScanOkState();
        } else {
            // Hysteresis: a missed frame keeps the OK state while at least 5 of the last 20 frames
            // had a detection. Example: with a count of 5 it stays OK; with a count of 4 it goes
            // back to scanning and disables the button.
            if (recentFaceCount >= 5) {
                showScanOkState();
            } else {
                showScanningState();
            }
        }
    }

    /**
     * Empty by design of this screen: only per-frame results from onFrameDetected drive the UI.
     */
    @Override
    public void onDetectionFailed(Detector.DetectionFailedType detectionFailedType) {
    }

    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame detectionFrame) {
        return null;
    }

    private void setLatestFrame(byte[] frame) {
        synchronized (this) {
            this.latestPreviewFrame = frame;
        }
    }

    /**
     * Returns a fresh copy, so encoding never shares the array that later frames replace. It
     * returns null when no frame with a detection has been stored yet.
     */
    private byte[] copyLatestFrame() {
        if (latestPreviewFrame == null || latestPreviewFrame.length == 0) {
            return null;
        }
        synchronized (this) {
            byte[] copy = new byte[latestPreviewFrame.length];
            System.arraycopy(latestPreviewFrame, 0, copy, 0, latestPreviewFrame.length);
            return copy;
        }
    }

    /**
     * Runs the network check first. Only on its success is the detector built from the default
     * config and initialised with the model asset bytes; then this activity is passed to
     * detector.a as listener.
     */
    private void startLivenessDetection() {
        FaceCheckNetWarrantyUtil.checkNetWarranty(this, new FaceCheckNetWarrantyUtil.DefaultCallBack(this) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                DetectionConfig config = new DetectionConfig.Builder().a();
                detector = new Detector(getApplicationContext(), config);
                boolean checkInit = detector.a(getApplicationContext(), YqdUtils.readAssetBytes(getApplicationContext(), "MegLive_model"), "");
                // A failed initialisation disables face check and falls back to manual capture.
                // Nulling detector also stops onPreviewFrame from feeding frames.
                if (!checkInit) {
                    BaseUtils.showLongMessage(getApplicationContext(), IdCardScanActivity.this.getString(R.string.live_detector_init_fail));
                    faceCheckEnabled = false;
                    detector = null;
                    showPreviewMode();
                    return;
                }
                detector.a(IdCardScanActivity.this);
            }

            // A failed network check takes the same fallback but leaves detector unset, so no
            // frames are fed to it.
            @Override
            public void onFailure() {
                super.onFailure();
                BaseUtils.showLongMessage(getApplicationContext(), IdCardScanActivity.this.getString(R.string.live_auth_exception_tips));
                faceCheckEnabled = false;
                showPreviewMode();
            }
        });
    }

    @OnClick({R.id.ttv_surface, R.id.iv_close, R.id.iv_camera, R.id.ii_camera_frame})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped before any branch runs, including close and capture.
        if (BaseUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.ii_camera_frame:
            case R.id.ttv_surface:
                triggerAutoFocus();
                break;
            case R.id.iv_camera:
                // With face check on, the capture encodes the stored preview frame; otherwise it
                // takes a full-resolution picture through the camera.
                if (faceCheckEnabled) {
                    captureFrameAsJpeg();
                } else {
                    takePicture();
                }
                break;
            case R.id.iv_close:
                // Notifies listeners of a cancelled scan for this card type before closing.
                EventBus.getDefault().post(new CardScanResultEvent(false, cardType));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Cancels any running focus pass first, then starts a new one with a no-op callback. Camera
     * exceptions are only printed, so a focus failure never interrupts the screen.
     */
    private void triggerAutoFocus() {
        if (camera != null && autoFocusSupported) {
            try {
                camera.cancelAutoFocus();
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stopping the preview freezes the display on the captured moment. A missing frame or any
     * failure restarts it through resetPreview. The stored bytes are read as NV21 using the
     * current preview size and encoded to JPEG at quality 100 before going through the same
     * handling as a taken picture.
     */
    private void captureFrameAsJpeg() {
        ByteArrayOutputStream outputStream = null;
        try {
            // capture current frame
            camera.stopPreview();
            byte[] afterRotated = copyLatestFrame();
            if (afterRotated == null || afterRotated.length == 0) {
                resetPreview();
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size  size = parameters.getPreviewSize();
            // The frame must match the current preview size and format. configureCameraParameters
            // sets the format to NV21, which YuvImage accepts.
            YuvImage     image = new YuvImage(afterRotated, parameters.getPreviewFormat(), size.width, size.height, null);
            Rect                rect   = new Rect(0, 0, size.width, size.height);
            outputStream = new ByteArrayOutputStream();
            image.compressToJpeg(rect, 100, outputStream);
            handlePictureData(outputStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            resetPreview();
        } finally {
            CloseUtil.closeQuietly(outputStream);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        // Only shows the surface and keeps the screen on. The camera itself opens through the
        // texture-available callback and the permission result.
        tvSurface.setVisibility(View.VISIBLE);
        tvSurface.setKeepScreenOn(true);
    }

    /**
     * Bound to both grant and denial. On denial Camera.open throws, so the chain ends in
     * onPermissionError, which shows the permission message and finishes.
     */
    @SuppressLint("CheckResult")
    @PermissionGranted({Manifest.permission.CAMERA})
    @PermissionDenied({Manifest.permission.CAMERA})
    public void onPermissionResult() {
        // Thread hops: loading dialog on the main thread, Camera.open on io, then parameter setup
        // and preview start back on the main thread.
        onSubscribe(Flowable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<IdCardScanActivity>) this::showPermissionLoading)
                .observeOn(Schedulers.io())
                .doOnNext((Consumer<IdCardScanActivity>) this::openCamera)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<IdCardScanActivity>) this::startCameraPreview,
                        this::onPermissionError));
    }

    private void showPermissionLoading(IdCardScanActivity activity) throws Exception {
        showLoadingDialog(false);
    }

    /**
     * Does nothing when a camera is already held. Camera id 0 is opened, the same id
     * getCameraAngle reads orientation from.
     */
    private void openCamera(IdCardScanActivity activity) throws Exception {
        if (camera != null) {
            return;
        }
        camera = Camera.open(0);
    }

    /**
     * Parameters are applied before the preview starts. The layout is adjusted afterwards, so it
     * uses the preview size that was actually set.
     */
    private void startCameraPreview(IdCardScanActivity activity) throws Exception {
        configureCameraParameters();
        startPreview();
        adjustPreviewLayout();
        dismissLoadingDialog();
    }

    private void onPermissionError(Throwable error) throws Exception {
        BaseUtils.showLongMessage(getApplicationContext(), getString(R.string.open_camera_permission));
        finish();
    }

    /**
     * Besides releasing the camera, detector, animation and pending save, pausing finishes the
     * activity, so leaving the screen ends the scan.
     */
    @Override
    protected void onPause() {
        super.onPause();
        tvSurface.setKeepScreenOn(false);
        releaseCamera();
        if (detector != null) {
            detector.a();
        }
        if (ivCamera != null && ivCamera.isAnimating()) {
            ivCamera.cancelAnimation();
        }
        RxUtil.disposeIfNeeded(saveDisposable);
        finish();
    }

    private void releaseCamera() {
        try {
            if (camera != null) {
                // Clearing the preview callback first stops further onPreviewFrame calls during
                // shutdown. Nulling the field makes later calls do nothing.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            Logger.getInstance().error("mCamera release Exception:" + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the pause cleanup. The release does nothing if onPause already cleared the
        // camera.
        releaseCamera();
        if (detector != null) {
            detector.a();
        }
        if (ivCamera != null && ivCamera.isAnimating()) {
            ivCamera.cancelAnimation();
        }
        if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
            capturedBitmap.recycle();
            capturedBitmap = null;
        }
    }

    /**
     * Uses the screen's pixel size as the target aspect for both preview and picture sizes.
     */
    private void configureCameraParameters() {
        if (camera == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int         width      = metrics.widthPixels;
        int         height     = metrics.heightPixels;
        Camera.Parameters parameters = camera.getParameters();
        // Optimize preview
        Camera.Size  size       = getNearestRatioSize(parameters.getSupportedPreviewSizes(), width, height);
        Camera.Size pictureSize = getNearestRatioSize(parameters.getSupportedPictureSizes(), width, height);
        Logger.getInstance().debug("preview width: " + size.width + " height: " + size.height +
                "\npicture width: " + pictureSize.width + " height: " + pictureSize.height);
        parameters.setPreviewSize(size.width, size.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        parameters.setPictureFormat(ImageFormat.JPEG);
        // NV21 is the format captureFrameAsJpeg hands to YuvImage, so the two must stay in step.
        parameters.setPreviewFormat(ImageFormat.NV21);
        // With continuous-video focus the camera focuses on its own and taps do nothing. Otherwise
        // the focus mode is left as it was and taps run one-shot autoFocus.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            autoFocusSupported = false;
        } else {
            autoFocusSupported = true;
        }
        camera.setParameters(parameters);
    }

    /**
     * Resizes the content container to the preview's aspect ratio and centres it. Example: content
     * 1080x1920 (ratio 0.5625) and preview 1280x720 (1.778) give a width of 1080 and a height of
     * 1080*720/1280 = 607. Equal ratios leave the layout untouched.
     */
    private void adjustPreviewLayout() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        float contentWidth = this.clContent.getMeasuredWidth();
        float contentHeight = this.clContent.getMeasuredHeight();
        float cameraWidth = size.width;
        float cameraHeight = size.height;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clContent.getLayoutParams();
        float contentRatio = contentWidth / contentHeight;
        float cameraRatio = cameraWidth/ cameraHeight;
        if (contentRatio==cameraRatio) {
            return;
        } else {
            if (contentRatio > cameraRatio) {
                layoutParams.height = (int) contentHeight;
                layoutParams.width = (int) (contentHeight * cameraWidth / cameraHeight);
            }else{
                layoutParams.width = (int) contentWidth;
                layoutParams.height = (int) (contentWidth * cameraHeight / cameraWidth);
            }
        }
        layoutParams.gravity = Gravity.CENTER;
        clContent.setLayoutParams(layoutParams);
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        try {
            // The JPEG callback is the third argument. The raw callback is null, so only
            // compressed data arrives, matching the JPEG picture format.
            camera.enableShutterSound(false);
            camera.takePicture(() -> onShutter(), null, (data, camera) -> onPictureTaken(data, camera));
        } catch (Exception e) {
            Logger.getInstance().debug(Log.getStackTraceString(e));
        }
    }

    private static void onShutter() {
        Logger.getInstance().debug("onShutter");
    }

    private void onPictureTaken(byte[] data, Camera camera) {
        Logger.getInstance().debug("onPictureTaken2");
        handlePictureData(data);
    }

    /**
     * Raw bytes are kept for upload and a sampled bitmap is decoded for display. A decode failure
     * shows the camera-permission message and restarts the preview; success switches to the
     * confirm/retake view.
     */
    private void handlePictureData(byte[] data) {
        pictureData = data;
        Bitmap bitmap = BitmapUtil.decodeSampledBitmap(1000, data);
        if (bitmap == null) {
            BaseUtils.showMessage(this, getString(R.string.open_camera_permission));
            resetPreview();
        } else {
            capturedBitmap = bitmap;
            showPictureGroup();
        }
    }

    /**
     * Sends pictureData as a multipart part named "image". On success the body string is forwarded
     * as the server key, and on error the status detail becomes the dialog message.
     */
    private void uploadCardImage() {
        showLoadingDialog();
        apiHelper.create()
                .uploadImage(MultipartBuild.createBytesPart("image", pictureData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<UploadImageResponse>(this) {
                    @Override
                    protected boolean isEnabled() {
                        return false;
                    }

                    @Override
                    public void onSuccess(UploadImageResponse response) {
                        finishWithUploadedImage(response.body);
                    }

                    @Override
                    protected void handleError(Throwable e, UploadImageResponse response) {
                        super.handleError(e, response);
                        showUploadError(response.status.detail);
                    }
                });
    }

    private void finishWithUploadedImage(String serverKey) {
        dismissLoadingDialog();
        // The result event carries both the local cropped file path and the server key from the
        // upload, then a second event signals a completed card scan.
        EventBus.getDefault().post(new CardScanResultEvent(true, cardType, cardImagePath, serverKey));
        EventBus.getDefault().post(new EventScanIdCard(true));
        finish();
    }

    /**
     * Restarts the live preview. With face check on, it also returns to the scanning state, so the
     * button stays disabled until the detector reports detections again.
     */
    private void showUploadError(String message) {
        dismissLoadingDialog();
        resetPreview();
        if (faceCheckEnabled) {
            showScanningState();
        }
        showErrorDialog(message);
    }

    private void showErrorDialog(String message) {
        // A dialog is skipped when the activity is no longer alive or the message is empty. The
        // dialog itself cannot be cancelled and is closed only by its button.
        if (!AppUtil.isActivityAlive(this)) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        SingleButtonDialog dialog = SingleButtonDialog.create(this).setContent(message)
                .setButtonText(R.string.confirm)
                .setClickListener((dialog1, which) -> {
                    dialog1.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog1, which);
                })
                .setTrackName("dialog_error_tip");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Restarts the preview and schedules a focus attempt one second later through tvTopTip's
     * message queue. It does nothing after the camera has been released.
     */
    private void resetPreview() {
        if (camera == null) {
            return;
        }
        startPreview();
        tvTopTip.postDelayed(() -> retryAutoFocus(), 1000);
    }

    private void retryAutoFocus() {
        triggerAutoFocus();
    }

    /**
     * An exact 1280x720 entry wins outright. Otherwise the passed list is sorted in place by the
     * key (int)(ratioDiff*1000) << 16 minus width, so aspect closeness dominates and ties go to
     * the wider size. Example: against a 1080x1920 screen (0.5625), 1440x1080 (diff 0.771, key
     * 50526816) sorts before 1920x1080 (diff 1.215, key 79624320). An empty list throws on get(0).
     */
    public static Camera.Size getNearestRatioSize(final List<Camera.Size> sizes, final int width, final int height) {
        for (Camera.Size size : sizes) {
            if (size.width == 1280 && size.height == 720) {
                return size;
            }
        }
        Collections.sort(sizes, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareRatio((Camera.Size) lhs, (Camera.Size) rhs);
            }


            public int compareRatio(Camera.Size lhs, Camera.Size rhs) {
                float leftRatioDiff = Math.abs((lhs.width / (float) lhs.height) - width / (float) height);
                // Truncating to thousandths makes ratio differences closer than 0.001 equal,
                // leaving the width term to decide.
                int   leftDiff      = (int) (leftRatioDiff * 1000);
                int   leftComp      = (leftDiff << 16) - lhs.width;
                float rightRatioDiff = Math.abs((rhs.width / (float) rhs.height) - width / (float) height);
                int   rightDiff      = (int) (rightRatioDiff * 1000);
                int   rightComp      = (rightDiff << 16) - rhs.width;
                return leftComp - rightComp;
            }
        });
        return sizes.get(0);
    }


    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            // The texture comes from tvSurface, which exists because the camera opens only after
            // onSurfaceTextureAvailable. An IOException is only printed and the preview is started
            // anyway.
            camera.setPreviewTexture(tvSurface.getSurfaceTexture());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Frames flow to onPreviewFrame once the preview starts, and the orientation is set from
        // the current display rotation.
        camera.setPreviewCallback(this);
        camera.setDisplayOrientation(getCameraAngle());
        camera.startPreview();
    }

    /**
     * Combines the sensor orientation of camera 0 with the display rotation. Example: a back
     * camera at 90 with rotation 0 gives (90-0+360)%360 = 90; a front camera at 270 with rotation
     * 0 gives 270, mirrored to (360-270)%360 = 90.
     */
    public int getCameraAngle() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(0, cameraInfo);

        int rotateAngle = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                rotateAngle = 0;
                break;
            case Surface.ROTATION_90:
                rotateAngle = 90;
                break;
            case Surface.ROTATION_180:
                rotateAngle = 180;
                break;
            case Surface.ROTATION_270:
                rotateAngle = 270;
                break;
        }

        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + rotateAngle) % 360;
            result = (360 - result) % 360;
        } else {
            result = (cameraInfo.orientation - rotateAngle + 360) % 360;
        }
        return result;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The surface being ready is the trigger for the whole camera setup chain.
        requestCameraPermission();
        Logger.getInstance().debug("onSurfaceTextureAvailable");
    }

    private void requestCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA};
        permissionHelper.requestPermissions(this, permissions);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells the TextureView it may release the SurfaceTexture itself, so the
        // camera is released first.
        releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are fed only while a detector exists and the camera is held. The preview size and
        // rotation are re-read on each frame and passed along with the bytes.
        if (detector != null && this.camera != null) {
            Camera.Parameters parameters = this.camera.getParameters();
            detector.a(data,
                    parameters.getPreviewSize().width,
                    parameters.getPreviewSize().height,
                    getCameraAngle());
        }
    }

    private void showPictureGroup() {
        gpCameraPreview.setVisibility(View.GONE);
        gpCameraPicture.setVisibility(View.VISIBLE);
    }

    /**
     * The save runs on an io thread and the result returns to the main thread. The disposable is
     * kept so onPause can cancel a save still in progress.
     */
    private void processCapturedBitmap(Bitmap bitmap) {
        this.saveDisposable = Flowable.just(bitmap)
                .subscribeOn(Schedulers.io())
                .map(this::saveCardImage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCardImageSaved, this::onSaveError);
    }

    private File saveCardImage(Bitmap bitmap) throws Exception {
        // Crop fractions come from the indicator's content size over its view size. Example:
        // content 800 of a 1000-pixel-wide view gives 0.8, keeping the centred 80 percent of the
        // bitmap's width. Runs on the io thread, where cardImagePath is also set.
        File image = new File(FilePathUtil.getTempFileDir(this), "cardScanImage");
        float widthPercent = ((float) iICameraFrame.getContentWidth())/iICameraFrame.getWidth();
        float heightPercent = ((float) iICameraFrame.getContentHeight())/iICameraFrame.getHeight();
        Bitmap cropBitmap = BitmapUtil.cropCenter(bitmap, widthPercent, heightPercent);
        cardImagePath = ImageUtil.saveBitmapToFile(cropBitmap, image);
        File output = new File(cardImagePath);
        // A missing file becomes an exception carrying the storage-permission text, which
        // onSaveError routes to showUploadError for display.
        if (!output.exists()) {
            throw new Exception(getResources().getString(R.string.open_storage_permission));
        }
        return output;
    }

    private void onSaveError(Throwable throwable) throws Exception {
        showUploadError(throwable.getMessage());
    }

    private void onCardImageSaved(File output) {
        // After saveCardImage's existence check this branch normally uploads; the
        // message-and-reset path covers a null or vanished file.
        if (output == null || !output.exists()) {
            BaseUtils.showMessage(this, getString(R.string.permission_denied_storage));
            resetPreview();
        } else {
            uploadCardImage();
        }
    }
}

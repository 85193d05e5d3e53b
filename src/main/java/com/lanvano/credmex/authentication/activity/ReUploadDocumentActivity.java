/*
 * Lets the user re-upload the identity documents the server asks for. During setup it clears
 * cached files and fetches the document types; an "ID" entry reveals the ID row, sets bit 1 in
 * button_enable_flag and places a request bean at index 0 of documentBeans. Tapping the front or
 * back card stores the matching scan launcher in pendingCapture, then requests storage permissions
 * and, only when both are granted, camera permission, whose grant handler runs the launcher. Scan
 * results arrive as CardScanResultEvent through an event-bus subscriber, which stores the server
 * key in the bean, previews the local file and re-checks the confirm button. Confirm checks that
 * both ID images are present, posts the beans and closes the screen on success, and onDestroy
 * deletes the scanned files.
 */
package com.lanvano.credmex.authentication.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.bananalibrary.common.imageLoader.Imager;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.IdCardScanActivity;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.CashBooleanResponse;
import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.models.ReUploadDocRequest;
import com.lanvano.credmex.models.event.CardScanResultEvent;
import com.lanvano.credmex.models.response.ReUploadDocumentResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.ImageUtil;
import com.lanvano.credmex.utils.PermissionUtil;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.filetools.FilePathUtil;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ReUploadDocumentActivity extends CommonActivity {

    @BindView(R.id.ll_item_re_upload_id)
    LinearLayout llId;

    @BindView(R.id.tv_title_re_upload_id)
    TextView tvIdTitle;

    @BindView(R.id.iv_card_front)
    ImageView ivCardFront;

    @BindView(R.id.iv_card_back)
    ImageView ivCardBack;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Both must be granted before the camera is requested. onStoragePermissionsGranted compares
     * the granted count with this array's length.
     */
    private final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 如果获取到摄像头的权限后，然后跳转到的界面
     */
    private Runnable pendingCapture;
    //需要上传的证件类型标志位，用于判断提交按钮是否可用
    private int button_enable_flag = 0;
    /**
     * 接口需要使用的数组对像
     */
    private SparseArray<ReUploadDocRequest.ReUploadDocRequestBean> documentBeans = new SparseArray<>();
    /**
     * 要退出的时候要进行删除的图片缓存文件
     */
    private List<String> imagePaths = new ArrayList<>();

    /**
     * Plain launcher with no extras; the screen fetches everything it shows from the server.
     */
    public static void startReUploadDocumentActivity(Activity activity) {
        Intent intent = new Intent(activity, ReUploadDocumentActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Runs before the request, so the file cache is emptied each time the screen is set up.
        FilePathUtil.clearCacheFiles(this);
        loadDocumentTypes();
    }

    private void loadDocumentTypes() {
        // The dialog is dismissed on both success and error.
        showLoadingDialog();
        apiHelper.create()
                .getReUploadDocumentTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<ReUploadDocumentResponse>(this) {
                    @Override
                    public void onSuccess(ReUploadDocumentResponse result) {
                        dismissLoadingDialog();
                        // Runs on the main thread because of observeOn, so the views can be
                        // changed directly.
                        addDocumentsFromResponse(result);
                    }

                    @Override
                    protected void handleError(Throwable e, ReUploadDocumentResponse reUploadDocumentResponse) {
                        // The base observer's error handling runs first, then the dialog closes.
                        super.handleError(e, reUploadDocumentResponse);
                        dismissLoadingDialog();
                    }
                });
    }

    private void addDocumentsFromResponse(ReUploadDocumentResponse response) {
        // Each returned label becomes a document type: value is the key matched in
        // addDocumentType, and label is the title shown.
        for (LabelBean label : response.body) {
            addDocumentType(label.value, label.label);
        }
    }

    private void addDocumentType(String documentName, String label) {
        ReUploadDocRequest.ReUploadDocRequestBean document = new ReUploadDocRequest.ReUploadDocRequestBean();
        document.name = documentName;
        // Only "ID" is recognised. Any other value creates a bean that is then discarded and
        // leaves the screen unchanged.
        switch (documentName) {
            case "ID":
                // Bit value 1 marks the ID as required. updateConfirmButton and validateDocuments
                // test this bit before demanding its images.
                button_enable_flag |= 1;
                // Index 0 is the ID slot, read by the scan result handler, both checks and
                // buildUploadRequest. A repeated "ID" entry replaces the bean, dropping any images
                // stored in the old one.
                documentBeans.put(0, document);
                tvIdTitle.setText(label);
                llId.setVisibility(View.VISIBLE);
                break;
            // 需要后续添加可以在这里添加
            default:
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_re_upload_document;
    }

    @OnClick({R.id.cv_card_front, R.id.cv_card_back})
    public void takePhoto(View v) {
        // Fast repeated taps are dropped before any event is logged or permission requested.
        if (BaseUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.cv_card_front:
                // Logs an analytics event naming which side was tapped, before the permission flow
                // starts.
                ThirdPartEventUtils.logUmengEvent(getApplicationContext(), "PA_verify_btn_takefpic");
                requestFrontCardPhoto();
                break;
            case R.id.cv_card_back:
                ThirdPartEventUtils.logUmengEvent(getApplicationContext(), "PA_verify_btn_takeopic");
                requestBackCardPhoto();
                break;
            default:
                break;
        }
    }

    private void requestBackCardPhoto() {
        // The scan is deferred until grantCamera confirms camera permission. Tapping the other
        // side before that replaces it, so only the latest tap is acted on.
        pendingCapture = () -> startBackCardScan();
        requestStoragePermissions();
    }

    private void requestFrontCardPhoto() {
        pendingCapture = () -> startFrontCardScan();
        requestStoragePermissions();
    }

    private void requestStoragePermissions() {
        permissionHelper.requestPermissions(this, new PermissionHelper.CallBackArray() {
            @Override
            public void granted(String[] permissions) {
                onStoragePermissionsGranted(permissions.length);
            }

            @Override
            public void denied(String[] permissions) {
                onStoragePermissionsDenied();
            }
        }, storagePermissions);
    }

    private void onStoragePermissionsGranted(int count) {
        permissionHelper.clearCallBackArray();
        // Example: with the two storage permissions, a callback reporting 2 granted moves on to
        // the camera request, while one reporting fewer stops here with no message.
        if (storagePermissions.length == count) {
            // This request has no callback object. Its outcome reaches grantCamera or denyCamera
            // through their permission annotations.
            permissionHelper.requestPermissions(ReUploadDocumentActivity.this, Manifest.permission.CAMERA);
        }
    }

    private void onStoragePermissionsDenied() {
        permissionHelper.clearCallBackArray();
        BaseUtils.showMessage(ReUploadDocumentActivity.this, getString(R.string.permission_denied_storage));
    }

    @PermissionGranted(Manifest.permission.CAMERA)
    void grantCamera() {
        // Re-checks the actual camera permission rather than relying on the callback alone, and
        // shows the camera message if it is still missing.
        if (!PermissionUtil.hasCameraPermission()) {
            BaseUtils.showMessage(ReUploadDocumentActivity.this, getString(R.string.permission_denied_camera));
            return;
        }
        if (pendingCapture == null) {
            return;
        }
        // The runnable is cleared after running, so a later camera grant without a new tap does
        // not start another scan.
        pendingCapture.run();
        pendingCapture = null;
    }

    @PermissionDenied(Manifest.permission.CAMERA)
    void denyCamera() {
        BaseUtils.showMessage(ReUploadDocumentActivity.this, getString(R.string.permission_denied_camera));
    }

    private void startBackCardScan() {
        // The card type comes back in CardScanResultEvent.requestType and is matched as the back
        // image in onCardScanResult.
        IdCardScanActivity.startIdCardScanActivity(this, IdCardScanActivity.INTENT_FLAG_ID_CARD_BACK);
    }

    private void startFrontCardScan() {
        // The same flag comes back as requestType in the result event and selects the front slot
        // there.
        IdCardScanActivity.startIdCardScanActivity(this, IdCardScanActivity.INTENT_FLAG_ID_CARD_FRONT);
    }

    /**
     * 处理证件扫描上传的结果
     */
    @Subscribe
    public void onCardScanResult(CardScanResultEvent event) {
        // Failed scans and results without a server key are ignored, leaving the previous image
        // and button state as they were.
        if (!event.success || TextUtils.isEmpty(event.serverKey)) {
            return;
        }
        // The local file is recorded before the type is matched, so onDestroy deletes every
        // accepted scan, including ones later replaced by a rescan.
        imagePaths.add(event.filePath);
        switch (event.requestType) {
            case IdCardScanActivity.INTENT_FLAG_ID_CARD_FRONT:
                // The server key, not the local path, is what gets submitted. Rescanning the same
                // side overwrites the key under the same name.
                putDocumentData(documentBeans.get(0), "frontImage", event.serverKey);
                showCardImage(ivCardFront, event.filePath);
                break;
            case IdCardScanActivity.INTENT_FLAG_ID_CARD_BACK:
                putDocumentData(documentBeans.get(0), "backImage", event.serverKey);
                showCardImage(ivCardBack, event.filePath);
                break;
            default:
        }
        // Runs for every accepted result, so the button turns on as soon as the second side
        // arrives.
        updateConfirmButton();
    }

    private void putDocumentData(ReUploadDocRequest.ReUploadDocRequestBean document, String key, String fileName) {
        // data is keyed by "frontImage" or "backImage", and its values are the server keys.
        document.data.put(key, fileName);
    }

    private void showCardImage(ImageView imageView, String localPath) {
        // An empty path leaves the image view unchanged.
        if (TextUtils.isEmpty(localPath)) return;
        try {
            File file = new File(localPath);
            Uri uri = Uri.fromFile(file);
            Imager.getInstance().loadImage(this, uri, imageView);
            imageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any failure while building the URI or loading the image is reported as a
            // storage-permission message instead of crashing.
            BaseUtils.showMessage(ReUploadDocumentActivity.this, getString(R.string.open_storage_permission));
        }
    }
    /**
     * 根据已上传的证件更新提交按钮状态
     */
    private void updateConfirmButton() {
        // Only index 0 is walked. If the ID bit is clear, the loop reaches the assignment and
        // enables the button; if it is set, the button is enabled only when the bean holds both
        // frontImage and backImage. Example: flag 1 with only frontImage breaks out with false,
        // and after backImage arrives the loop sets true.
        boolean isNextEnable = false;
        for (int index = 0; index <= 0; index++) {
            if (((1 << index) & button_enable_flag) != 0) {
                //判读如果是ID证件的时候，专门做一条通道
                if (CollectionUtils.isEmpty(documentBeans.get(index).data)) {
                    isNextEnable = false;
                    break;
                } else if (index == 0 && (documentBeans.get(index).data.get("frontImage") == null
                        || documentBeans.get(index).data.get("backImage") == null)) {
                    isNextEnable = false;
                    break;
                }
            }
            isNextEnable = true;
        }
        btnConfirm.setEnabled(isNextEnable);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        if (BaseUtils.isFastClick()) {
            return;
        }
        if (!validateDocuments()) {
            return;
        }
        submitDocuments();
    }

    /**
     * 进行校验有些数据是否存在
     */
    private boolean validateDocuments() {
        //如果包含了ID的标记
        if ((button_enable_flag & 1) != 0) {
            //如果整个ID的data数据是空
            if (CollectionUtils.isEmpty(documentBeans.get(0).data)) {
                // Checked in the same order as the button rule, so each missing piece gets its own
                // message: an empty map or a missing front asks for the front, and a missing back
                // asks for the back.
                BaseUtils.showMessage(this, getString(R.string.please_upload_front_id_card));
                return false;
            }
            if (documentBeans.get(0).data.get("frontImage") == null) {
                BaseUtils.showMessage(this, getString(R.string.please_upload_front_id_card));
                return false;
            }
            if (documentBeans.get(0).data.get("backImage") == null) {
                BaseUtils.showMessage(this, getString(R.string.please_upload_back_id_card));
                return false;
            }
        }
        // When no ID was requested nothing is checked, and the submission goes ahead.
        return true;
    }

    private void submitDocuments() {
        showLoadingDialog();
        //请求进行数据上传
        apiHelper.create()
                .reUploadDocuments(buildUploadRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<CashBooleanResponse>(ReUploadDocumentActivity.this) {
                    @Override
                    public void onSuccess(CashBooleanResponse result) {
                        // Finishing the screen leads to onDestroy, which deletes the scanned
                        // files.
                        dismissLoadingDialog();
                        //上传成功后直接关闭页面
                        finish();
                    }
                });
    }

    /**
     * 组装上传证件的请求数据
     */
    private ReUploadDocRequest buildUploadRequest() {
        // Collects beans from indexes 0 to 4 in order, skipping empty slots. addDocumentType fills
        // only index 0, so the list holds the ID bean when ID was requested and is empty
        // otherwise.
        List<ReUploadDocRequest.ReUploadDocRequestBean> documents = new ArrayList<>();
        for (int index = 0; index <= 4; index++) {
            if (documentBeans.get(index) != null) {
                documents.add(documentBeans.get(index));
            }
        }
        ReUploadDocRequest request = new ReUploadDocRequest();
        request.documents = documents;
        return request;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes each scan recorded in onCardScanResult. Paths are kept for the whole life of the
        // activity, so no file is removed earlier.
        for (String imagePath : imagePaths) {
            ImageUtil.deleteExternalImage(this, imagePath);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ReUploadDocIndex {
    }
}

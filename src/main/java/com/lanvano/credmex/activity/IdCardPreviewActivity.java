/*
 * Shows ID-card capture guidance before scanning, with four tips listed in a RecyclerView and the
 * back-side card hidden. Tapping the front card or the commit button records a pending capture and
 * requests camera permission. When the permission is granted, that pending capture opens
 * IdCardScanActivity for the front side. Back presses ask for confirmation, and confirming posts
 * EventScanIdCard(false) and closes the screen, while an EventScanIdCard with a true result closes
 * it directly.
 */
package com.lanvano.credmex.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.IdCardScanStepAdapter;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.EventScanIdCard;
import com.lanvano.credmex.models.IdCardScanStepInfo;
import com.lanvano.credmex.utils.PermissionUtil;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdCardPreviewActivity extends CommonActivity {

    @BindView(R.id.cv_id_card_back)
    CardView mCvIdCardBack;

    @BindView(R.id.tv_tip_take_id_card_photo)
    TextView mTvTipTakeIdCardPhoto;

    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    @BindView(R.id.iv_id_card_front)
    ImageView mIvIdCardFront;

    @BindView(R.id.iv_id_card_back)
    ImageView mIvIdCardBack;


    @BindView(R.id.rv_step)
    RecyclerView rvStep;


    // Permission
    private final int permissionRequestCode = 11;
    private PermissionHelper permissionHelper = new PermissionHelper();
    /**
     * The pending action is set before the permission request and run at most once per grant, then
     * cleared.
     */
    private Runnable pendingCameraAction;


    private IdCardScanStepAdapter stepAdapter;

    ArrayList<IdCardScanStepInfo> stepInfos;

    @Override
    protected void initViews() {
        super.initViews();
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        setTitle(R.string.take_photo_of_id_card);
        mBtnCommit.setText(R.string.begin_take_picture);
        // The back card is hidden, and its click falls to the default branch of onViewClicked
        // anyway.
        mCvIdCardBack.setVisibility(View.GONE);
        initStepInfos();
        stepAdapter = new IdCardScanStepAdapter(this, stepInfos);
        rvStep.setLayoutManager(new LinearLayoutManager(this));
        rvStep.setAdapter(stepAdapter);
    }

    private void initStepInfos() {
        // The list is created lazily with capacity 4 and cleared before filling, so repeated calls
        // leave exactly four entries.
        if (null == stepInfos) {
            stepInfos = new ArrayList<>(4);
        }

        stepInfos.clear();
        stepInfos.add(new IdCardScanStepInfo(getResources().getString(R.string.across_screen_to_photo),
                R.drawable.easycash_ic_step_one));
        stepInfos.add(new IdCardScanStepInfo(getResources().getString(R.string.edge_is_complete),
                R.drawable.easycash_ic_step_two));
        stepInfos.add(new IdCardScanStepInfo(getResources().getString(R.string.font_clear),
                R.drawable.easycash_ic_step_three));
        stepInfos.add(new IdCardScanStepInfo(getResources().getString(R.string.no_facula),
                R.drawable.easycash_ic_step_four));
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_ec_id_card_preview;
    }

    @OnClick({R.id.cv_id_card_front, R.id.cv_id_card_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        // Only the front card and the commit button start a capture, and every other id is
        // ignored.
        switch (view.getId()) {
            case R.id.cv_id_card_front:
            case R.id.btn_commit:
                requestCameraThenCapture();
                break;
            default:
                break;
        }
    }

    private void requestCameraThenCapture() {
        pendingCameraAction = this::startCapture;
        requestCameraPermission();
    }

    private void startCapture() {
        openIdCardScanner();
    }

    private void requestCameraPermission() {
        permissionHelper.requestPermissions(this, "android.permission.CAMERA");
    }

    @PermissionGranted("android.permission.CAMERA")
    void grantedCamera() {
        // The actual camera permission is checked again even inside the granted callback. If it is
        // missing, the denial toast is shown and the pending action is kept.
        if (!PermissionUtil.hasCameraPermission()) {
            BaseUtils.showLongToast(this, getString(R.string.permission_denied_camera));
            return;
        }
        // A null action means no capture is pending. Running and then clearing it keeps one grant
        // to one capture.
        if (pendingCameraAction == null) return;
        pendingCameraAction.run();
        pendingCameraAction = null;
    }

    @PermissionDenied("android.permission.CAMERA")
    void deniedCamera() {
        BaseUtils.showLongToast(this, getString(R.string.permission_denied_camera));
    }

    private void openIdCardScanner() {
        // The front image is cleared 200 ms later, while the scanner is being opened for the front.
        mIvIdCardFront.postDelayed(this::clearFrontImage, 200L);
        IdCardScanActivity.startIdCardScanActivity(this, IdCardScanActivity.INTENT_FLAG_ID_CARD_FRONT);
    }

    private void clearFrontImage() {
        mIvIdCardFront.setBackgroundColor(Color.TRANSPARENT);
        mIvIdCardFront.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static void startIdCardPreviewActivity(Activity activity) {
        Intent intent = new Intent(activity, IdCardPreviewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly and always asks through the dialog first.
        showAuthConfirmGoBackDialog();
    }

    public void showAuthConfirmGoBackDialog() {
        String title = getString(R.string.live_warm_prompt);
        String message = getString(R.string.live_warm_tips);

        new AlertDialog.Builder(this, R.style.CommonAlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(getString(R.string.affirm_back), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The false result is posted before finishing. idCardScanEvent here ignores
                    // false, so only a true result closes this screen through the bus.
                    EventBus.getDefault().post(new EventScanIdCard(false));
                    IdCardPreviewActivity.this.finish();
                    // The dialog click is also passed to the tracking helper.
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                }
            })
            .setPositiveButton(getString(R.string.continue_write), null)
            .show();
    }

    /**
     * The handler is delivered on the main thread, so finish is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void idCardScanEvent(EventScanIdCard event) {
        if (null == event) {
            return;
        }

        if (event.result) {
            finish();
        }
    }

}

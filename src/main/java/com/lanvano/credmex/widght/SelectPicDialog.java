package com.lanvano.credmex.widght;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.supertoolkit.widgets.BaseUtils;

public class SelectPicDialog extends DialogFragment {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_select_file)
    TextView tvSelectFile;
    /**
     * MediaStore row created by openCamera as the capture target; it is given to the listener on
     * success and deleted and cleared when a camera result is not OK.
     */
    protected Uri cameraUri;
    private SelectPicDialogListener listener;
    private CommonActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting here means attaching to a host that is not a CommonActivity throws
        // ClassCastException; the stored activity launches both intents and supplies the content
        // resolver.
        this.activity = (CommonActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only affects the dialog if it runs before the dialog is built, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.transparentDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_upload, container);
        ButterKnife.bind(this, view);
        // 点击空白区域框体不会消失
        Window window = getDialog().getWindow();
        // Turning off cancelable also stops the back key from closing the dialog, so only the
        // three buttons dismiss it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Removing the decor padding lets the MATCH_PARENT width reach both screen edges,
            // giving a full-width bottom sheet.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return view;
    }

    public void setListener(SelectPicDialogListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_camera, R.id.tv_select_file})
    public void onClickView(View view) {
        // Every branch, including cancel, falls through to dismiss() after its launch.
        switch (view.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_camera:
                openCamera();
                break;
            case R.id.tv_select_file:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 101);
                break;
        }
        dismiss();
    }

    protected void openCamera() {
        try {
            //检测是否有存储卡
            String sdStatus = Environment.getExternalStorageState();
            // Any storage state other than mounted shows the no-card message and returns before a
            // MediaStore row is created.
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                BaseUtils.showMessage(activity, getResources().getString(R.string.no_sdcard));
                return;
            }

            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // The grant flags let the camera app write the photo into the content Uri passed as
            // EXTRA_OUTPUT.
            getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Stored before launching so the result handler can either deliver this Uri or delete
            // the row.
            cameraUri = uri;
            activity.startActivityForResult(getImageByCamera, 102);

        } catch (Exception e) {
            // Any exception during setup, for example from the insert, is logged and reported to
            // the user as the permission tip.
            e.printStackTrace();
            BaseUtils.showMessage(activity, getResources().getString(R.string.c_s_permission_tip));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results notify nobody; a cancelled capture also drops its empty row.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // A picker result may come back with no Intent or no data Uri; in that case the
                // listener is not called.
                Uri uri = data == null ? null : data.getData();
                if (listener != null && uri != null) {
                    listener.onFilePicked(uri);
                }
            }
            else if (requestCode == 102) {
                listener.onCameraPicked(cameraUri);
            }
        }
        else if (requestCode == 102 && cameraUri != null) {
            activity.getContentResolver().delete(cameraUri, null, null);
            cameraUri = null;
        }
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // 已添加时不再重复显示
        manager.executePendingTransactions();
        if (isAdded()) return;
        super.show(manager, tag);
    }

    /**
     * onCameraPicked receives the MediaStore Uri created before capture; onFilePicked receives the
     * Uri the picker returned.
     */
    public interface SelectPicDialogListener {
        void onCameraPicked(Uri uri);
        void onFilePicked(Uri uri);

    }
}

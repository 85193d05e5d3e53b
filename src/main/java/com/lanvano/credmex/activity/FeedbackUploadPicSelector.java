/*
 * Runs the picture-attachment row of the feedback screen: up to three slots in a LinearLayout,
 * where the slot after the last picture acts as an add button until three pictures are held.
 * Tapping add asks for storage and then camera permission and opens SelectPicDialog. Each picked
 * uri is copied to cache on an io thread, and a copy of 2 MB or more is compressed in a second io
 * pass before it is added on the main thread. Child i of the container shows picPaths[i], so every
 * add or removal rebinds slots and moves the add button. Temporary copies and camera uris are
 * tracked until clearTempFiles deletes them, and the host activity must forward results through
 * handleActivityResult.
 */
package com.lanvano.credmex.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvano.bananalibrary.common.imageLoader.Imager;
import com.lanvano.credmex.R;
import com.lanvano.credmex.utils.ImageUtil;
import com.lanvano.credmex.widght.SelectPicDialog;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.filetools.FilePathUtil;
import com.lanvano.supertoolkit.imagetools.BitmapUtil;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class FeedbackUploadPicSelector {

    /**
     * Caps both picPaths and the number of slots, so the add button disappears once three pictures
     * are held.
     */
    private static final int MAX_PIC_COUNT = 3;

    private LinearLayout picContainer;
    private FeedbackActivity activity;
    private SelectPicDialog selectPicDialog;

    /**
     * Paths shown in the slots, in slot order; each entry is either the cache copy or its
     * compressed version, whichever one addPicture received.
     */
    private List<String> picPaths = new ArrayList<>(MAX_PIC_COUNT);

    // Content uris reported by the dialog that are deleted again in clearTempFiles
    private Set<Uri> pendingUris = new HashSet<>();
    /**
     * Outputs written by compressFile; an entry is deleted when its picture is removed, or else in
     * clearTempFiles.
     */
    private List<String> compressedPaths = new ArrayList<>();
    /**
     * Cache copies from compressUri; a copy that was replaced by its compressed version never
     * enters picPaths, so it stays listed here until clearTempFiles.
     */
    private List<String> processedPaths = new ArrayList<>(MAX_PIC_COUNT);

    /**
     * Slot views taken out of the container; createItemView reuses them from the end of the list
     * before it inflates new ones.
     */
    private List<View> recycledViews = new LinkedList<>();

    private int edgeMargin;
    private int itemSpacing;
    private int itemWidth;
    private int itemHeight;

    public FeedbackUploadPicSelector(LinearLayout picContainer, FeedbackActivity activity) {
        this.picContainer = Objects.requireNonNull(picContainer);
        this.activity = Objects.requireNonNull(activity);
        init();
    }

    private void init() {
        // Available width is the screen width less ds50 on each side.
        int picContainerWidth = ScreenUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.ds50) * 2;

        itemSpacing = activity.getResources().getDimensionPixelSize(R.dimen.ds10);
        edgeMargin = activity.getResources().getDimensionPixelSize(R.dimen.ds2);

        // Worked example: width 1000, spacing 20 and edge margin 4 give (1000 - 40 - 8) / 3 = 317
        // px per slot after integer division, and a height of 317 * 80 / 105 = 241 px, a 105:80
        // shape.
        itemWidth = (picContainerWidth - itemSpacing * (MAX_PIC_COUNT - 1) - edgeMargin * 2) / MAX_PIC_COUNT;
        itemHeight = itemWidth * 80 / 105;

        ViewGroup.LayoutParams layoutParams = picContainer.getLayoutParams();
        layoutParams.height = itemHeight + activity.getResources().getDimensionPixelSize(R.dimen.ds6);

        // The row starts with a single add-button slot at index 0.
        View view = createItemView(0);
        setupAddButton(view);

        picContainer.addView(view);
    }

    private View createItemView(int index) {
        View view;
        if (recycledViews.isEmpty()) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_feedback_pic, picContainer, false);
        } else {
            // A reused view keeps its old image, listeners and delete visibility, so the caller
            // must run setupAddButton or bindPicture on it afterwards.
            view = recycledViews.remove(recycledViews.size() - 1);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        // The first slot gets only the edge margin, later slots get the spacing as start margin,
        // and only the third slot adds the edge margin at its end.
        layoutParams.setMarginStart(index == 0 ? edgeMargin : itemSpacing);
        layoutParams.setMarginEnd(index == MAX_PIC_COUNT - 1 ? edgeMargin : 0);

        return view;
    }

    private void setupAddButton(View rootView) {
        ImageView picPreviewImg = rootView.findViewById(R.id.iv_feedback_pic_content);
        // Scale type and delete visibility are reset because the same view may have shown a
        // picture before.
        picPreviewImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        picPreviewImg.setImageResource(R.drawable.easycash_ic_feedback_pic_add);
        picPreviewImg.setOnClickListener(view -> onAddClicked(view));

        ImageView deleteButton = rootView.findViewById(R.id.iv_feedback_pic_delete);
        deleteButton.setVisibility(View.INVISIBLE);
    }

    private void onAddClicked(View view) {
        // Fast repeated taps are ignored, but the click is still tracked.
        if (!BaseUtils.isFastClick()) {
            requestStoragePermission();
        }

        AutoTrackHelper.trackViewOnClick(view);
    }

    private void bindPicture(View pictureView, int index) {
        ImageView picPreviewImg = pictureView.findViewById(R.id.iv_feedback_pic_content);
        picPreviewImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // These listeners capture index, so once a removal shifts the pictures, the slots must be
        // bound again to pick up their new index.
        picPreviewImg.setOnClickListener(view -> onPictureClick(index, view));

        Imager.getInstance().loadImage(activity, picPaths.get(index), picPreviewImg);

        ImageView deleteButton = pictureView.findViewById(R.id.iv_feedback_pic_delete);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(view -> onDeleteClick(index, view));
    }

    private void onPictureClick(int index, View view) {
        if (!BaseUtils.isFastClick()) {
            previewPicture(index);
        }

        AutoTrackHelper.trackViewOnClick(view);
    }

    private void onDeleteClick(int index, View view) {
        if (!BaseUtils.isFastClick()) {
            removePicture(index);
        }

        AutoTrackHelper.trackViewOnClick(view);
    }

    private void requestStoragePermission() {
        // Permissions are chained: storage first, then camera, and the dialog opens only after
        // both are granted; a denial shows a toast and stops the chain.
        activity.permissionHelper.requestPermissions(activity, new PermissionHelper.CallBack() {
            @Override
            public void granted(String message) {
                requestCameraPermission();
            }

            @Override
            public void denied(String message) {
                BaseUtils.showToast(activity, activity.getString(R.string.open_storage_permission));
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void requestCameraPermission() {
        activity.permissionHelper.requestPermissions(
                activity,
                new PermissionHelper.CallBack() {
                    @Override
                    public void granted(String message) {
                        showSelectPicDialog();
                    }

                    @Override
                    public void denied(String message) {
                        BaseUtils.showToast(activity, activity.getString(R.string.open_camera_permission));
                    }
                },
                Manifest.permission.CAMERA
        );
    }

    private void showSelectPicDialog() {
        // The dialog and its listener are created once and reused on later taps.
        if (selectPicDialog == null) {
            selectPicDialog = new SelectPicDialog();
            selectPicDialog.setListener(new SelectPicDialog.SelectPicDialogListener() {
                @Override
                public void onCameraPicked(Uri uri) {
                    // Only camera uris are kept for deletion; uris from the file picker are left
                    // alone.
                    pendingUris.add(uri);
                    processPickedUri(uri);
                }

                @Override
                public void onFilePicked(Uri uri) {
                    processPickedUri(uri);
                }
            });
        }

        selectPicDialog.show(activity.getSupportFragmentManager(), "SelectPicDialog");
    }

    private void processPickedUri(Uri uri) {
        // The loading dialog is closed again by onUriError or onUriComplete.
        activity.showLoadingDialog();

        Observable
                .create((ObservableOnSubscribe<String>) emitter -> compressUri(uri, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(processedPath -> addProcessedPath(processedPath), error -> onUriError(error), () -> onUriComplete());
    }

    private void compressUri(Uri uri, ObservableEmitter<String> emitter) throws Exception {
        // Runs on an io thread; an exception thrown here is delivered through Observable.create to
        // onUriError, which only closes the loading dialog.
        String picturePath = BitmapUtil.copyUriToCache(activity, uri);
        emitter.onNext(picturePath);
        emitter.onComplete();
    }

    private void addProcessedPath(String processedPath) throws Exception {
        processFilePath(processedPath);

        processedPaths.add(processedPath);
    }

    private void onUriError(Throwable error) throws Exception {
        activity.dismissLoadingDialog();
    }

    private void onUriComplete() throws Exception {
        activity.dismissLoadingDialog();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that arrives before the dialog was ever created is dropped.
        if (selectPicDialog != null) {
            selectPicDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void processFilePath(String filePath) {
        // Empty or nonexistent paths, such as a failed copy, are ignored without a message.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File pictureFile = new File(filePath);
        if (!pictureFile.exists()) {
            return;
        }

        // Files of 2 MB or more are compressed before they are added
        if (pictureFile.length() < 2097152) {
            // 2097152 is 2 × 1024 × 1024 bytes, so a file of exactly that size takes the
            // compression branch.
            addPicture(filePath);
        } else {
            activity.showLoadingDialog();

            Observable
                    .create((ObservableOnSubscribe<String>) emitter -> compressFile(filePath, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(compressionFilePath -> addCompressedPath(compressionFilePath), error -> onFileError(error), () -> onFileComplete());
        }
    }

    private void compressFile(String filePath, ObservableEmitter<String> emitter) throws Exception {
        // Decodes the full bitmap and hands a file named feedbackImage in the temp directory to
        // saveCompressedBitmap, all on an io thread.
        String destinationPath = ImageUtil.saveCompressedBitmap(
                ImageUtil.decodeBitmap(filePath),
                new File(FilePathUtil.getTempFileDir(activity),"feedbackImage")
        );
        emitter.onNext(destinationPath);
        emitter.onComplete();
    }

    private void addCompressedPath(String compressionFilePath) throws Exception {
        // An empty result adds no picture and records nothing.
        if (!TextUtils.isEmpty(compressionFilePath)) {
            compressedPaths.add(compressionFilePath);
            addPicture(compressionFilePath);
        }
    }

    private void onFileError(Throwable error) throws Exception {
        activity.dismissLoadingDialog();
    }

    private void onFileComplete() throws Exception {
        activity.dismissLoadingDialog();
    }

    private void addPicture(String picPath) {
        // Appending first makes the new index equal to the position of the current add-button
        // slot, which bindPicture then turns into a picture slot.
        picPaths.add(picPath);

        int index = picPaths.size() - 1;

        bindPicture(picContainer.getChildAt(index), index);

        // Example: with two pictures held, a third fills index 2 and no new add button is created,
        // since a size of 3 is not below MAX_PIC_COUNT.
        if (picPaths.size() < MAX_PIC_COUNT) {
            View view = createItemView(picPaths.size());
            setupAddButton(view);

            picContainer.addView(view);
        }
    }

    private void previewPicture(int index) {
        View pictureView = picContainer.getChildAt(index);

        ImageView picPreviewImg = pictureView.findViewById(R.id.iv_feedback_pic_content);

        int[] location = new int[2];
        // The thumbnail's on-screen position and size are passed to the preview along with a copy
        // of all paths and the tapped index.
        picPreviewImg.getLocationOnScreen(location);

        int width = picPreviewImg.getWidth();
        int height = picPreviewImg.getHeight();

        PicturePreviewActivity.PreviewPictureInfo previewPictureInfo = new PicturePreviewActivity.PreviewPictureInfo();
        previewPictureInfo.imageUrls = new ArrayList<>(picPaths);
        previewPictureInfo.currentIndex = index;
        previewPictureInfo.left = location[0];
        previewPictureInfo.top = location[1];
        previewPictureInfo.width = width;
        previewPictureInfo.height = height;

        PicturePreviewActivity.startPreviewPicture(activity, previewPictureInfo);
    }

    private void removePicture(int index) {
        String removeFilePath = picPaths.remove(index);

        // Pictures after the removed one each moved down by one, so their slots are bound again to
        // show the new path and capture the new index.
        for (int i = index; i < picPaths.size(); i++) {
            View pictureView = picContainer.getChildAt(i);
            bindPicture(pictureView, i);
        }

        // The slot just after the last picture becomes the add button; before the shift it held
        // either the add button or the last picture.
        int addButtonIndex = picPaths.size();
        View addButtonView = picContainer.getChildAt(addButtonIndex);
        setupAddButton(addButtonView);

        int lastIndex = picContainer.getChildCount() - 1;
        // Example: two pictures plus the add button (3 children), remove index 1: size becomes 1,
        // child 1 becomes the add button, and child 2 is left over and recycled. With three
        // pictures, any removal leaves size 2, child 2 becomes the add button, and nothing is
        // removed.
        if (addButtonIndex < lastIndex) {
            View recycledView = picContainer.getChildAt(lastIndex);
            picContainer.removeViewAt(lastIndex);

            recycledViews.add(recycledView);
        }

        // Only temporary files made by this class are deleted; a path found in neither list stays
        // on disk.
        if (compressedPaths.contains(removeFilePath)) {
            ImageUtil.deleteExternalImage(activity, removeFilePath);
            compressedPaths.remove(removeFilePath);
        }

        if (processedPaths.contains(removeFilePath)) {
            ImageUtil.deleteExternalImage(activity, removeFilePath);
            processedPaths.remove(removeFilePath);
        }
    }

    public synchronized List<String> getPicPaths() {
        // Returns a new list, so callers cannot change the selection through it.
        return new ArrayList<>(picPaths);
    }

    public void clearTempFiles() {
        // Deletes the camera uris through the ContentResolver, then every tracked compressed and
        // cache file, leaving all three collections empty.
        deleteSelectedUris();

        deleteFiles(compressedPaths);
        deleteFiles(processedPaths);
    }

    private void deleteSelectedUris() {
        if (CollectionUtils.isEmpty(pendingUris)) {
            return;
        }

        Iterator<Uri> iterator = pendingUris.iterator();
        while (iterator.hasNext()) {
            Uri uri = iterator.next();
            if (uri != null) {
                activity.getApplication()
                        .getContentResolver()
                        .delete(uri, null, null);
            }
            // Every entry is removed through the iterator, null ones included, so the set ends
            // empty.
            iterator.remove();
        }
    }

    private void deleteFiles(List<String> needDeletePaths) {
        if (CollectionUtils.isEmpty(needDeletePaths)) {
            return;
        }

        for (String filePath : needDeletePaths) {
            ImageUtil.deleteExternalImage(activity, filePath);
        }

        // Clearing after deletion turns a second call into a no-op.
        needDeletePaths.clear();
    }

}

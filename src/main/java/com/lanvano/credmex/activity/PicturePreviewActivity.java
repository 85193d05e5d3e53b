/*
 * Full-screen pager that previews a list of images and animates the chosen one from, and back to,
 * a screen rectangle supplied by the caller. Callers pass a PreviewPictureInfo (URLs, start index,
 * and the rectangle's left, top, width and height) through startPreviewPicture. readExtras
 * restores it, initViews fills the ViewPager, and the first onResume plays the enter animation.
 * Both animations add a temporary ImageView to the window's decor view and blend its size and
 * margins between that rectangle and the pager's on-screen bounds, then remove it. Back plays the
 * exit animation, which finishes the activity when it ends.
 */
package com.lanvano.credmex.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanvano.bananalibrary.common.imageLoader.Imager;
import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.LinkedList;
import java.util.List;

public class PicturePreviewActivity extends CommonActivity {
    /**
     * Intent extra key shared by startPreviewPicture and readExtras.
     */
    private static String extraInfoKey = "info";
    /**
     * Set in onCreate and cleared by the first onResume, so the enter animation plays once per
     * created activity and not on later resumes.
     */
    private boolean pendingEnterAnimation;
    private PreviewPictureInfo pictureInfo;

    @BindView(R.id.picture_preview_container)
    LinearLayout llContainer;
    @BindView(R.id.vp_picture)
    ViewPager vpPicture;

    /**
     * When CollectionUtils reports the URL list empty, this shows a snackbar and returns without
     * starting the activity.
     */
    public static void startPreviewPicture(Activity context, PreviewPictureInfo pictureInfo) {
        if (CollectionUtils.isEmpty(pictureInfo.imageUrls)) {
            BaseUtils.showSnackBar(context, context.getString(R.string.toast_no_pictures_to_preview));
            return;
        }
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putExtra(extraInfoKey, pictureInfo);
        context.startActivity(intent);
        // Turning off the system transition leaves the custom enter animation as the only visible
        // one; onPause does the same when leaving.
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pendingEnterAnimation = true;
    }

    @Override
    protected void readExtras(Bundle data) {
        super.readExtras(data);
        // initViews and both animations dereference pictureInfo, so it must be set before
        // they run.
        pictureInfo = data.getParcelable(extraInfoKey);
    }

    @Override
    protected void initViews() {
        PictureAdapter adapter = new PictureAdapter(this, pictureInfo.imageUrls);
        vpPicture.setAdapter(adapter);
        // currentIndex must be a valid index into imageUrls, because the enter animation also
        // reads imageUrls.get(currentIndex).
        vpPicture.setCurrentItem(pictureInfo.currentIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingEnterAnimation) {
            pendingEnterAnimation = false;
            playEnterAnimation();
        }
    }

    private void playEnterAnimation() {
        // The container starts transparent and fades in with the same 0-to-1 value that moves the
        // flying image.
        llContainer.setAlpha(0);

        final ImageView flyingImage = new ImageView(this);
        flyingImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Imager.getInstance().loadImage(this, pictureInfo.imageUrls.get(pictureInfo.currentIndex), flyingImage);
        // The flying image starts exactly at the caller's rectangle, with its margins positioning
        // it inside the decor FrameLayout.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pictureInfo.width, pictureInfo.height);
        layoutParams.leftMargin = pictureInfo.left;
        layoutParams.topMargin = pictureInfo.top;
        final FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.addView(flyingImage, layoutParams);

        // viewPager 隐藏起来 直至显示大图动画结束
        vpPicture.setAlpha(0);

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            // location, viewWidth and viewHeight live in the listener so the pager's bounds are
            // measured once and reused on later frames.
            int[] location = new int[2];
            int viewWidth = 0;
            int viewHeight = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                llContainer.setAlpha(value);

                // If the pager has not been laid out yet, its width or height is 0, so the
                // measurement is retried each frame until both are non-zero. Until then, the
                // target rectangle is all zeros.
                if (viewWidth == 0 || viewHeight == 0) {
                    vpPicture.getLocationOnScreen(location);
                    viewWidth = vpPicture.getWidth();
                    viewHeight = vpPicture.getHeight();
                }

                // Linear blend between the start rectangle and the pager bounds. For example, with
                // pictureInfo.width 200, pager width 1000 and value 0.25, width = 200 * 0.75 +
                // 1000 * 0.25 = 400.
                float v = 1 - value;
                layoutParams.width = (int) (pictureInfo.width * v + viewWidth * value);
                layoutParams.height = (int) (pictureInfo.height * v + viewHeight * value);
                layoutParams.leftMargin = (int) (pictureInfo.left * v + location[0] * value);
                layoutParams.topMargin = (int) (pictureInfo.top * v + location[1] * value);
                // The layout params are changed in place, so requestLayout is needed for the new
                // size and margins to take effect.
                flyingImage.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the image has reached the pager bounds, the pager is revealed underneath.
                // The overlay then fades out and is removed from the decor view only after its
                // fade ends.
                vpPicture.setAlpha(1);
                flyingImage.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        decorView.removeView(flyingImage);
                    }
                }).start();
            }
        });
        animator.start();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; finishing is left to the end of the exit animation.
        playExitAnimation();
    }

    private void playExitAnimation() {
        int[] location = new int[2];
        vpPicture.getLocationOnScreen(location);
        final int viewWidth = vpPicture.getWidth();
        final int viewHeight = vpPicture.getHeight();

        final ImageView flyingImage = new ImageView(this);
        flyingImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Loads the page currently showing, which may differ from currentIndex, yet the image
        // still flies back to the original rectangle in pictureInfo.
        Imager.getInstance().loadImage(this, pictureInfo.imageUrls.get(vpPicture.getCurrentItem()), flyingImage);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        layoutParams.leftMargin = location[0];
        layoutParams.topMargin = location[1];
        final FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.addView(flyingImage, layoutParams);

        // INVISIBLE hides the pager but keeps its layout, so only the flying copy is seen
        // shrinking.
        vpPicture.setVisibility(View.INVISIBLE);

        // Runs from 1 to 0 with the same formula as the enter animation. At 1 the image matches
        // the pager; at 0 it matches the caller's rectangle and the container is fully faded.
        final ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            llContainer.setAlpha(value);

            float v = 1 - value;
            layoutParams.width = (int) (pictureInfo.width * v + viewWidth * value);
            layoutParams.height = (int) (pictureInfo.height * v + viewHeight * value);
            layoutParams.leftMargin = (int) (pictureInfo.left * v + location[0] * value);
            layoutParams.topMargin = (int) (pictureInfo.top * v + location[1] * value);
            flyingImage.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decorView.removeView(flyingImage);
                // Finishing only after the overlay is removed ties the close to the end of the
                // animation.
                PicturePreviewActivity.this.finish();
            }
        });
        animator.start();
    }

    @Override
    protected void onPause() {
        // Suppresses the system transition before the activity leaves, so the finish() after the
        // exit animation adds no extra animation.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_picture_preview;
    }

    /**
     * Parcelable carrier for a preview request. left, top, width and height give where the image
     * starts and returns to, and they are applied as decor-view margins and size.
     */
    public static class PreviewPictureInfo implements Parcelable {
        public List<String> imageUrls;
        public int currentIndex;
        public int left;
        public int top;
        public int width;
        public int height;

        public PreviewPictureInfo() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them. The two must change
         * together, or values shift into the wrong fields.
         */
        protected PreviewPictureInfo(Parcel in) {
            imageUrls = in.createStringArrayList();
            currentIndex = in.readInt();
            left = in.readInt();
            top = in.readInt();
            width = in.readInt();
            height = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(imageUrls);
            dest.writeInt(currentIndex);
            dest.writeInt(left);
            dest.writeInt(top);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        public static final Creator<PreviewPictureInfo> CREATOR = new Creator<PreviewPictureInfo>() {
            @Override
            public PreviewPictureInfo createFromParcel(Parcel in) {
                return new PreviewPictureInfo(in);
            }

            @Override
            public PreviewPictureInfo[] newArray(int size) {
                return new PreviewPictureInfo[size];
            }
        };
    }

    /**
     * Pager adapter that keeps the ImageViews removed by destroyItem and reuses them in
     * instantiateItem, loading the URL for the new position each time.
     */
    private static class PictureAdapter extends PagerAdapter {

        private List<String> pictureUrls;
        private Context context;

        private List<ImageView> recycledViews = new LinkedList<>();

        public PictureAdapter(Context context, List<String> pictureUrls) {
            this.context = context;
            this.pictureUrls = pictureUrls;
        }

        @Override
        public int getCount() {
            return pictureUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView;
            if (!recycledViews.isEmpty()) {
                imageView = recycledViews.remove(0);
            } else {
                imageView = new ImageView(context);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Imager.getInstance().loadImage(context, pictureUrls.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView imageView = (ImageView) object;
            container.removeView(imageView);
            recycledViews.add(imageView);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison matches a page to its view.
            return view == object;
        }
    }
}

/*
 * Builds a pager view in code: a full-size ViewPager showing each holder's detailView, with a
 * horizontal strip of each holder's pageView stacked on top and an optional row of dot indicators.
 * The caller constructs the holder, optionally calls setIndicatorData and setSelectListener, then
 * calls setHolders and adds getRootLayout() to its own hierarchy. When the pager settles on a
 * page, one listener notifies the caller, recolours the dots and animates the strip so it scrolls
 * in step with the pager. The holder list is shared by the adapter, the listener and the indicator
 * builder, so it must keep its size after setHolders.
 */
package com.lanvano.credmex.widght;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerHolder {

  private final Context context;

  private RelativeLayout relativeLayout;
  private HorizontalScrollView scrollView;
  private LinearLayout indicatorLayout;
  private LinearLayout contentLayout;
  /**
   * Starts as an empty list and is replaced by the list passed to setHolders, which is stored
   * without copying, so later changes by the caller are seen by the adapter and the listener.
   */
  private List<InnerHolder> holders;
  private ViewPager viewPager;
  private InnerIndicatorData indicatorData;
  /**
   * Read only inside setupPager, so setIndicatorData must be called before setHolders for the dots
   * to be built.
   */
  private boolean hasIndicator = false;
  /**
   * Read on each page change rather than at setup, so it can be set or replaced at any time.
   */
  private InnerPagerSelectListener selectListener;

  public ViewPagerHolder(Context context) {
    this.context = context;
    this.holders = new ArrayList<>();
    initViews();
  }

  /**
   * The pager is added before the scroll view, so the strip is drawn over the pager; the indicator
   * row, added later in setupPager, is drawn over both.
   */
  private void initViews() {
    relativeLayout = new RelativeLayout(context);
    viewPager = createViewPager(relativeLayout, context);

    scrollView = createScrollView(relativeLayout, context);
    contentLayout = createContentLayout(scrollView, context);
  }

  /**
   * Builds one dot per holder, sized from indicatorData.size, and marks the first dot as selected
   * because the pager starts on page 0.
   */
  private LinearLayout createIndicator(RelativeLayout relativeLayout, Context context,
      InnerIndicatorData indicatorData) {

    final LinearLayout layout = new LinearLayout(context);
    // With no holders, the empty layout is returned without being attached to the root.
    if (holders == null || holders.isEmpty()) {
      return layout;
    }

    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layout.setLayoutParams(layoutParams);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // A bottomMargin of 0 falls back to 100 pixels, so the dots cannot sit flush against the
    // bottom edge.
    layoutParams.bottomMargin = indicatorData.bottomMargin == 0 ? 100 : indicatorData.bottomMargin;

    layout.setGravity(Gravity.CENTER);
    layout.setOrientation(LinearLayout.HORIZONTAL);
    relativeLayout.addView(layout, layoutParams);

    int itemSize = holders.size();
    for (int i = 0; i < itemSize; i++) {
      final ImageView imageView = new ImageView(context);
      final LinearLayout.LayoutParams iLayoutParams = new LinearLayout.LayoutParams(
          indicatorData.size, this.indicatorData.size);
      iLayoutParams.leftMargin = indicatorData.margin;
      iLayoutParams.rightMargin = indicatorData.margin;

      imageView.setBackgroundDrawable(indicatorData.getNormalDrawable());
      layout.addView(imageView, iLayoutParams);
    }
    ImageView imageView = (ImageView) layout.getChildAt(0);
    imageView.setBackgroundDrawable(indicatorData.getSelectedDrawable());
    return layout;
  }

  /**
   * Despite its name, this moves the page-view strip, not the dots: it pins the scroll view to the
   * parent's bottom by editing the RelativeLayout params that createScrollView attached.
   */
  public void setIndicatorBottomMargin(int bottomMargin) {
    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView
        .getLayoutParams();
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    layoutParams.bottomMargin = bottomMargin;
  }


  /**
   * Installs the pages; this can throw if the list is null or empty.
   */
  public void setHolders(List<InnerHolder> holders) {
    this.holders = holders;
    setupPager();
  }

  public RelativeLayout getRootLayout() {
    return relativeLayout;
  }

  private void setupPager() {
    if (holders == null || holders.size() == 0) {
      throw new RuntimeException(this.getClass().getSimpleName() + " mList can't be null or empty!");
    }

    // Fills the strip, hooks the listener and sets the adapter, then builds the dots from the same
    // holder list, so the dot count always equals holders.size().
    addPageViews(context, contentLayout);
    addPageChangeListener(viewPager, contentLayout, holders);
    viewPager.setAdapter(new InnerPagerAdapter());

    if (hasIndicator) {
      indicatorLayout = createIndicator(relativeLayout, context, indicatorData);
    }
  }

  public void setIndicatorData(InnerIndicatorData indicatorData) {
    this.indicatorData = indicatorData;
    hasIndicator = true;
  }

  public void setSelectListener(InnerPagerSelectListener selectListener) {
    this.selectListener = selectListener;
  }

  private void addPageChangeListener(ViewPager viewPager, final LinearLayout contentLayout,
      List<InnerHolder> holders) {
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      // Horizontal scroll distance per page, computed once from the strip's width when the
      // animator is first created.
      private float pageWidthStep;

      @Override
      public void onPageSelected(int position) {
        if (selectListener != null) {
          selectListener.onItemSelected(ViewPagerHolder.this.holders.get(position), position);
        }
        if (indicatorLayout != null) {
          int childCount = indicatorLayout.getChildCount();
          for (int i = 0; i < childCount; i++) {
            View child = indicatorLayout.getChildAt(i);
            if (i == position) {
              child.setBackgroundDrawable(indicatorData.getSelectedDrawable());
            } else {
              child.setBackgroundDrawable(indicatorData.getNormalDrawable());
            }
          }
        }
        // The first selection creates the animator, which is not yet running, so it takes the
        // delayed branch; later, if a previous animation is still running, it is restarted from
        // the current scroll position instead of being queued.
        ValueAnimator animator = getAnimator();
        if (animator.isRunning()) {
          animator.cancel();
          animator.setIntValues(scrollView.getScrollX(), (int) (pageWidthStep * position));
          animator.start();
        } else {
          // The 100 ms delay leaves time for layout, so contentLayout's width is used for
          // pageWidthStep when it is first computed.
          viewPager.postDelayed(() -> animateToPage(position), 100);
        }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      private void animateToPage(int position) {
        animator.setIntValues(scrollView.getScrollX(), (int) (pageWidthStep * position));
        animator.start();
      }

      // Created lazily by getAnimator and reused for every page change; animateToPage relies on
      // getAnimator having already set it.
      ValueAnimator animator;

      private ValueAnimator getAnimator() {
        if (animator != null) {
          return animator;
        }

        animator = new ValueAnimator();

        int width = contentLayout.getWidth();
        int count = ViewPagerHolder.this.holders.size();
        animator.setDuration(400);
        // The width is divided as integers before becoming a float; for example, a width of 3240
        // with 3 holders gives a step of 1080, so page 2 scrolls to 2160, while a width of 1000
        // with 3 holders gives 333.
        pageWidthStep = width / count;
        animator.addUpdateListener(valueAnimator -> onAnimationUpdate(valueAnimator));
        return animator;
      }

      private void onAnimationUpdate(ValueAnimator animation) {
        Integer scrollToX = (Integer) animation.getAnimatedValue();
        // Only the horizontal offset changes; the current vertical scroll is kept.
        scrollView.scrollTo(scrollToX, scrollView.getScrollY());
      }

    });
  }

  public interface InnerPagerSelectListener {

    void onItemSelected(InnerHolder holder, int position);
  }

  /**
   * Each page view gets the full default display width in pixels, so the strip is as many screens
   * wide as there are page views; holders with a null pageView are skipped.
   */
  private LinearLayout addPageViews(Context context, LinearLayout contentLayout) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    int screenWidth = wm.getDefaultDisplay().getWidth();
    for (InnerHolder holder : holders) {
      View view = holder.pageView;
      if (view == null) {
        continue;
      }
      final LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
      // CENTER_INSIDE fits images within the screen-wide slot without cropping them.
      if (view instanceof ImageView) {
        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      }
      contentLayout.addView(view, layoutParams);
    }
    return contentLayout;
  }

  private LinearLayout createContentLayout(HorizontalScrollView scrollView, Context context) {
    final LinearLayout layout = new LinearLayout(context);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    scrollView.addView(layout, layoutParams);
    return layout;
  }

  private HorizontalScrollView createScrollView(RelativeLayout relativeLayout, Context context) {
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    final HorizontalScrollView scrollView = new InnerHorizontalView(context);
    relativeLayout.addView(scrollView, layoutParams);
    scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    scrollView.setHorizontalScrollBarEnabled(false);
    // Disabled and unfocusable so that it only moves through scrollTo calls from the page-change
    // animator.
    scrollView.setEnabled(false);
    scrollView.setFocusable(false);
    return scrollView;
  }

  private ViewPager createViewPager(RelativeLayout relativeLayout, Context context) {
    ViewPager viewPager = new ViewPager(context);
    relativeLayout.addView(viewPager, new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return viewPager;
  }

  /**
   * to control the {@link HorizontalScrollView}, forbid touch event
   */
  class InnerHorizontalView extends HorizontalScrollView {

    public InnerHorizontalView(Context context) {
      super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
      // Returning false means the strip never consumes a touch gesture itself.
      return false;
    }
  }

  /**
   * Pages are the holders' existing detailView instances, so each page object is the view itself,
   * and views are added to and removed from the container rather than recreated.
   */
  public class InnerPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return holders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

      // Every holder must have a detailView; a null one makes paging fail with a RuntimeException
      // once that page is created.
      View view = ViewPagerHolder.this.holders.get(position).detailView;
      if (view == null) {
        throw new RuntimeException(
            this.getClass().getSimpleName() + " innerHolder detailView can not be null");
      }
      // A view without layout params gets MATCH_PARENT in both directions before it is added to
      // the pager.
      if (view.getLayoutParams() == null) {
        view.setLayoutParams(
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
      }
      container.addView(view, view.getLayoutParams());
      return view;
    }

    /**
     * Returns the holder index whose detailView equals the object; for any other object it falls
     * back to the PagerAdapter default, which is POSITION_UNCHANGED.
     */
    @Override
    public int getItemPosition(Object object) {
      for (int i = 0; i < holders.size(); i++) {
        if (ViewPagerHolder.this.holders.get(i).detailView.equals(object)) {
          return i;
        }
      }
      return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
      super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return super.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
      return super.getPageWidth(position);
    }
  }

  /**
   * pageView is shown in the top strip and may be null; detailView is the pager page and must be
   * set.
   */
  public static class InnerHolder {

    public View pageView;
    public View detailView;
  }

  /**
   * Holds the dot colours as ARGB ints, plus the dot size, side margin and bottom margin in
   * pixels.
   */
  public static class InnerIndicatorData {

    int selectedColor;
    int normalColor;
    int size;
    int margin;
    int bottomMargin;

    public InnerIndicatorData(int selectedColor, int normalColor, int size, int margin,
        int bottomMargin) {
      this.selectedColor = selectedColor;
      this.normalColor = normalColor;
      this.size = size;
      this.margin = margin;
      this.bottomMargin = bottomMargin;
    }

    /**
     * Each call builds a new drawable, so every dot gets its own instance.
     */
    public Drawable getSelectedDrawable() {
      GradientDrawable drawable = createDrawable();
      drawable.setColor(selectedColor);
      return drawable;
    }

    public Drawable getNormalDrawable() {
      GradientDrawable drawable = createDrawable();
      drawable.setColor(normalColor);
      return drawable;
    }

    /**
     * Produces a filled oval whose intrinsic size is size by size pixels; the caller then sets its
     * fill colour.
     */
    private GradientDrawable createDrawable() {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setShape(GradientDrawable.OVAL);
      drawable.setUseLevel(false);
      drawable.setSize(size, size);
      return drawable;
    }

  }

}

/*
 * Draws a row of rounded pill indicators for a ViewPager, with the selected pill wider and more
 * opaque, and blends width and alpha between two pills while the pager scrolls. setViewPager
 * attaches page and adapter listeners, and the adapter listener registers a data observer. As a
 * result, adapter swaps and data changes both rebuild the Indicator list through resetIndicators.
 * The page listener mutates those objects, onDraw only reads them, and reaching the idle scroll
 * state rebuilds them from lastSelectPosition. A defaultIndicatorCount other than -1 overrides the
 * adapter count, and pages map to pills modulo the count.
 */
package com.lanvano.supertoolkit.widgets.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvano.supertoolkit.R;
import com.lanvano.supertoolkit.customtools.Logger;

import java.util.ArrayList;

/**
 * ViewPager 页面指示器，选中的圆点展开并加深透明度
 */
public class ViewPagerIndicatorView extends View {

    private Paint paint;
    private ViewPager viewPager;

    // 默认点数量
    private int defaultIndicatorCount;
    // 实际点数
    private int indicatorCount = 0;
    // 最小圆点宽度
    private float indicatorWidth;
    // 圆点间距
    private float indicatorSpace;
    // 圆点展开宽度
    private float indicatorExpandWidth;
    // 圆点扩展Delta
    private float expandDelta;
    // 圆点颜色
    private int indicatorColor;
    // 透明度
    private float alphaDelta;

    /**
     * One entry per drawn pill; pill i stands for every page whose index modulo indicatorCount is
     * i.
     */
    private ArrayList<Indicator> indicators = new ArrayList<>();
    /**
     * When true, the page callbacks log scroll and selection values through Logger.
     */
    private boolean debug = false;
    // 记录上一次选择位置
    private int lastSelectPosition = 0;
    // 选择状态的透明度
    private float selectAlpha = 0.9F;
    /**
     * Both alphas are fractions from 0 to 1, turned into 0–255 paint alpha by Indicator.getAlpha.
     */
    private float unselectAlpha = 0.4F;

    public ViewPagerIndicatorView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ViewPagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Without attributes the dimension and color defaults apply, and the alphas keep their field
     * initializers. A defaultIndicatorCount of -1 means the pill count follows the adapter.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            indicatorWidth = getResources().getDimensionPixelOffset(R.dimen.ds10);
            indicatorExpandWidth = getResources().getDimensionPixelOffset(R.dimen.ds20);
            indicatorSpace = getResources().getDimensionPixelOffset(R.dimen.ds10);
            indicatorColor = getResources().getColor(R.color.superkit_d8d8d8);
            defaultIndicatorCount = -1;
        } else {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.ViewPagerIndicatorView);
            selectAlpha = a.getFloat(R.styleable.ViewPagerIndicatorView_indicatorSelectAlpha, 0.9F);
            unselectAlpha = a.getFloat(R.styleable.ViewPagerIndicatorView_indicatorUnSelectAlpha, 0.4F);
            indicatorWidth = a.getDimensionPixelOffset(R.styleable.ViewPagerIndicatorView_indicatorWidth, getResources().getDimensionPixelOffset(R.dimen.ds10));
            indicatorSpace = a.getDimensionPixelOffset(R.styleable.ViewPagerIndicatorView_indicatorSpace, getResources().getDimensionPixelOffset(R.dimen.ds10));
            indicatorExpandWidth = a.getDimensionPixelOffset(R.styleable.ViewPagerIndicatorView_indicatorExpandWidth, getResources().getDimensionPixelOffset(R.dimen.ds20));
            indicatorColor = a.getColor(R.styleable.ViewPagerIndicatorView_indicatorColor, getResources().getColor(R.color.superkit_d8d8d8));
            defaultIndicatorCount = a.getInt(R.styleable.ViewPagerIndicatorView_indicatorDefaultCount, -1);
            a.recycle();
        }
        // The deltas are the slopes used in onPageScrolled, so they must be computed after the
        // widths and alphas are read.
        updateExpandDelta();
        updateAlphaDelta();
        paint = new Paint();
        paint.setColor(indicatorColor);
        paint.setAntiAlias(true);
    }

    private void updateExpandDelta() {
        expandDelta = indicatorExpandWidth - indicatorWidth;
    }

    private RectF rekectf = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorCount == 0) {
            return;
        }

        // Sums each pill's width plus the spacing, truncating to an integer at every step.
        // Example: pills 10, 20, 10 with space 10 give 60.
        float totalWidth = 0;
        for (int i = 0; i < indicatorCount; i++) {
            totalWidth = (int) (totalWidth + indicators.get(i).width + indicatorSpace);
        }

        float startX = getWidth() / 2 - (totalWidth / 2f);
        // Each pill is centered in an equal slot, so an expanding pill does not shift its
        // neighbors. Example: view width 300 and total 60 give startX 120, slot 20, and centers
        // 130, 150, 170.
        float averageSize = totalWidth / indicatorCount;
        // Each pill is indicatorWidth tall and starts half an indicatorWidth below the view's
        // vertical middle.
        float startY = getHeight() / 2 + indicatorWidth / 2F;
        float endY = startY + ((int) indicatorWidth);
        for (int i = 0; i < indicatorCount; i++) {
            Indicator indicator = indicators.get(i);
            float center = startX + averageSize / 2F;
            rekectf.set(center - indicator.width / 2F, startY, center + indicator.width / 2F, (endY));
            paint.setAlpha(indicator.getAlpha());
            // A corner radius of half the height rounds both ends fully.
            canvas.drawRoundRect(rekectf, indicatorWidth / 2, indicatorWidth / 2, paint);
            startX += averageSize;
        }
    }

    public void setDefaultIndicatorCount(int defaultIndicatorCount) {
        this.defaultIndicatorCount = defaultIndicatorCount;
        resetIndicators(this.defaultIndicatorCount, lastSelectPosition);
    }

    /**
     * The argument is a dimension resource id, not pixels; it is resolved with
     * getDimensionPixelSize. setPointExpandWidth and setPointColor likewise take resource ids.
     */
    public void setPointWidth(int indicatorWidth) {
        this.indicatorWidth = getResources().getDimensionPixelSize(indicatorWidth);
        updateExpandDelta();
        resetIndicators(indicatorCount, lastSelectPosition);
    }

    public void setPointExpandWidth(int indicatorExpandWidth) {
        this.indicatorExpandWidth = getResources().getDimensionPixelSize(indicatorExpandWidth);
        updateExpandDelta();
        resetIndicators(indicatorCount, lastSelectPosition);
    }

    /**
     * Only the paint changes, so a repaint is enough and the indicators are not rebuilt.
     */
    public void setPointColor(int pointColor) {
        this.indicatorColor = getResources().getColor(pointColor);
        paint.setColor(indicatorColor);
        invalidate();
    }

    private void updateAlphaDelta() {
        alphaDelta = selectAlpha - unselectAlpha;
    }

    /**
     * A count of 0 always empties the row. Otherwise a fixed defaultIndicatorCount wins over the
     * passed count.
     */
    private void resetIndicators(int count, int showPosition) {
        if (count == 0) {
            indicatorCount = 0;
        } else {
            if (defaultIndicatorCount == -1) {
                indicatorCount = count;
            } else {
                indicatorCount = defaultIndicatorCount;
            }
        }
        indicators.clear();
        for (int i = 0; i < indicatorCount; i++) {
            final Indicator indicator =
                    new Indicator(indicatorExpandWidth, indicatorWidth, indicatorWidth);
            indicators.add(indicator);
            indicator.alpha = unselectAlpha;
            // The shown page wraps onto the pills. Example: with 3 pills and page 4, pill 1 starts
            // expanded at select alpha.
            if (i == showPosition % indicatorCount) {
                indicator.width = indicatorExpandWidth;
                indicator.selected = true;
                indicator.alpha = selectAlpha;
            }
        }
        // Stored so onPageSelected can skip repeats and the idle reset knows which pill to expand.
        lastSelectPosition = showPosition;
        invalidate();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.addOnAdapterChangeListener(adapterChangeListener);
        // Invoking the adapter listener by hand, with no old adapter, registers the observer on
        // the current adapter and builds the pills at once.
        adapterChangeListener.onAdapterChanged(viewPager, null, viewPager.getAdapter());
    }

    /**
     * Both callbacks rebuild from the adapter's current count and the pager's current item,
     * discarding any in-progress scroll state.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (viewPager == null) {
                return;
            }
            resetIndicators(viewPager.getAdapter().getCount(), viewPager.getCurrentItem());
            invalidate();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            if (viewPager == null) {
                return;
            }
            resetIndicators(viewPager.getAdapter().getCount(), viewPager.getCurrentItem());
            invalidate();
        }
    };

    private ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            // Unregistering from the old adapter stops its later changes from rebuilding pills for
            // the wrong data.
            if (oldAdapter != null) {
                oldAdapter.unregisterDataSetObserver(dataSetObserver);
            }
            if (newAdapter == null) {
                resetIndicators(0, 0);
            } else {
                newAdapter.registerDataSetObserver(dataSetObserver);
                resetIndicators(newAdapter.getCount(), viewPager.getCurrentItem());
                invalidate();
            }
        }
    };

    /**
     * 根据页面滑动进度更新圆点的宽度和透明度
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (indicatorCount == 0 || viewPager == null) {
                return;
            }
            if (debug) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("\n");
                buffer.append("position : ").append(position).append("\n");
                buffer.append("positionOffset : ").append(positionOffset).append("\n");
                buffer.append("positionOffsetPixels : ").append(positionOffsetPixels).append("\n");
                buffer.append("currentIndex : ").append(viewPager.getCurrentItem()).append("\n");
                Logger.getInstance().debug(buffer.toString());
            }
            // The pill at position shrinks while the next one grows, both linearly in the offset.
            // Example: widths 10 and 20, alphas 0.9 and 0.4, offset 0.25. The current pill becomes
            // 17.5 wide at alpha 0.775, and the next becomes 12.5 wide at 0.525.
            float currentValue = 1 - positionOffset;
            // 当前选中的
            final Indicator indicator1 = indicators.get(position % indicatorCount);
            indicator1.width = indicatorWidth + expandDelta * (currentValue);
            indicator1.alpha = unselectAlpha + alphaDelta * (currentValue);

            // 下一个选中的
            final Indicator indicator2 =
                    indicators.get((position + 1) % indicatorCount);
            indicator2.width = indicatorWidth + expandDelta * (positionOffset);
            indicator2.alpha = unselectAlpha + alphaDelta * (positionOffset);

            invalidate();

        }

        @Override
        public void onPageSelected(int position) {
            if (debug) {
                Logger.getInstance().debug("selectPosition : " + position);
                Logger.getInstance().debug("lastSelectPosition : " + lastSelectPosition);
            }
            // Repeated selection of the same page is ignored.
            if (indicatorCount == 0 || lastSelectPosition == position || viewPager == null) {
                return;
            }
            for (int i = 0; i < indicatorCount; i++) {
                final Indicator indicator = indicators.get(i);
                // Exact float comparisons switch only pills sitting exactly at the base or
                // expanded width. Pills left partway by scrolling wait for the idle reset, and
                // this method does not request a redraw itself.
                if (i == position % indicatorCount &&
                        indicator.width == indicatorWidth) {
                    indicator.width = indicatorExpandWidth;
                    indicator.alpha = selectAlpha;
                } else if (i != position % indicatorCount &&
                        indicator.width == indicatorExpandWidth) {
                    indicator.alpha = unselectAlpha;
                    indicator.width = indicatorWidth;
                }
            }
            lastSelectPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // On idle, every pill snaps to exact widths and alphas for lastSelectPosition,
            // removing leftover fractional values from scrolling.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                resetIndicators(indicatorCount, lastSelectPosition);
            }
        }
    };

    /**
     * Holds one pill's mutable width and alpha. expandWidth and space are stored but not read by
     * the drawing code.
     */
    private class Indicator {
        private boolean selected;
        private float alpha;
        private float expandWidth;
        private float space;
        private float width;

        private Indicator(float expandWidth, float space, float width) {
            this.expandWidth = expandWidth;
            this.space = space;
            this.width = width;
        }

        /**
         * Truncates rather than rounds. Example: 0.9 × 255 = 229.5 gives 229.
         */
        public int getAlpha() {
            return (int) (alpha * 255);
        }
    }
}

/*
 * Card container that, after XML inflation, inflates the common pager layout into itself, finds
 * its ViewPager and creates a CommonPagerAdapter, exposing both through getters.
 */
package com.lanvano.supertoolkit.widgets.commonviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.lanvano.supertoolkit.R;

public class CommonViewPagerWrap extends CardView {

    private ViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;

    public CommonViewPagerWrap(Context context) {
        super(context);
    }

    public CommonViewPagerWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonViewPagerWrap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Done in onFinishInflate, not the constructors, so both getters return null until XML
        // inflation finishes; a view created in code never gets here.
        inflate(getContext(), R.layout.layout_common_view_pager, this);
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new CommonPagerAdapter();
    }

    public CommonPagerAdapter getCommonPagerAdapter() {
        return pagerAdapter;
    }

    public ViewPager getWrapViewPager() {
        return viewPager;
    }
}

/*
 * Serves ViewPager pages from items: for each position it takes the first HolderAdapter in list
 * order that accepts the item, builds its holder, stores and binds the item, and adds the holder's
 * itemView to the container. That same view is the page key used by isViewFromObject and
 * destroyItem.
 */
package com.lanvano.supertoolkit.widgets.commonviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonPagerAdapter extends PagerAdapter {
    protected List<HolderAdapter> adapters = new ArrayList<>();
    protected List items = new ArrayList();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = getItem(position);
        CommonViewHolder commonViewHolder = null;
        // One adapter must accept the item for a holder to exist here.
        for (HolderAdapter adapter : adapters) {
            if (adapter.isForItem(item)) {
                commonViewHolder = adapter.createViewHolder(container);
                break;
            }
        }
        commonViewHolder.setData(item);
        commonViewHolder.bind(position, item);
        container.addView(commonViewHolder.itemView);
        return commonViewHolder.itemView;
    }

    protected Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

}

/*
 * Shows a plain divided list of areas with no index bar and reports the tapped area to the host
 * activity through SelectAreaCallback. The list comes from one of two places: a list handed in
 * through newInstanceWithAreas, or a parent id handed in through newInstance, whose children are
 * fetched in onActivityReady. Only fetched lists get an extra "others" row appended. Like the
 * indexed variant, it refills the adapter's list in place.
 */
package com.lanvano.credmex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.AreaDataAdapter;
import com.lanvano.credmex.commom.BaseFragment;
import com.lanvano.credmex.fragment.callback.SelectAreaCallback;
import com.lanvano.credmex.models.IndexDataBean;
import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.models.response.AreaDataResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.widght.navigationGroup.suspension.decoration.DividerItemDecoration;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

import java.util.ArrayList;

/**
 * 不带索引的市、地区
 */
public class SelectStreetFragment extends BaseFragment {
    @BindView(R.id.rv_street)
    RecyclerView rvStreet;


    private String areaPid;
    private LabelBean selectedArea;
    private ArrayList<IndexDataBean> areaList = new ArrayList<>();
    private AreaDataAdapter areaAdapter;

    public static SelectStreetFragment newInstance(String areaPid) {
        SelectStreetFragment fragment = new SelectStreetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("areaPid", areaPid);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * No parent id is stored here, so onActivityReady makes no request and the given list is shown
     * as is.
     */
    public static SelectStreetFragment newInstanceWithAreas(ArrayList<IndexDataBean> areaList) {
        SelectStreetFragment fragment = new SelectStreetFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("areaList", areaList);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * get arguments
     */
    @Override
    protected void onReadArguments(Bundle bundle) {
        super.onReadArguments(bundle);
        // Read without a check, so this is null for a fragment made by newInstanceWithAreas.
        areaPid = bundle.getString("areaPid");
        ArrayList<IndexDataBean> areaList = (ArrayList<IndexDataBean>) bundle.getSerializable("areaList");
        // A missing or empty list leaves the field's initial empty list in place.
        if (!CollectionUtils.isEmpty(areaList)) {
            this.areaList = areaList;
        }
    }

    /**
     * save state
     */
    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Saves whichever source the fragment was built from, under the same keys that
        // onReadArguments reads: the list when there is no id, otherwise the id.
        if (TextUtils.isEmpty(areaPid)) {
            outState.putSerializable("areaList", areaList);
        } else {
            outState.putString("areaPid", areaPid);
        }
    }


    @Override
    protected void onBindViews() {
        super.onBindViews();
        initStreetList();
    }

    private void initStreetList() {
        // The adapter holds the areaList instance current at this point. applyAreaData only clears
        // and refills that instance, so the adapter keeps seeing it.
        areaAdapter = new AreaDataAdapter(activity, areaList);
        areaAdapter.setOnItemClickListener(this::onItemClick);
        rvStreet.setAdapter(areaAdapter);
        rvStreet.setLayoutManager(new LinearLayoutManager(activity));
        rvStreet.addItemDecoration(new DividerItemDecoration(activity, RecyclerView.VERTICAL));
    }

    /**
     * item点击事件
     */
    private void onItemClick(View view, int position, IndexDataBean areaData) {
        // A rapid repeat tap is still tracked but selects nothing.
        if (BaseUtils.isFastClick()) {
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, areaData);
            return;
        }
        // Positions outside the current list are ignored.
        if (position >= 0 && position < areaList.size()) {
            selectedArea = areaList.get(position);
            dispatchSelectArea();
        }
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, areaData);
    }

    /**
     * The host activity must implement SelectAreaCallback, or the cast throws.
     */
    private void dispatchSelectArea() {
        if (selectedArea == null) {
            return;
        }
        ((SelectAreaCallback) activity).onSelectArea(selectedArea);

    }

    @Override
    protected void onActivityReady() {
        super.onActivityReady();
        // With no parent id there is nothing to fetch, and the list from the arguments stays as it
        // is.
        if (!TextUtils.isEmpty(areaPid)) {
            loadAreas(areaPid);
        }
    }

    private void loadAreas(String areaPid) {
        showLoading();
        apiHelper.create().fetchAreaData(areaPid)
                .subscribe(new CredMexObserver<AreaDataResponse>(this) {
                    @Override
                    public void onSuccess(AreaDataResponse response) {
                        applyAreaData(response);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }

    private void applyAreaData(AreaDataResponse response) {
        int listSize = areaList.size();
        areaList.clear();
        // Old rows are removed using the size captured before clear().
        areaAdapter.notifyItemRangeRemoved(0, listSize);
        areaList.addAll(response.body);
        // The "others" row uses the same string for both constructor arguments. For example, 12
        // fetched areas become 13 rows, and the inserted range that follows counts all 13.
        areaList.add(new IndexDataBean(getString(R.string.others), getString(R.string.others)));
        areaAdapter.notifyItemRangeInserted(0, areaList.size());
        ((SelectAreaCallback) activity).onUpdateAreaList(areaList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_street;
    }
}

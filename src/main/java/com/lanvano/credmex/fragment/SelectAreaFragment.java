/*
 * Shows a list of areas that belong to one parent id, fetched from the server, with an index bar
 * and section headers over it, and reports the tapped area to the host activity through
 * SelectAreaCallback. The parent id travels in the arguments and is read back in onReadArguments.
 * onBindViews builds the adapter, layout manager, header decoration and index bar. onActivityReady
 * then starts the fetch. applyAreaData refills the one shared areaList in place, then notifies the
 * index bar, the adapter and the activity, because all of them hold that same list object.
 */
package com.lanvano.credmex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.lanvano.credmex.widght.navigationGroup.indexBar.widget.IndexBar;
import com.lanvano.credmex.widght.navigationGroup.suspension.decoration.SuspensionDecoration;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

import java.util.ArrayList;

/**
 * 带索引的省份、市Fragment
 */
public class SelectAreaFragment extends BaseFragment {
    private String areaPid;
    private LabelBean selectedArea;
    /**
     * The adapter, the SuspensionDecoration and the index bar all hold this exact instance. It
     * must be cleared and refilled, never reassigned, or they would keep showing the old list.
     */
    private ArrayList<IndexDataBean> areaList = new ArrayList<>();

    @BindView(R.id.rv_area)
    RecyclerView rvArea;

    @BindView(R.id.ib_area)
    IndexBar ibArea;

    @BindView(R.id.tv_sidebar_hint)
    TextView tvSideBarHint;

    private AreaDataAdapter areaAdapter;
    private SuspensionDecoration suspensionDecoration;
    private LinearLayoutManager layoutManager;


    /**
     * The "areaPid" key used here is the same one that onReadArguments reads and onSaveState
     * writes.
     */
    public static SelectAreaFragment newInstance(String areaPid) {
        SelectAreaFragment fragment = new SelectAreaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("areaPid", areaPid);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * get arguments
     */
    @Override
    protected void onReadArguments(Bundle bundle) {
        super.onReadArguments(bundle);
        // An id already held by this instance wins over the one in the bundle. The bundle is read
        // only while areaPid is null or empty.
        if (TextUtils.isEmpty(areaPid)) {
            areaPid = bundle.getString("areaPid");
        }
    }

    /**
     * save state
     */
    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putString("areaPid", areaPid);
    }


    @Override
    protected void onBindViews() {
        super.onBindViews();
        // Order matters: initAreaList creates layoutManager, which initIndexBar then
        // hands to the index bar.
        initAreaList();
        initIndexBar();
    }

    private void initAreaList() {
        areaAdapter = new AreaDataAdapter(activity, areaList);
        // The adapter and the decoration are built on areaList before any data arrives, so both
        // start empty until applyAreaData fills the list.
        areaAdapter.setOnItemClickListener(this::onItemClick);
        rvArea.setAdapter(areaAdapter);
        layoutManager = new LinearLayoutManager(activity);
        rvArea.setLayoutManager(layoutManager);
        suspensionDecoration = new SuspensionDecoration(activity, areaList);
        // 如果add两个，那么按照先后顺序，依次渲染。
        rvArea.addItemDecoration(suspensionDecoration);
    }

    private void onItemClick(View view, int position, IndexDataBean areaDataBean) {
        // A rapid repeat tap is still tracked but selects nothing.
        if (BaseUtils.isFastClick()) {
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, areaDataBean);
            return;
        }
        // A position outside the current list, such as -1 for a row that has been removed, is
        // ignored, so nothing is selected.
        if (position >= 0 && position < areaList.size()) {
            selectedArea = areaList.get(position);
            dispatchSelectArea();
        }
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, areaDataBean);
    }

    private void initIndexBar() {
        // Hints are shown in tvSideBarHint, and layoutManager must already be non-null when it is
        // passed here.
        ibArea
                .setHintTextView(tvSideBarHint)
                .setRealIndexEnabled(false)
                .setLayoutManager(layoutManager);
    }

    @Override
    protected void onActivityReady() {
        super.onActivityReady();
        // Each call starts a new fetch, so the list is replaced whenever this runs.
        loadAreas(areaPid);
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
                        // hideLoading sits in onComplete rather than onSuccess, so hiding
                        // the loader does not depend on a successful response.
                        hideLoading();
                    }
                });
    }

    private void applyAreaData(AreaDataResponse response) {
        // The old size is captured before clear() so the removal notice covers every old row. For
        // example, 30 old rows give notifyItemRangeRemoved(0, 30), and 25 new ones then give
        // notifyItemRangeInserted(0, 25).
        int listSize = areaList.size();
        areaList.clear();
        areaAdapter.notifyItemRangeRemoved(0, listSize);
        areaList.addAll(response.body);
        // The index bar gets the refilled list before the adapter is told about the inserted rows.
        ibArea.setSourceData(areaList).invalidate();
        areaAdapter.notifyItemRangeInserted(0, areaList.size());
        ((SelectAreaCallback) activity).onUpdateAreaList(areaList);
    }

    /**
     * Does nothing while no area is selected. The host activity must implement SelectAreaCallback,
     * or the cast throws ClassCastException.
     */
    private void dispatchSelectArea() {
        if (selectedArea == null) {
            return;
        }
        ((SelectAreaCallback) activity).onSelectArea(selectedArea);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_area;
    }
}

/*
 * Lets the user search a list of LabelBean entries and returns the tapped one to the caller.
 * allData holds the full list from the extras, and filteredData is the list the adapter shows.
 * Each text change refills filteredData in place and notifies the adapter, so the adapter and
 * filterData must keep sharing that same list object. A selection is returned under SELECTED_DATA
 * with result code 2001.
 */
package com.lanvano.credmex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.SearchLocalDataAdapter;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.credmex.widght.editTextBridge.DefaultTextWatcher;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

import java.util.ArrayList;

public class SearchLocalDataActivity extends CommonActivity {
    public static final String LOCAL_DATA_LIST = "local_data_list";
    public static final String SELECTED_DATA = "selected_data";

    @BindView(R.id.et_search_data)
    AppCompatEditText etSearchData;
    @BindView(R.id.rv_data_list)
    RecyclerView rvDataList;

    private SearchLocalDataAdapter dataAdapter;
    private ArrayList<LabelBean> allData;
    private ArrayList<LabelBean> filteredData;

    /**
     * The caller chooses the request code and gets the chosen item back in onActivityResult under
     * SELECTED_DATA with result code 2001, not RESULT_OK.
     */
    public static void startSearchLocalDataActivityForResult(Activity activity, int requestCode, ArrayList<LabelBean> allData) {
        Intent intent = new Intent(activity, SearchLocalDataActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(LOCAL_DATA_LIST, allData);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        allData = (ArrayList<LabelBean>) bundle.getSerializable(LOCAL_DATA_LIST);
        // Starts as a full copy, so the whole list is visible before anything is typed.
        filteredData = new ArrayList<>();
        filteredData.addAll(allData);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putSerializable(LOCAL_DATA_LIST, allData);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rvDataList.setLayoutManager(new LinearLayoutManager(this));
        etSearchData.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String searContent = s.toString();
                filterData(searContent);
            }
        });
        ThirdPartEventUtils.attachStatisticsWatcher(etSearchData);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        dataAdapter = new SearchLocalDataAdapter(this, filteredData);
        rvDataList.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickListener((view, position, data) -> onDataItemSelected(view, position, data));
    }

    private void onDataItemSelected(View view, int position, LabelBean data) {
        Intent intent = new Intent();
        // The item is read from filteredData at the clicked position, since that is the list the
        // adapter displays.
        LabelBean selectedData = filteredData.get(position);
        intent.putExtra(SELECTED_DATA, selectedData);
        setResult(2001, intent);
        finish();
        // Tracking runs after finish has been requested, because finish only schedules the close.
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_search_local_data;
    }

    private void filterData(String searContent) {
        // An empty or missing source list leaves filteredData and the adapter untouched.
        if (CollectionUtils.isEmpty(allData)) return;
        filteredData.clear();
        // Empty search text restores every entry in its original order.
        if (searContent.length() == 0) {
            filteredData.addAll(allData);
            dataAdapter.notifyDataSetChanged();
            return;
        }

        // Case-insensitive substring match on the label that keeps allData's order: "ab" matches
        // both "Cabo" and "ABC".
        for (LabelBean labelBean : allData) {
            if (labelBean.label.toLowerCase().contains(searContent.toLowerCase())) {
                filteredData.add(labelBean);
            }
        }

        dataAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        // Repeated quick taps are ignored, so finish is not called twice.
        if (BaseUtils.isFastClick()) return;
        finish();
    }
}

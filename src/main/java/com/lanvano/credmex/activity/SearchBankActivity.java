/*
 * Lets the user pick a bank, either from a full list or by typing a search, and returns the chosen
 * SupportedBankBean to the caller. The caller's common banks are tagged and put ahead of the full
 * list, which is then indexed and sorted. One RecyclerView shows that list with a header and
 * section titles, and a second shows the matches for the typed text. Typing calls filterBanks,
 * which switches which list is visible. A click in either list goes through returnBankResult,
 * which sets RESULT_OK with the bank and finishes.
 */
package com.lanvano.credmex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.HeaderFooterWrapper;
import com.lanvano.credmex.adapters.SearchBankListAdapter;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.bank.SupportedBankBean;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.credmex.widght.navigationGroup.indexBar.helper.IndexBarDataHelperImpl;
import com.lanvano.credmex.widght.navigationGroup.suspension.decoration.SuspensionDecoration;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.selberio.statistics.AutoTrackHelper;

import java.util.ArrayList;

public class SearchBankActivity extends CommonActivity {
    /**
     * The first two keys carry the bank lists in as extras, and PARAM_BANK_INFO carries the chosen
     * bank back in the result intent.
     */
    public static final String PARAM_FULL_BANK = "paramFullBank";
    public static final String PARAM_COMMON_BANK = "paramCommonBank";
    public static final String PARAM_BANK_INFO = "paramBankInfo";

    @BindView(R.id.et_search_bank)
    AppCompatEditText etSearchBank;
    @BindView(R.id.rv_full_banks)
    RecyclerView rvFullBanks;
    @BindView(R.id.rl_search_banks)
    RecyclerView rvSearchBanks;

    private SearchBankListAdapter searchBankAdapter;
    private HeaderFooterWrapper fullBankAdapter;
    private ArrayList<SupportedBankBean> fullBanks;
    private ArrayList<SupportedBankBean> commonBanks;
    private ArrayList<SupportedBankBean> searchResults;

    /**
     * Both lists go in as Serializable extras, and the caller receives the chosen bank in
     * onActivityResult with request code 1006.
     */
    public static void startSearchBankActivity(Activity activity, ArrayList<SupportedBankBean> fullBanks, ArrayList<SupportedBankBean> commonBanks) {
        Intent intent = new Intent(activity, SearchBankActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_FULL_BANK, fullBanks);
        bundle.putSerializable(PARAM_COMMON_BANK, commonBanks);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, 1006);
    }

    @Override
    protected void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        // searchResults starts empty. filterBanks refills this same list in place and only notifies
        // the search adapter, so the list must not be replaced.
        fullBanks = (ArrayList<SupportedBankBean>) bundle.getSerializable(PARAM_FULL_BANK);
        commonBanks = (ArrayList<SupportedBankBean>) bundle.getSerializable(PARAM_COMMON_BANK);
        searchResults = new ArrayList<>();
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Only fullBanks is written to the saved state; commonBanks and searchResults are not.
        outState.putSerializable(PARAM_FULL_BANK, fullBanks);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The toolbar's navigation icon is removed, so leaving the screen goes through the iv_back
        // view handled by clickBack.
        toolbar.setNavigationIcon(null);
        etSearchBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters, including clearing the field, and an empty string brings
                // back the full list.
                String searContent = s.toString();
                filterBanks(searContent);
            }
        });
        ThirdPartEventUtils.attachStatisticsWatcher(etSearchBank);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Order matters. prepareBankData must merge and sort fullBanks before initFullBankList builds
        // the adapter and decoration from it.
        prepareBankData();
        initFullBankList();
        initSearchResultList();
    }

    private void initFullBankList() {
        rvFullBanks.setLayoutManager(new LinearLayoutManager(this));
        SearchBankListAdapter adapter = new SearchBankListAdapter(this, fullBanks);
        adapter.setOnItemClickListener((view, position, data) -> onFullBankClicked(view, position, data));
        fullBankAdapter = new HeaderFooterWrapper(adapter);
        final View headerView = LayoutInflater.from(this).inflate(R.layout.item_common_bank_title, null);
        fullBankAdapter.addHeaderView(headerView);
        rvFullBanks.setAdapter(fullBankAdapter);

        // The decoration reads fullBanks, already merged and sorted by prepareBankData, to draw
        // its section titles.
        SuspensionDecoration mDecoration = new SuspensionDecoration(this, fullBanks);
        // One, to match the single header view added to the wrapper above, so the decoration skips
        // that header when it maps adapter positions to entries of fullBanks.
        mDecoration.setHeaderViewCount(1);
        mDecoration.setTitleBackgroundColor(ContextCompat.getColor(this, R.color.c_easycash_white));
        rvFullBanks.addItemDecoration(mDecoration);
    }

    private void onFullBankClicked(View view, int position, SupportedBankBean data) {
        returnBankResult(data);
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data);
    }

    private void initSearchResultList() {
        rvSearchBanks.setLayoutManager(new LinearLayoutManager(this));
        searchBankAdapter = new SearchBankListAdapter(this, searchResults);
        rvSearchBanks.setAdapter(searchBankAdapter);
        searchBankAdapter.setOnItemClickListener((view, position, data) -> onSearchBankClicked(view, position, data));
    }

    private void onSearchBankClicked(View view, int position, SupportedBankBean data) {
        returnBankResult(data);
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data);
    }

    /**
     * Shared by both lists: it puts the bank in the result intent under PARAM_BANK_INFO, sets
     * RESULT_OK and closes the screen.
     */
    private void returnBankResult(SupportedBankBean data) {
        Intent intent = new Intent();
        intent.putExtra(PARAM_BANK_INFO, data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_search_bank;
    }

    /**
     * Each common bank is flagged as top and given the "↑" index tag, and the whole group is then
     * inserted at the front of fullBanks. convert fills in index data for every entry and
     * sortSourceData reorders the list. When commonBanks is null or empty, only the conversion and
     * the sort run.
     */
    private void prepareBankData() {
        if (!CollectionUtils.isEmpty(commonBanks)) {
            for (int i = 0; i < commonBanks.size(); i++) {
                SupportedBankBean bean = commonBanks.get(i);
                bean.setTop(true);
                bean.setIndexTag("↑");
            }
            fullBanks.addAll(0, commonBanks);
        }

        IndexBarDataHelperImpl indexBarDataHelper = new IndexBarDataHelperImpl();
        indexBarDataHelper.convert(fullBanks);
        indexBarDataHelper.sortSourceData(fullBanks);
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        finish();
    }

    private void filterBanks(String searContent) {
        // With no full list there is nothing to search, so the results and the visible list are
        // left as they are.
        if (CollectionUtils.isEmpty(fullBanks)) return;
        searchResults.clear();
        // Empty text hides the result list and shows the full list again. The old matches were
        // cleared first, so no stale rows are kept.
        if (searContent.length() == 0) {
            rvSearchBanks.setVisibility(View.GONE);
            rvFullBanks.setVisibility(View.VISIBLE);
            searchBankAdapter.notifyDataSetChanged();
            return;
        }

        // Case-insensitive substring match on the label: typing "bank" matches both "First Bank"
        // and "BANKO".
        for (SupportedBankBean bank : fullBanks) {
            if (bank.label.toLowerCase().contains(searContent.toLowerCase())) {
                searchResults.add(bank);
            }
        }
        // The result list is shown even when it is empty, so a search with no match shows an empty
        // list rather than the full list.
        searchBankAdapter.notifyDataSetChanged();
        rvSearchBanks.setVisibility(View.VISIBLE);
        rvFullBanks.setVisibility(View.GONE);
    }
}

/*
 * Pages through either loan orders or repayments, chosen by the TradeType in the arguments, 10
 * records at a time. The first page loads when the fragment is first visible. A later page loads
 * when a downward scroll shows the last row in full. pageIndex, loading and noMoreData are shared
 * between the scroll listener and the request callbacks, and they keep requests from overlapping.
 * Exactly one of the list, the empty view and the error view is shown at a time.
 */
package com.lanvano.credmex.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.TradeRecordsAdapter;
import com.lanvano.credmex.commom.BaseFragment;
import com.lanvano.credmex.models.CashLoanOrderResponse;
import com.lanvano.credmex.models.CashLoanRepaymentResponse;
import com.lanvano.credmex.models.TradeType;
import com.lanvano.credmex.models.response.ListOrdersResponse;
import com.lanvano.credmex.models.response.ListRepaymentResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录fragment
 */
public class TradeRecordsFragment extends BaseFragment {
    /**
     * Also serves as the end test: a page shorter than this means there is no more data.
     */
    private final int pageSize = 10;
    /**
     * Zero-based. The request offset is pageIndex * pageSize, so page 2 asks for records 20 to 29.
     */
    private int pageIndex = 0;
    private boolean noMoreData = false;
    /**
     * Only the scroll listener sets this flag. It is cleared in onComplete or onLoadFailed. The
     * first load and retry do not set it.
     */
    private boolean loading = false;

    private TradeType tradeType;
    private TradeRecordsAdapter adapter;

    @BindView(R.id.rv_trade_records)
    RecyclerView rvTradeRecords;

    @BindView(R.id.ll_no_more)
    LinearLayout llNoMore;

    @BindView(R.id.ll_error_content)
    LinearLayout llErrorContent;

    public static TradeRecordsFragment newInstance(TradeType tradeType) {
        TradeRecordsFragment fragment = new TradeRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tradeType", tradeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * get arguments
     */
    @Override
    protected void onReadArguments(Bundle bundle) {
        super.onReadArguments(bundle);
        tradeType = (TradeType) bundle.getSerializable("tradeType");
    }

    /**
     * save state
     */
    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putSerializable("tradeType", tradeType);
    }


    @Override
    protected void onBindViews() {
        super.onBindViews();
        initRecordList();
    }

    private void initRecordList() {
        adapter = new TradeRecordsAdapter(activity, tradeType);

        // setting layoutManager ::
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvTradeRecords.setLayoutManager(layoutManager);
        rvTradeRecords.setAdapter(adapter);
        rvTradeRecords.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastCompletelyPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Needs all four conditions: the last row fully visible, a downward scroll, no
                // request running, and more data left. With 10 rows, the listener fires once
                // position 9 equals 10 - 1.
                if (lastCompletelyPosition == layoutManager.getItemCount() - 1
                        && dy > 0
                        && !loading
                        && !noMoreData) {
                    // The page number is raised before loadData so that the request uses the next
                    // offset.
                    pageIndex++;
                    loading = true;
                    loadData();
                }
            }
        });
    }

    @Override
    public void onFirstVisible() {
        loadData();
    }

    private void loadData() {
        // Chooses the request by trade type. Any other value is only logged, and nothing is
        // loaded.
        switch (tradeType) {
            case LOAN:
                loadLoanOrders();
                break;
            case REPAYMENT:
                loadRepayments();
                break;
            default:
                Logger.getInstance().log("Unknown trade type: " + tradeType);
        }
    }

    private void loadLoanOrders() {
        apiHelper.create().listOrders(pageIndex * pageSize, pageSize)
                .subscribe(new CredMexObserver<ListOrdersResponse>(this) {
                    @Override
                    public void onSuccess(ListOrdersResponse response) {
                        onOrdersLoaded(response);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Clearing the flag here lets the scroll listener request the next page.
                        loading = false;

                    }

                    @Override
                    protected void handleError(Throwable e, ListOrdersResponse cashLoanOrder) {
                        super.handleError(e, cashLoanOrder);
                        // After the base handling, the error view replaces the list.
                        onLoadFailed();
                    }
                });
    }

    private void onOrdersLoaded(ListOrdersResponse response) {
        List<CashLoanOrderResponse> orders = response.body.orders;
        // A null list is treated as empty.
        if (orders == null) {
            orders = new ArrayList<>();
        }
        // An empty first page shows the empty view. An empty later page goes to the else branch,
        // adds nothing, and since 0 < 10 it marks the end.
        if (CollectionUtils.isEmpty(orders) && pageIndex == 0) {
            showNoMoreView();
        } else {
            showListView();
            adapter.addLoanItems(orders);
            // For example, 7 orders on a page set noMoreData, which stops further scroll loads.
            if (orders.size() < pageSize) {
                noMoreData = true;
                adapter.markNoMore();
            }
        }
    }

    private void loadRepayments() {
        apiHelper.create().listRepayments(pageIndex * pageSize, pageSize)
                .subscribe(new CredMexObserver<ListRepaymentResponse>(this) {
                    @Override
                    public void onSuccess(ListRepaymentResponse response) {
                        onRepaymentsLoaded(response);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        loading = false;

                    }

                    @Override
                    protected void handleError(Throwable e, ListRepaymentResponse listRepaymentResponse) {
                        super.handleError(e, listRepaymentResponse);
                        onLoadFailed();
                    }
                });
    }

    private void onRepaymentsLoaded(ListRepaymentResponse response) {
        // Follows the same paging rules as onOrdersLoaded, with repayments in place of orders.
        List<CashLoanRepaymentResponse> repayments = response.body.repayments;
        if (repayments == null) {
            repayments = new ArrayList<>();
        }
        if (CollectionUtils.isEmpty(repayments) && pageIndex == 0) {
            showNoMoreView();
        } else {
            showListView();
            adapter.addRepaymentItems(repayments);
            if (repayments.size() < pageSize) {
                noMoreData = true;
                adapter.markNoMore();
            }
        }
    }

    /**
     * Clears the loading flag so that a retry or a later scroll can issue a new request. It also
     * marks the adapter as ended and shows the error view.
     */
    private void onLoadFailed() {
        loading = false;
        adapter.markNoMore();
        showErrorView();
    }

    /**
     * Hides both the list and the empty view so that only the retry content is visible.
     */
    private void showErrorView() {
        rvTradeRecords.setVisibility(View.GONE);
        llNoMore.setVisibility(View.GONE);
        llErrorContent.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        rvTradeRecords.setVisibility(View.VISIBLE);
        llNoMore.setVisibility(View.GONE);
        llErrorContent.setVisibility(View.GONE);
    }

    private void showNoMoreView() {
        rvTradeRecords.setVisibility(View.GONE);
        llNoMore.setVisibility(View.VISIBLE);
        llErrorContent.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_retry)
    public void refreshRecords() {
        llErrorContent.setVisibility(View.GONE);
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_trade_records_fragment;
    }
}

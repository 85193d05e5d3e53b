/*
 * Shows one list of trade records, either loans or repayments as chosen by the trade type at
 * construction, followed by a single loading-more footer. Only the list for that type is created,
 * and it is seeded with a null entry that stays last and stands for the footer. getItemViewType
 * maps that null to the footer type and every other entry to the row type. Pages are appended with
 * addLoanItems or addRepaymentItems, which insert before the null, and markNoMore hides the
 * footer's spinner. Rows hide their bottom divider when they are the last data row, and loan rows
 * open an agreement page through the activity.
 */
package com.lanvano.credmex.adapters;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.CashLoanOrderResponse;
import com.lanvano.credmex.models.CashLoanRepaymentResponse;
import com.lanvano.credmex.models.TradeType;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;
import com.selberio.statistics.annotation.NonDataTrack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class TradeRecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed for the adapter's lifetime, it selects which of the two lists is used; the other list
     * stays null.
     */
    private TradeType tradeType;
    private List<CashLoanOrderResponse> loanList;
    private List<CashLoanRepaymentResponse> repaymentList;
    /**
     * Set only by markNoMore and never reset, so the footer stays hidden from then on.
     */
    private boolean noMore = false;
    private LayoutInflater inflater;
    private CommonActivity activity;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ViewTypes.LOAN_ITEM, ViewTypes.REPAYMENT_ITEM, ViewTypes.LOADING_MORE})
    public @interface ViewType {
    }

    /**
     * Constants behind the ViewType annotation; the footer has its own type so that it gets a
     * separate holder class.
     */
    private interface ViewTypes {
        int LOAN_ITEM = 0;
        int REPAYMENT_ITEM = 1;
        int LOADING_MORE = 2;
    }

    public TradeRecordsAdapter(CommonActivity activity, TradeType tradeType) {
        this.tradeType = tradeType;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;

        // The list starts with a null entry that acts as the footer, so a fresh adapter reports
        // one item, the footer, before any page arrives.
        switch (tradeType) {
            case LOAN:
                loanList = new ArrayList<>();
                loanList.add(null);
                break;
            case REPAYMENT:
                repaymentList = new ArrayList<>();
                repaymentList.add(null);
                break;
            default:
                Logger.getInstance().error("Unknown trade type: " + tradeType);
                break;
        }
    }

    public void addLoanItems(List<CashLoanOrderResponse> loanItems) {
        // Example: with 3 data rows plus the footer, oldLoanSize is 4, so the new items go in at
        // index 3, the inserted range starts at 3, and row 2, formerly the last data row, is
        // refreshed.
        int oldLoanSize = loanList.size();
        // new items go in front of the trailing loading-more placeholder
        loanList.addAll(oldLoanSize - 1, loanItems);
        notifyItemRangeInserted(oldLoanSize - 1, loanItems.size());
        // A size of 1 means only the footer was present, so there is no earlier data row to
        // refresh.
        if (oldLoanSize > 1) {
            // the previously last data row must show its bottom divider again
            notifyItemChanged(oldLoanSize - 2);
        }
    }

    /**
     * Same steps as addLoanItems, applied to the repayment list: insert before the trailing null,
     * announce the range, then refresh the old last row.
     */
    public void addRepaymentItems(List<CashLoanRepaymentResponse> items) {
        int oldRepaySize = repaymentList.size();
        repaymentList.addAll(oldRepaySize - 1, items);
        notifyItemRangeInserted(oldRepaySize - 1, items.size());
        if (oldRepaySize > 1) {
            notifyItemChanged(oldRepaySize - 2);
        }
    }

    public void markNoMore() {
        this.noMore = true;
        // The footer is the last item because additions always insert before it, so refreshing
        // that position rebinds it with the new flag.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @ViewType int viewType) {
        // Each view type inflates its own layout without attaching it to the parent, because
        // RecyclerView attaches the view itself.
        if (viewType == ViewTypes.LOAN_ITEM) {
            View itemView = inflater.inflate(R.layout.layout_trade_record_order_item, parent, false);
            return new LoanViewHolder(itemView);
        } else if (viewType == ViewTypes.REPAYMENT_ITEM) {
            View itemView = inflater.inflate(R.layout.layout_trade_record_repayment_item, parent, false);
            return new RepaymentViewHolder(itemView);
        } else if (viewType == ViewTypes.LOADING_MORE) {
            View footerView = inflater.inflate(R.layout.layout_cash_loan_loading_more, parent, false);
            return new LoadingMoreViewHolder(footerView);
        }

        Logger.getInstance().error("Unknown view type: " + viewType);
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, and the position indexes straight into the active list,
        // where the null entry sits only at the footer position.
        if (holder instanceof LoanViewHolder) {
            LoanViewHolder loanHolder = (LoanViewHolder) holder;
            loanHolder.bindLoan(loanList.get(position), position);
        } else if (holder instanceof RepaymentViewHolder) {
            RepaymentViewHolder repayHolder = (RepaymentViewHolder) holder;
            repayHolder.bindRepayment(repaymentList.get(position), position);
        } else if (holder instanceof LoadingMoreViewHolder) {
            LoadingMoreViewHolder footerHolder = (LoadingMoreViewHolder) holder;
            // The spinner container shows while more pages may come and is gone after markNoMore.
            footerHolder.llLoading.setVisibility(noMore ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        switch (tradeType) {
            case LOAN:
                return loanList.size();
            case REPAYMENT:
                return repaymentList.size();
            default:
                Logger.getInstance().error("Unknown trade type: " + tradeType);
                return 0;
        }
    }

    @Override
    @ViewType
    public int getItemViewType(int position) {
        switch (tradeType) {
            case LOAN:
                // A null entry means the footer; since additions insert before it, only the last
                // position is null.
                return loanList.get(position) != null ? ViewTypes.LOAN_ITEM : ViewTypes.LOADING_MORE;
            case REPAYMENT:
                return repaymentList.get(position) != null ? ViewTypes.REPAYMENT_ITEM : ViewTypes.LOADING_MORE;
            default:
                Logger.getInstance().error("Unknown trade type: " + tradeType);
                return 3;
        }
    }

    public class LoanViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_loan_detail)
        TextView tvLoanDetail;
        @BindView(R.id.tv_show_protocol)
        AppCompatTextView tvShowProtocol;
        @BindView(R.id.line_loan_bottom)
        View lineLoanBottom;

        private LoanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindLoan(CashLoanOrderResponse loan, int position) {
            // The detail text is trimmed of surrounding whitespace before it is shown.
            tvLoanDetail.setText(loan.details.trim());

            // The agreement link shows only when the order has an agreement URL. The listener is
            // replaced on each bind, so it opens this row's URL and reports this row's position.
            if (TextUtils.isEmpty(loan.agreementUrl)) {
                tvShowProtocol.setVisibility(View.GONE);
            } else {
                tvShowProtocol.setVisibility(View.VISIBLE);
                tvShowProtocol.setOnClickListener(new View.OnClickListener() {
                    @NonDataTrack
                    @Override
                    public void onClick(View v) {
                        openWebPage(loan.agreementUrl);
                        AutoTrackHelper.trackRecyclerViewItemOnClick(v, position, tradeType.name());
                    }
                });
            }

            // size minus 2 is the index of the last data row, because the footer takes the final
            // index; for example, with 5 entries, row 3 hides its divider.
            lineLoanBottom.setVisibility(position == loanList.size() - 2 ? View.GONE : View.VISIBLE);
        }
    }

    public class RepaymentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_repay_detail)
        TextView tvRepayDetail;
        @BindView(R.id.line_repay_bottom)
        View lineRepayBottom;

        private RepaymentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindRepayment(CashLoanRepaymentResponse repayment, int position) {
            tvRepayDetail.setText(repayment.details);
            // Uses the same last-data-row rule as loan rows: the footer is at size minus 1, so the
            // row at size minus 2 hides its divider.
            lineRepayBottom.setVisibility(position == repaymentList.size() - 2 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Holds only the spinner container, which onBindViewHolder shows or hides.
     */
    public class LoadingMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_loading)
        LinearLayout llLoading;

        private LoadingMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns early when BaseUtils.isFastClick returns true. Otherwise it appends
     * isAgreementTemplate=false to the URL's query and passes the result to the activity to
     * display.
     */
    public void openWebPage(String merchantUrl) {
        if (BaseUtils.isFastClick()) {
            return;
        }
        Uri uri = Uri.parse(merchantUrl);
        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.appendQueryParameter("isAgreementTemplate", String.valueOf(false));
        activity.jumpToWebPage(uriBuilder.toString());
    }
}

/*
 * Lists the loan amount options of one product as rows that the user can select and expand. A
 * nested model holds the product together with two parallel flag lists, one selected entry and one
 * expanded entry per option, and both start true for option 0 only. Clicks on a row's select and
 * expand icons update those flags and refresh rows, while the rate icon passes the option's
 * repayment amount and fee details to the delegate. Callers read the choice through
 * getSelectedLoanAmounts and can return to the first option with resetSelection.
 */
package com.lanvano.credmex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;
import com.lanvano.credmex.models.EasyCashDynamicTextInfo;
import com.lanvano.credmex.models.OptionalProductData;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.selberio.statistics.AutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class UserIntentAmountSingleSelectAdapter extends RecyclerView.Adapter {

    static class AmountSingleSelectModel {
        public OptionalProductData product;
        public List<Boolean> selected;
        public List<Boolean> expanded;

        /**
         * Both flag lists are sized from getOptionalProductSize, the same count getItemCount
         * reports, so each row position has exactly one entry in each list.
         */
        public AmountSingleSelectModel(OptionalProductData productData) {
            this.product = productData;
            this.selected = new ArrayList<>();
            this.expanded = new ArrayList<>();
            // 默认第一项总是选中且展开
            for (int i = 0; i < this.product.getOptionalProductSize(); i++) {
                this.selected.add(i == 0);
                this.expanded.add(i == 0);
            }
        }

        /**
         * Only selection is reset, so expansion flags keep their state; an empty list returns at
         * once.
         */
        public void resetSelected() {
            if (CollectionUtils.isEmpty(selected)) {
                return;
            }

            // 默认第一项选中
            for (int i = 0; i < this.selected.size(); i++) {
                this.selected.set(i, i == 0);
            }
        }
    }

    private AmountSingleSelectModel model;
    /**
     * May be null; rate detail clicks then skip the callback but are still tracked.
     */
    private UserIntentAmountSingleSelectAdapterDelegate delegate;

    public UserIntentAmountSingleSelectAdapter(OptionalProductData productData, UserIntentAmountSingleSelectAdapterDelegate delegate) {
        this.model = new AmountSingleSelectModel(productData);
        this.delegate = delegate;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Every position uses the same layout and holder, so viewType is ignored.
     */
    @NonNull
    public AmountSingleSelectHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_user_intent_amount_single_select_recycler_item, parent, false);
        return new AmountSingleSelectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((AmountSingleSelectHolder) holder, position);
    }

    /**
     * Listeners are set anew on each bind so they carry the position this holder currently shows,
     * which the click handlers use to index the model.
     */
    public void bindHolder(@NonNull AmountSingleSelectHolder holder, int position) {
        holder.bindModel(model, position);
        holder.ivRateDetail.setOnClickListener(v -> onRateDetailClick(position, v));
        holder.ivExtendButton.setOnClickListener(v -> onExtendClick(position, v));
        holder.ivSelectButton.setOnClickListener(v -> onSelectClick(position, v));
    }

    private void onRateDetailClick(int position, View source) {
        if (delegate != null) {
            // The repayment amount and fee details are looked up for the clicked option and passed
            // together to the delegate.
            BigDecimal amount = model.product.getRepaymentAmountWithBigDecimal(position);
            List<EasyCashDynamicTextInfo> infoList = model.product.getFeeDetailListByPosition(position);
            delegate.onRateDetailClick(amount, infoList);
        }

        AutoTrackHelper.trackViewOnClick(source);
    }

    private void onExtendClick(int position, View source) {
        // Toggles only this option's expanded flag, so several rows can be open at once, and
        // rebinds only this row.
        model.expanded.set(position, !model.expanded.get(position));
        notifyItemChanged(position);

        AutoTrackHelper.trackViewOnClick(source);
    }

    private void onSelectClick(int position, View source) {
        // Leaves exactly one option selected; for example, a click on position 2 of 4 gives the
        // flags false, false, true, false. Every row is refreshed because the previously selected
        // row also changes.
        for (int i = 0; i < model.selected.size(); i++) {
            model.selected.set(i, i == position);
        }
        notifyDataSetChanged();

        AutoTrackHelper.trackViewOnClick(source);
    }

    @Override
    public int getItemCount() {
        // Reports zero when there is no product and otherwise one row per option.
        return (model == null || model.product == null) ? 0 : model.product.getOptionalProductSize();
    }

    /**
     * Collects the loan amount of each selected option in position order. The result holds at most
     * one entry, because the constructor, select clicks and resets each mark a single option.
     */
    public List<String> getSelectedLoanAmounts() {
        List<String> res = new ArrayList<>();
        for (int i = 0; i < model.selected.size(); i++) {
            if (model.selected.get(i)) {
                res.add(model.product.getLoanAmountByPosition(i));
            }
        }
        return res;
    }

    /**
     * Selects option 0 again without collapsing expanded rows, then refreshes every row.
     */
    public void resetSelection() {
        model.resetSelected();
        notifyDataSetChanged();
    }

    static class AmountSingleSelectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_loan_amount)
        TextView tvLoanAmount;
        @BindView(R.id.iv_select_button)
        ImageView ivSelectButton;
        @BindView(R.id.iv_extend_button)
        ImageView ivExtendButton;
        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.rv_fee_detail)
        RecyclerView rvFeeDetail;
        @BindView(R.id.tv_repayment_date_title)
        TextView tvRepaymentDateTitle;
        @BindView(R.id.tv_repayment_date)
        TextView tvRepaymentDate;
        @BindView(R.id.tv_repayment_amount_title)
        TextView tvRepaymentAmountTitle;
        @BindView(R.id.iv_rate_detail)
        ImageView ivRateDetail;
        @BindView(R.id.tv_repayment_amount)
        TextView tvRepaymentAmount;

        /**
         * Each holder owns one fee adapter, created together with its list in the constructor and
         * refilled on every bind rather than replaced.
         */
        private DynamicTextAdapter feeAdapter;

        public AmountSingleSelectHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            rvFeeDetail.setLayoutManager(new LinearLayoutManager(rvFeeDetail.getContext()));
            feeAdapter = new DynamicTextAdapter();
            rvFeeDetail.setAdapter(feeAdapter);
        }

        private void bindModel(AmountSingleSelectModel model, int position) {
            // The expand icon's selected state mirrors the expanded flag, so a state-based
            // drawable can show the row as open or closed.
            ivExtendButton.setSelected(model.expanded.get(position));
            setDetailVisible(model.expanded.get(position));
            tvLoanAmount.setText(model.product.getLoanAmountWithSymbolByPosition(position));
            ivSelectButton.setSelected(model.selected.get(position));
            tvRepaymentDate.setText(model.product.getRepaymentDateByPosition(position));
            tvRepaymentAmount.setText(model.product.getRepaymentAmount(position));
            // The nested fee list gets this option's entries and is then told to redraw fully.
            feeAdapter.setData(rvFeeDetail.getContext(), model.product.getFeeDynamicTextListByPosition(position));
            feeAdapter.notifyDataSetChanged();
        }

        /**
         * One flag drives all the detail views together: the divider, the fee list, the repayment
         * date and amount with their titles, and the rate icon.
         */
        private void setDetailVisible(boolean visible) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            // 根据展开状态更新
            vDivider.setVisibility(visibility);
            rvFeeDetail.setVisibility(visibility);
            tvRepaymentDateTitle.setVisibility(visibility);
            tvRepaymentDate.setVisibility(visibility);
            tvRepaymentAmountTitle.setVisibility(visibility);
            ivRateDetail.setVisibility(visibility);
            tvRepaymentAmount.setVisibility(visibility);
        }
    }

    /**
     * Implemented by the screen that hosts the list; it receives the clicked option's repayment
     * amount and its fee detail entries.
     */
    public interface UserIntentAmountSingleSelectAdapterDelegate {
        void onRateDetailClick(BigDecimal repaymentAmount, List<EasyCashDynamicTextInfo> infoList);
    }
}

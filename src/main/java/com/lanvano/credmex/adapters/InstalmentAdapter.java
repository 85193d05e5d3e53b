/*
 * Lists a loan order's instalments, using a short read-only row for completed ones and a fuller
 * row for the rest. getItemViewType reads each instalment's status, onCreateViewHolder turns that
 * type into a layout and holder class, and onBindViewHolder dispatches on the holder class to fill
 * it. Unpaid rows open a fee breakdown dialog or start repayment for the order passed at
 * construction. Only the row at position 0 offers the repay button and notice.
 */
package com.lanvano.credmex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.RepaymentActivity;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.CashLoanOrder;
import com.lanvano.credmex.models.InstalmentInfo;
import com.lanvano.credmex.models.InstalmentStatus;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.credmex.widght.RepaymentRateDetailDialog;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.selberio.statistics.AutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.MessageFormat;
import java.util.List;

@Deprecated
public class InstalmentAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<InstalmentInfo> instalments;

    /**
     * Shared by all rows and handed unchanged to the repayment screen when the repay button is
     * tapped.
     */
    private CashLoanOrder order;

    public InstalmentAdapter(Context context, List<InstalmentInfo> instalments, CashLoanOrder order) {
        this.context = context;
        this.instalments = instalments;
        this.order = order;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // view type 1: completed instalment
        if(viewType == 1){
            view = LayoutInflater.from(context).inflate(R.layout.item_instalment_complete, parent, false);
            return new InstalmentCompleteViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_instalment_init, parent, false);
            return new InstalmentInitViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        InstalmentInfo instalmentInfo = instalments.get(position);
        // The instanceof checks must match the types produced by onCreateViewHolder; a holder of
        // any other class is left unfilled.
        if (holder instanceof InstalmentInitViewHolder) {
            ((InstalmentInitViewHolder) holder).bindInfo(instalmentInfo, position);
        } else if (holder instanceof InstalmentCompleteViewHolder) {
            ((InstalmentCompleteViewHolder) holder).bindInfo(instalmentInfo);
        }
    }

    @Override
    public int getItemViewType(int position) {
        InstalmentInfo instalmentInfo = instalments.get(position);
        // Any status other than COMPLETE stays 0, so onCreateViewHolder's else branch gives it the
        // unpaid row.
        int type = 0;
        if(instalmentInfo.status == InstalmentStatus.COMPLETE){
            type = 1;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return instalments == null ? 0 : instalments.size();
    }

    class InstalmentInitViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_term)
        TextView tvTerm;
        @BindView(R.id.tv_unpaid_amount)
        TextView tvUnpaidAmount;
        @BindView(R.id.tv_dead_line)
        TextView tvDeadLine;
        @BindView(R.id.tv_remaining_days)
        TextView tvRemainingDays;
        @BindView(R.id.tv_notification)
        TextView tvNotification;
        @BindView(R.id.btn_apply)
        Button btnApply;
        @BindView(R.id.iv_repay_rate_detail)
        ImageView ivRepayRateDetail;

        public InstalmentInitViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * position is the adapter position, so the repay button and notice depend on where the row
         * sits in the whole list, not among unpaid rows. If the first instalment is complete, no
         * unpaid row shows the button.
         */
        public void bindInfo(InstalmentInfo instalmentInfo, int position){
            tvTerm.setText(MessageFormat.format(context.getString(R.string.terms_title), instalmentInfo.index));
            tvUnpaidAmount.setText(FormatUtil.formatAmount(instalmentInfo.unpaidAmount));
            tvDeadLine.setText(FormatUtil.formatDate(instalmentInfo.billingDate));
            tvRemainingDays.setText(instalmentInfo.timeToBillingDesc);

            // Listeners are reassigned on every bind, replacing those of the instalment this
            // recycled holder showed before, so clicks act on the current row's data.
            ivRepayRateDetail.setOnClickListener(view -> {
                onRateDetailClick(instalmentInfo, view);
            });

            btnApply.setOnClickListener(v -> {
                onApplyClick(instalmentInfo, v);
            });
            if (position == 0) {
                btnApply.setVisibility(View.VISIBLE);
                //处理公告数据
                if (CollectionUtils.isEmpty(instalmentInfo.contents) || TextUtils.isEmpty(instalmentInfo.contents.get(0).content)) {
                    // The notice is hidden when the contents list is empty or its first entry has
                    // empty text; only that first entry is ever shown.
                    tvNotification.setVisibility(View.GONE);
                } else {
                    tvNotification.setVisibility(View.VISIBLE);
                    tvNotification.setText(instalmentInfo.contents.get(0).content);
                }
            } else {
                // Rows after the first explicitly hide both views, because a holder recycled from
                // position 0 would otherwise keep them shown.
                btnApply.setVisibility(View.GONE);
                tvNotification.setVisibility(View.GONE);
            }

            // A negative time to the billing date gets the red background, and zero or positive
            // gets green; for example, -1 is red and 0 is green.
            if (instalmentInfo.millisToBillingDate < 0) {
                tvRemainingDays.setBackgroundResource(R.drawable.easycash_shape_rounded_rectangle_dark_red);
            } else {
                tvRemainingDays.setBackgroundResource(R.drawable.easycash_shape_rounded_rectangle_dark_green);
            }
        }

        private void onRateDetailClick(InstalmentInfo instalmentInfo, View v) {
            new RepaymentRateDetailDialog.Builder(context, true, instalmentInfo.unpaidAmount, instalmentInfo.feeAmountList)
                    .buildAndShow();
            AutoTrackHelper.trackViewOnClick(v);
        }

        private void onApplyClick(InstalmentInfo instalmentInfo, View v){
            // The adapter's context is cast to CommonActivity, so the adapter must be built with
            // such an activity or this tap throws ClassCastException. The tapped instalment's
            // index is passed along with the shared order.
            RepaymentActivity.startEasyCashRepaymentActivity(((CommonActivity) context), order, true, instalmentInfo.index, "");
            AutoTrackHelper.trackViewOnClick(v);
        }
    }

    class InstalmentCompleteViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_term)
        TextView tvTerm;
        @BindView(R.id.tv_unpaid_amount)
        TextView tvUnpaidAmount;
        @BindView(R.id.tv_dead_line)
        TextView tvDeadLine;

        public InstalmentCompleteViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Completed rows show only term, amount and date and set no listeners.
         */
        public void bindInfo(InstalmentInfo instalmentInfo){
            tvTerm.setText(MessageFormat.format(context.getString(R.string.terms_title), instalmentInfo.index));
            tvUnpaidAmount.setText(FormatUtil.formatAmount(instalmentInfo.unpaidAmount));
            tvDeadLine.setText(FormatUtil.formatDate(instalmentInfo.billingDate));
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {}
}

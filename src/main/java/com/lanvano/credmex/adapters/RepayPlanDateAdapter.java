/*
 * Renders an instalment schedule as a vertical timeline in which each row shows the term number,
 * the billing date in compact form and the repayment amount as a dollar figure. The connector
 * lines above and below each row are reset to visible on every bind and then hidden at the ends.
 * As a result the first row has no line above it and the last row has none below. NormalViewHolder
 * is an inner class because bindPlan reads the adapter's context for a string resource.
 */
package com.lanvano.credmex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;
import com.lanvano.credmex.models.InstalmentPlanInfo;
import com.lanvano.credmex.utils.FormatUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

public class RepayPlanDateAdapter extends RecyclerView.Adapter<RepayPlanDateAdapter.NormalViewHolder> {

    private Context context;
    private ArrayList<InstalmentPlanInfo> plans;

    public RepayPlanDateAdapter(Context context, ArrayList<InstalmentPlanInfo> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_repay_plan_date, parent, false);
        return new NormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        holder.bindPlan(plans.get(position));
        // Both lines are reset first because holders are recycled; a holder that was once the
        // first or last row would otherwise keep a hidden line in a middle position.
        holder.vLineTop.setVisibility(View.VISIBLE);
        holder.viewLineBottom.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.hideTopLine();
        }
        // With a single plan, position 0 is also the last position, so both lines end up hidden.
        if (position == getItemCount() -1) {
            holder.hideBottomLine();
        }
    }

    @Override
    public int getItemCount() {
        return plans == null ? 0 : plans.size();
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_line_top)
        View vLineTop;
        @BindView(R.id.view_line_bottom)
        View viewLineBottom;
        @BindView(R.id.tv_terms)
        TextView tvTerms;
        @BindView(R.id.tv_repay_date)
        TextView tvRepayDate;
        @BindView(R.id.tv_repay_amount)
        TextView tvRepayAmount;

        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindPlan(InstalmentPlanInfo plan) {
            // MessageFormat substitutes termIdx for the first argument placeholder in the
            // terms_title string.
            tvTerms.setText(MessageFormat.format(context.getString(R.string.terms_title), plan.termIdx));
            tvRepayDate.setText(FormatUtil.formatDateCompact(plan.billingDate));
            tvRepayAmount.setText(FormatUtil.formatDollarDecimal(plan.repaymentAmount));
        }

        public void hideTopLine() {
            // INVISIBLE rather than GONE keeps the line's space, so the row's content stays
            // aligned with the other rows.
            vLineTop.setVisibility(View.INVISIBLE);
        }

        public void hideBottomLine() {
            viewLineBottom.setVisibility(View.INVISIBLE);
        }
    }
}

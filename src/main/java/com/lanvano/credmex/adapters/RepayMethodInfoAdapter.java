/*
 * Shows label/value pairs as repay-method rows in a RecyclerView, one row per LabelBean, with the
 * label as the title and the value as the content. Each row's container forwards taps to an
 * optional listener, passing the position and the bean. ButterKnife fills the holder's views as
 * soon as the holder is built.
 */
package com.lanvano.credmex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;
import com.lanvano.credmex.models.LabelBean;
import com.selberio.statistics.annotation.NonDataTrack;

import java.util.List;

public class RepayMethodInfoAdapter extends RecyclerView.Adapter<RepayMethodInfoAdapter.RepayHolder> {

    /**
     * Read at bind time and again inside click handlers; a null list yields zero rows.
     */
    private List<LabelBean> labels;
    private Context context;
    private OnItemClickListener<LabelBean> clickListener;

    @Override
    public RepayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_repay_way, parent, false);
        return new RepayHolder(view);
    }

    @Override
    public void onBindViewHolder(RepayHolder holder, final int position) {
        // A new listener is set on every bind and replaces the one left from the row's previous
        // item. It captures the position at bind time and reads the list only when tapped.
        holder.clRepayMethod.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the row do nothing.
                if (clickListener != null) {
                    clickListener.onItemClick(v, position, labels.get(position));
                }
            }
        });
        holder.tvRepayMethodTitle.setText(labels.get(position).label);
        holder.tvRepayMethodContent.setText(labels.get(position).value);
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    public static class RepayHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_repay_method_title)
        TextView tvRepayMethodTitle;
        @BindView(R.id.tv_repay_method_content)
        TextView tvRepayMethodContent;
        @BindView(R.id.cl_cash_normal_content)
        ConstraintLayout clRepayMethod;

        /**
         * Binding needs the inflated item_repay_way view to contain all three ids, otherwise the
         * lookups throw.
         */
        public RepayHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

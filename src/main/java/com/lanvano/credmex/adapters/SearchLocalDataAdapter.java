/*
 * Shows a list of LabelBean entries as plain text rows, one per label, and reports a tap on a
 * whole row to an optional listener with the row's position and bean. The holder does the binding
 * itself. It reads the adapter's list by position and wires the click handler again on each bind.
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
import com.lanvano.credmex.models.LabelBean;
import com.selberio.statistics.annotation.NonDataTrack;

import java.util.ArrayList;

public class SearchLocalDataAdapter extends RecyclerView.Adapter<SearchLocalDataAdapter.LocalDataViewHolder> {

    private ArrayList<LabelBean> labels;
    private Context context;
    private OnItemClickListener<LabelBean> clickListener = null;

    public SearchLocalDataAdapter(Context context, ArrayList<LabelBean> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public LocalDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_local_data, parent, false);
        return new LocalDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LocalDataViewHolder holder, final int position) {
        holder.bindLabel(position);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because its size is read directly.
        return labels.size();
    }

    public void setOnItemClickListener(OnItemClickListener<LabelBean> onItemClickListener) {
        clickListener = onItemClickListener;
    }

    public class LocalDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_local_data)
        TextView tvLocalData;

        private LocalDataViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindLabel(final int position) {
            final LabelBean labelBean = labels.get(position);
            // The handler is replaced on every bind so that a recycled row reports its current
            // item; the position is captured at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a listener set after binding
                    // still receives taps.
                    if (clickListener != null) {
                        // itemView is passed rather than v; because the handler is set on
                        // itemView, both refer to the same view.
                        clickListener.onItemClick(itemView, position, labelBean);
                    }
                }
            });
            tvLocalData.setText(labelBean.label);
        }
    }
}

package com.lanvano.credmex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.models.IndexDataBean;
import com.selberio.statistics.annotation.NonDataTrack;

import java.util.List;

/**
 * Lists areas (state, city, street) by label. Taps go to clickListener with the row's bean.
 */
public class AreaDataAdapter extends RecyclerView.Adapter<AreaDataAdapter.AreaViewHolder> {

    private Context context;
    private List<IndexDataBean> areas;
    private OnItemClickListener<IndexDataBean> clickListener;

    public AreaDataAdapter(Context context, List<IndexDataBean> areas) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_local_data, parent, false));
    }

    @Override
    public void onBindViewHolder(final AreaViewHolder holder, int position) {
        final IndexDataBean area = areas.get(position);
        holder.tvArea.setText(area.label);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, holder.getAdapterPosition(), area);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return areas == null ? 0 : areas.size();
    }

    public void setOnItemClickListener(OnItemClickListener<IndexDataBean> listener) {
        clickListener = listener;
    }

    static class AreaViewHolder extends RecyclerView.ViewHolder {
        TextView tvArea;

        AreaViewHolder(View view) {
            super(view);
            tvArea = view.findViewById(R.id.tv_local_data);
        }
    }
}

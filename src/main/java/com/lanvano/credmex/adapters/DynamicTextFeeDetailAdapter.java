/*
 * Shows each text entry in a RecyclerView as one title-and-content row, all with the same layout.
 * onCreateViewHolder and onBindViewHolder forward to public helpers that inflate the row and copy
 * the entry's title and content into it.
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
import com.lanvano.credmex.models.EasyCashDynamicTextInfo;

import java.util.List;

public class DynamicTextFeeDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<EasyCashDynamicTextInfo> items;

    public DynamicTextFeeDetailAdapter(Context context, List<EasyCashDynamicTextInfo> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed on but not used, since every row has one layout.
        return createNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns NormalViewHolder.
        bindNormalViewHolder((NormalViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so bindNormalViewHolder is not reached with it.
        return items == null ? 0 : items.size();
    }

    public NormalViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_text_normal_old, parent, false);
        return new NormalViewHolder(view);
    }

    public void bindNormalViewHolder(NormalViewHolder holder, int position) {
        final EasyCashDynamicTextInfo info = items.get(position);
        holder.bind(info);
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(EasyCashDynamicTextInfo info) {
            tvTitle.setText(info.title);
            tvContent.setText(info.content);
        }
    }
}

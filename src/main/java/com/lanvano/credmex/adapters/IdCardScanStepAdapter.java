/*
 * Shows a vertical list of identity card scan steps, with each row an icon and a text joined to
 * its neighbours by connector lines above and below. onCreateViewHolder inflates the same row
 * layout for every position. onBindViewHolder fills the row from the list given at construction,
 * then trims the lines so the chain starts at the first row and ends at the last.
 */
package com.lanvano.credmex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;
import com.lanvano.credmex.models.IdCardScanStepInfo;

import java.util.ArrayList;

public class IdCardScanStepAdapter extends RecyclerView.Adapter{

    private Context context;

    private ArrayList<IdCardScanStepInfo> items;

    public IdCardScanStepAdapter(Context context, ArrayList<IdCardScanStepInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NormalViewHolder) holder, position);
    }

    public NormalViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_idcard_scan_date, parent, false);
        return new NormalViewHolder(view);
    }

    /**
     * Both lines are made visible first because a recycled holder may still have one hidden from
     * an earlier position. With three steps, row 0 hides its top line, row 1 keeps both and row 2
     * hides its bottom line; a single step hides both. INVISIBLE keeps the line's space, so the
     * icons stay aligned.
     */
    public void bindViewHolder(NormalViewHolder holder, int position) {
        holder.bindInfo(items.get(position));
        holder.vLineTop.setVisibility(View.VISIBLE);
        holder.viewLineBottom.setVisibility(View.VISIBLE);
        if(position == 0){
            //隐藏顶部线
            holder.hideTopLine();
        }
        if(position == getItemCount() - 1){
            //隐藏底部线
            holder.hideBottomLine();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return items == null ? 0 : items.size();
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_line_top)
        View vLineTop;
        @BindView(R.id.view_line_bottom)
        View viewLineBottom;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        public void bindInfo(IdCardScanStepInfo stepInfo) {
            ivIcon.setImageResource(stepInfo.iconId);
            tvContent.setText(stepInfo.content);
        }

        public void hideTopLine() {
            vLineTop.setVisibility(View.INVISIBLE);
        }

        public void hideBottomLine() {
            viewLineBottom.setVisibility(View.INVISIBLE);
        }
    }
}

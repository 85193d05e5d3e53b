/*
 * Lists text entries in a RecyclerView, showing each as either a title-and-content row or a tip
 * row chosen from the entry's type. getItemViewType picks the type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it, hiding the tip divider on the last row. The
 * context and list come from the constructor or setData and must both be set before rows are
 * created.
 */
package com.lanvano.credmex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;
import com.lanvano.credmex.models.EasyCashDynamicTextInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class DynamicTextAdapter extends RecyclerView.Adapter {

    /**
     * Source-only marker for the two row type values; other code may reference NORMAL and TIP as
     * plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ViewType.NORMAL, ViewType.TIP})
    public @interface ViewType {
        int NORMAL = 0;
        int TIP = 1;
    }

    private Context context;
    private List<EasyCashDynamicTextInfo> items;

    /**
     * Leaves context and items null; the list then shows no rows until setData supplies both.
     */
    public DynamicTextAdapter() {}

    public DynamicTextAdapter(Context context, List<EasyCashDynamicTextInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only replaces the fields; callers must notify the adapter themselves for the RecyclerView to
     * redraw.
     */
    public void setData(Context context, List<EasyCashDynamicTextInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than NORMAL, not just TIP, gets the tip layout.
        if (viewType == ViewType.NORMAL) {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_text_normal, parent, false);
            return new NormalViewHolder(view);
        } else {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_text_tip, parent, false);
            return new TipViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EasyCashDynamicTextInfo info = items.get(position);
        if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bind(info);
        } else if (holder instanceof TipViewHolder) {
            final TipViewHolder tipViewHolder = ((TipViewHolder) holder);
            tipViewHolder.bindContent(info.content);
            // With 4 items only position 3 hides its divider; positions 0 to 2 show it.
            if (position == items.size()-1) {
                tipViewHolder.hideDivider();
            } else {
                // Set visible explicitly because a recycled holder may still carry the GONE state
                // from an earlier last row.
                tipViewHolder.viewDividerLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entries of type TIP get the tip row; all other types, get the normal row.
        switch (items.get(position).type) {
            case TIP:
                return ViewType.TIP;
            default:
                return ViewType.NORMAL;
        }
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

    class TipViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.view_divider_line)
        View viewDividerLine;

        public TipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindContent(String content) {
            tvContent.setText(content);
        }

        private void hideDivider() {
            viewDividerLine.setVisibility(View.GONE);
        }
    }
}

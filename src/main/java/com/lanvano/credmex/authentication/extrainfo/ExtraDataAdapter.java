/*
 * Shows a list of channel items as rows, each with the channel text, its logo and a state icon for
 * filled or pending. Row taps go to an optional listener together with the row position and item.
 * The adapter keeps the caller's list reference, so the caller changes that list and then calls
 * notifyDataSetChanged to refresh.
 */
package com.lanvano.credmex.authentication.extrainfo;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableRequestBuilder;
import com.lanvano.bananalibrary.common.imageLoader.Imager;
import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.selberio.statistics.annotation.NonDataTrack;

import java.util.List;

public class ExtraDataAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the activity, which adds items to it; final, so it is never replaced here.
     */
    private final List<ChannelInfoVOBean> items;
    private OnItemClickListener<ChannelInfoVOBean> itemClickListener;

    public ExtraDataAdapter(List<ChannelInfoVOBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindExtraDataViewHolder((ExtraDataViewHolder) holder, position);
    }

    public ExtraDataViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ExtraDataViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_extra_data_layout, parent, false));
    }

    public void bindExtraDataViewHolder(ExtraDataViewHolder holder, int position) {
        holder.bindItem(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isEmpty(items)){
            return 0;
        }
        return items.size();
    }

    /**
     * Takes a raw OnItemClickListener, so the item type is not checked here; the activity passes a
     * cast method reference.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class ExtraDataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_extra_item)
        RelativeLayout relativeLayout;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.iv_state_icon)
        ImageView ivStateIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.v_dividing_line_bottom)
        View vDividingLineBottom;

        public ExtraDataViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding class for this holder.
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position, ChannelInfoVOBean item) {
            // A new listener is set on every bind because holders are reused, so the captured
            // position and item match the row now shown.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @Override
                public void onClick(View view) {
                    // With no listener set, taps do nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position, item);
                    }
                }
            });
            tvName.setText(item.getChannelDesc());
            Imager.getInstance().loadImage(ivIcon.getContext(), item.getLogoUrl(), ivIcon, this::applyImageOptions);
            // Both branches set the color filter and the image, so a reused row never keeps the
            // previous item's state: filled rows get the check icon, others the arrow.
            if (item.isFilled()) {
                ivStateIcon.setColorFilter(ContextCompat.getColor(ivStateIcon.getContext(), R.color.C_0BB533), PorterDuff.Mode.SRC_IN);
                ivStateIcon.setImageResource(R.drawable.ic_circle_correct);
            }else {
                ivStateIcon.setColorFilter(ContextCompat.getColor(ivStateIcon.getContext(), R.color.c_cccccc), PorterDuff.Mode.SRC_IN);
                ivStateIcon.setImageResource(R.drawable.ic_arrow);
            }
            // The last row hides its bottom divider; with 3 items only position 2 hides it. Both
            // branches set visibility because holders are reused.
            if (position == getItemCount() - 1) {
                vDividingLineBottom.setVisibility(View.GONE);
            } else {
                vDividingLineBottom.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Shows the mask drawable while the logo loads and when loading fails, and turns off the
         * load animation.
         */
        private DrawableRequestBuilder applyImageOptions(DrawableRequestBuilder builder) {
            return builder
                    .placeholder(R.drawable.ic_mask)
                    .error(R.drawable.ic_mask)
                    .dontAnimate();
        }
    }
}

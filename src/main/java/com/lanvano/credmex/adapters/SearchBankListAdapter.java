/*
 * Shows supported banks as rows, each with a name and, when a logo URL exists, a logo loaded
 * through the Imager singleton. A failed load swaps in a generic bank icon, and rows without a URL
 * hide the logo entirely. Taps go to the listener set through setOnItemClickListener and then
 * redraw the whole list.
 */
package com.lanvano.credmex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.bananalibrary.common.imageLoader.IImageLoader;
import com.lanvano.bananalibrary.common.imageLoader.Imager;
import com.lanvano.credmex.R;
import com.lanvano.credmex.models.bank.SupportedBankBean;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.selberio.statistics.annotation.NonDataTrack;

import java.util.ArrayList;

public class SearchBankListAdapter extends RecyclerView.Adapter<SearchBankListAdapter.BankViewHolder> {

    private ArrayList<SupportedBankBean> banks;
    private Context context;
    private OnItemClickListener<SupportedBankBean> clickListener = null;

    public SearchBankListAdapter(Context context, ArrayList<SupportedBankBean> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_search_bank, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BankViewHolder holder, final int position) {
        final SupportedBankBean bank = banks.get(position);
        holder.tvBankName.setText(bank.label);
        // TextUtils.isEmpty treats null and an empty string alike, so both cases hide the logo
        // view.
        if (!TextUtils.isEmpty(bank.logoUrl)) {
            // Set back to VISIBLE because a recycled holder may have hidden it for an earlier bank
            // without a logo.
            holder.ivBankLogo.setVisibility(View.VISIBLE);
            Imager.getInstance().loadImage(context, bank.logoUrl, holder.ivBankLogo, new IImageLoader.IImageLoaderListener<String>() {
                @Override
                public boolean onLoadFailed(Exception e, String model) {
                    holder.ivBankLogo.setImageResource(R.drawable.ic_other_bank_logo);
                    return true;
                }

                @Override
                public boolean onLoadSuccess(String resource) {
                    return false;
                }
            });
        } else {
            holder.ivBankLogo.setVisibility(View.GONE);
        }
        // The click handler is attached only if a listener exists at bind time, so rows bound
        // before setOnItemClickListener is called only respond after they are bound again.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, position, bank);
                    // Redraws every row after the callback, so any state the listener changed
                    // becomes visible.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Yields zero rows whenever CollectionUtils.isEmpty reports the list as empty.
        return CollectionUtils.isEmpty(banks) ? 0 : banks.size();
    }


    public void setOnItemClickListener(OnItemClickListener<SupportedBankBean> onItemClickListener) {
        clickListener = onItemClickListener;
    }

    class BankViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bank_logo)
        ImageView ivBankLogo;
        @BindView(R.id.tv_bank_name)
        TextView tvBankName;

        private BankViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

package com.lanvano.credmex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.bananalibrary.common.imageLoader.Imager;
import com.lanvano.credmex.R;
import com.lanvano.credmex.models.Credential;
import com.selberio.statistics.annotation.NonDataTrack;

import java.util.List;

/**
 * Lists the user's repayment cards: logo, bank name and account number. Taps go to clickListener.
 */
public class BankCardListAdapter extends RecyclerView.Adapter<BankCardListAdapter.CardViewHolder> {

    private Context context;
    private List<Credential> credentials;
    private OnItemClickListener<Credential> clickListener;

    public BankCardListAdapter(Context context, List<Credential> credentials) {
        this.context = context;
        this.credentials = credentials;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_bank_card_dialog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, int position) {
        final Credential credential = credentials.get(position);
        if (!TextUtils.isEmpty(credential.bankLogoUrl)) {
            holder.ivBankLogo.setVisibility(View.VISIBLE);
            Imager.getInstance().loadImage(context, credential.bankLogoUrl, holder.ivBankLogo);
        } else {
            holder.ivBankLogo.setVisibility(View.GONE);
        }
        holder.tvBankName.setText(credential.bankName);
        holder.tvBankcard.setText(context.getString(R.string.bank_card_with_prefix, credential.accountNumber));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, holder.getAdapterPosition(), credential);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return credentials == null ? 0 : credentials.size();
    }

    public void setOnItemClickListener(OnItemClickListener<Credential> listener) {
        clickListener = listener;
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBankLogo;
        TextView tvBankName;
        TextView tvBankcard;

        CardViewHolder(View view) {
            super(view);
            ivBankLogo = view.findViewById(R.id.iv_bankcard_logo);
            tvBankName = view.findViewById(R.id.tv_bank);
            tvBankcard = view.findViewById(R.id.tv_bankcard_number);
        }
    }
}

/*
 * Lists bank card credentials as rows with a logo, bank name and prefixed card number, striping
 * backgrounds by position. onBindViewHolder fills a row through the holder. When a listener has
 * been set, it also reports taps on the row container with the position and credential.
 * setOnItemClickListener must therefore be called before rows are bound, or rows already shown
 * stay without a click handler until they are rebound.
 */
package com.lanvano.credmex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.bananalibrary.common.BananaBaseApplication;
import com.lanvano.bananalibrary.common.imageLoader.Imager;
import com.lanvano.credmex.R;
import com.lanvano.credmex.models.Credential;
import com.selberio.statistics.annotation.NonDataTrack;

import java.util.List;

public class LoanConfirmBankcardAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<Credential> credentials;
    /**
     * Null until setOnItemClickListener is called. It is read at bind time to decide whether a row
     * gets a click handler, and again at click time to deliver the tap.
     */
    private OnItemClickListener<Credential> itemClickListener = null;

    public LoanConfirmBankcardAdapter(Context context, List<Credential> credentials) {
        this.context = context;
        this.credentials = credentials;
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
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bank_card_dialog_item, parent, false);
        return new NormalViewHolder(view);
    }

    public void bindViewHolder(NormalViewHolder holder, int position) {
        Credential credential = credentials.get(position);
        holder.bindCredential(credential, position);
        if(itemClickListener != null){
            // The position and credential captured here are the ones reported, fixed when the row
            // was bound.
            holder.clContainer.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position, credential);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return credentials == null ? 0 : credentials.size();
    }

    public void setOnItemClickListener(OnItemClickListener<Credential> listener){
        this.itemClickListener = listener;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.container)
        ConstraintLayout clContainer;
        @BindView(R.id.iv_bankcard_logo)
        ImageView ivBankLogo;
        @BindView(R.id.tv_bank)
        TextView tvBankName;
        @BindView(R.id.tv_bankcard_number)
        TextView tvBankcard;

        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindCredential(Credential credential, int position) {
            // A null or empty logo URL hides the logo with GONE, collapsing its space instead of
            // leaving a recycled row's image visible.
            if (!TextUtils.isEmpty(credential.bankLogoUrl)) {
                Imager.getInstance().loadImage(BananaBaseApplication.getContext(), credential.bankLogoUrl, ivBankLogo);
                ivBankLogo.setVisibility(View.VISIBLE);
            } else{
                ivBankLogo.setVisibility(View.GONE);
            }
            tvBankName.setText(credential.bankName);
            // The card number is formatted into the bank_card_with_prefix string through the
            // application context, not the adapter's.
            tvBankcard.setText(BananaBaseApplication.getContext().getString(R.string.bank_card_with_prefix,credential.accountNumber));
            // Even positions get the gray background and odd ones white, so rows 0, 1, 2 alternate
            // gray, white, gray. Both branches set a color, so a recycled row never keeps the
            // wrong stripe.
            if (position % 2 == 0) {
                clContainer.setBackgroundColor(BananaBaseApplication.getContext().getResources().getColor(R.color.c_easycash_gray_borrow));
            } else {
                clContainer.setBackgroundColor(BananaBaseApplication.getContext().getResources().getColor(R.color.c_easycash_white));
            }
        }
    }
}

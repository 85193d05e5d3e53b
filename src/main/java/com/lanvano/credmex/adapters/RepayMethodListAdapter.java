/*
 * Lists repayment virtual accounts, building every row as a barcode card holder from one layout
 * and delegating each row's contents to the holder's bindItem with the account and its position.
 * The click listener is handed to each holder at creation. It should therefore be set before rows
 * are first created, because holders made earlier keep the listener they were given.
 */
package com.lanvano.credmex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.viewholder.RepayMethodViewHolder;
import com.lanvano.credmex.adapters.viewholder.RepaymentCardWithBarcodeViewHolder;
import com.lanvano.credmex.models.RepayVirtualAccountBean;

import java.util.List;

public class RepayMethodListAdapter extends RecyclerView.Adapter<RepayMethodViewHolder> {

    private List<RepayVirtualAccountBean> accounts;
    private Context context;
    private OnItemClickListener<RepayVirtualAccountBean> clickListener;

    public RepayMethodListAdapter(Context context, List<RepayVirtualAccountBean> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public RepayMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout and holder type.
        return new RepaymentCardWithBarcodeViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_repay_method_with_barcode, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(RepayMethodViewHolder holder, int position) {
        holder.bindItem(accounts.get(position), position);
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    public void setOnItemClickListener(OnItemClickListener<RepayVirtualAccountBean> listener) {
        clickListener = listener;
    }

    /**
     * Empties the backing list without notifying the RecyclerView; addAccounts does notify, so
     * calling clear and then addAccounts refreshes the list once.
     */
    public void clear() {
        accounts.clear();
    }

    /**
     * Appends to the list passed to the constructor, so that list must be mutable; a full redraw
     * follows.
     */
    public void addAccounts(List<RepayVirtualAccountBean> repayVirtualAccounts) {
        accounts.addAll(repayVirtualAccounts);
        this.notifyDataSetChanged();
    }
}

/*
 * Base row holder for repayment-method lists that keeps the Context and click listener for
 * subclasses and binds their annotated views in its constructor. Each subclass fills its row in
 * bindItem.
 */
package com.lanvano.credmex.adapters.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvano.credmex.adapters.OnItemClickListener;
import com.lanvano.credmex.models.RepayVirtualAccountBean;

public abstract class RepayMethodViewHolder extends RecyclerView.ViewHolder {
    protected OnItemClickListener<RepayVirtualAccountBean> listener;
    public Context context;

    public RepayMethodViewHolder(Context context, View itemView, OnItemClickListener<RepayVirtualAccountBean> listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        // bind(this) acts on the runtime subclass, so a subclass's BindView fields are already set
        // before its own constructor body runs and before bindItem is called.
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindItem(RepayVirtualAccountBean repayVirtualAccountBean, int position);

}

/*
 * Binds the four view fields of RepaymentRateDetailDialog and routes OK clicks to dismissDialog
 * through ButterKnife's DebouncingOnClickListener; unbind undoes both. Each lookup is required, so
 * a missing id or a mismatched view type fails when binding. The OK view is kept in viewTvOk so
 * that unbind can detach its click listener. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.lanvano.credmex.widght;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class RepaymentRateDetailDialog_ViewBinding implements Unbinder {
	private RepaymentRateDetailDialog target;

	private View viewTvOk;

	public RepaymentRateDetailDialog_ViewBinding(final RepaymentRateDetailDialog target, View source) {
		this.target = target;

		View view;
		target.tvUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount, "field 'tvUnpaidAmount'", TextView.class);
		target.rvFeeDetail = Utils.findRequiredViewAsType(source, R.id.rv_fee_detail, "field 'rvFeeDetail'", RecyclerView.class);
		target.tvTotalFeeTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_fee_title, "field 'tvTotalFeeTitle'", TextView.class);
		// Looked up as a plain View first, so the same reference can be cast into the tvOk field,
		// kept in viewTvOk and given the click listener.
		view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'dismissDialog'");
		target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
		viewTvOk = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.dismissDialog(p0);
			}
		});
	}

	@Override
	public void unbind() {
		RepaymentRateDetailDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvUnpaidAmount = null;
		target.rvFeeDetail = null;
		target.tvTotalFeeTitle = null;
		target.tvOk = null;

		viewTvOk.setOnClickListener(null);
		viewTvOk = null;
	}
}

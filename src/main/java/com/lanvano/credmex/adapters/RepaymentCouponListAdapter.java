/*
 * Lists repayment coupons as single-choice rows, each showing the coupon name, its expected
 * deduction as a negative dollar amount and a check box that mirrors the selection. Tapping a row
 * records that coupon's id as selected, redraws every row so that only the matching one is
 * checked, and then notifies the listener. The selection is kept only as a coupon id in the
 * adapter. Because every bind recomputes the check state from that id, the selection survives
 * scrolling and recycling.
 */
package com.lanvano.credmex.adapters;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;
import com.lanvano.credmex.models.response.Coupon;
import com.lanvano.credmex.utils.FormatUtil;
import com.selberio.statistics.annotation.NonDataTrack;

import java.util.List;

public class RepaymentCouponListAdapter extends RecyclerView.Adapter<RepaymentCouponListAdapter.CouponViewHolder> {

    private Context context;
    private List<Coupon> coupons;
    private OnItemClickListener<Coupon> clickListener;
    /**
     * Starts at 0 and is compared against each coupon's id on bind; it is not reset when the
     * coupon list changes.
     */
    private long selectedCouponId;

    public RepaymentCouponListAdapter(Context context, List<Coupon> coupons, OnItemClickListener<Coupon> clickListener) {
        this.context = context;
        this.coupons = coupons;
        this.clickListener = clickListener;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_repayment_coupon, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        holder.bindCoupon(position);
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }


    public class CouponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_coupon)
        LinearLayout llCoupon;
        @BindView(R.id.tv_coupon_name)
        TextView tvCouponName;
        @BindView(R.id.tv_coupon_amount)
        TextView tvCouponAmount;
        @BindView(R.id.cb_check)
        CheckBox cbCheck;

        private CouponViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindCoupon(final int position) {
            final Coupon coupon = coupons.get(position);
            tvCouponName.setText(coupon.couponConfigName);
            // The minus sign is prepended to whatever formatDollarDecimal returns, marking the
            // amount as a deduction.
            tvCouponAmount.setText("-" + FormatUtil.formatDollarDecimal(coupon.expectDeductAmount));
            llCoupon.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @Override
                public void onClick(View v) {
                    // The id is stored before notifyDataSetChanged, so the rebind that follows
                    // checks the new row and unchecks the previously selected one.
                    selectedCouponId = coupon.id;
                    notifyDataSetChanged();
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position, coupon);
                    }
                }
            });
            //关掉checkbox的点击事件
            cbCheck.setClickable(false);
            // Below API 21 an empty StateListDrawable replaces the check box's button image, so no
            // default box graphic is drawn on those versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cbCheck.setButtonDrawable(new StateListDrawable());
            }
            // Both branches are needed because holders are reused; setting only the checked case
            // would leave stale checks on recycled rows.
            if (selectedCouponId == coupon.id) {
                cbCheck.setChecked(true);
            } else {
                cbCheck.setChecked(false);
            }
        }
    }
}

/*
 * Shows a list of coupons in a RecyclerView, choosing one of two row layouts per coupon from its
 * status. getItemViewType maps each status to a view type, onCreateViewHolder inflates the valid
 * or the invalid layout for that type, and onBindViewHolder hands the position to the holder's
 * bind, which reads the coupon from the shared list. Both holder kinds report "view rule" taps to
 * the same OnViewRuleListener; only valid rows also report whole-row taps to the
 * OnItemClickListener. Listeners may be set at any time, because the click handlers read the
 * adapter fields when clicked, not when bound.
 */
package com.lanvano.credmex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;
import com.lanvano.credmex.models.response.Coupon;
import com.lanvano.credmex.models.response.CouponStatus;
import com.lanvano.credmex.utils.FormatUtil;
import com.selberio.statistics.AutoTrackHelper;
import com.selberio.statistics.annotation.NonDataTrack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.MessageFormat;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {

    /**
     * Source-only marker for the three view type values returned by getItemViewType; it adds lint
     * checks and nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ValidCouponType.VALID, InvalidCouponType.USED, InvalidCouponType.INVALID})
    private @interface CouponType {
    }

    /**
     * 可使用优惠券
     */
    private final static class ValidCouponType {
        public final static int VALID = 0;
    }

    /**
     * 已使用/过期 优惠券
     */
    private final static class InvalidCouponType {
        /**
         * Used coupons and invalid coupons get distinct view types, but onCreateViewHolder gives
         * both the same invalid layout and holder.
         */
        public final static int USED = 1;
        public final static int INVALID = 2;
    }

    private Context context;
    /**
     * Shared by both holders, which index into it directly; a null list just shows zero rows.
     */
    private List<Coupon> coupons;

    private OnItemClickListener<Coupon> itemClickListener;
    private OnViewRuleListener viewRuleListener;

    public CouponAdapter(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than USED or INVALID, including VALID, gets the valid layout, so only
        // those two values are treated specially.
        if (viewType != InvalidCouponType.USED && viewType != InvalidCouponType.INVALID) {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_valid_coupon, parent, false);
            return new ValidCouponHolder(view);
        } else {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_invalid_coupon, parent, false);
            return new InvalidCouponHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder kind was fixed by onCreateViewHolder for this row's view type, so each branch
        // calls its own bind with the same position.
        if (holder instanceof ValidCouponHolder) {
            ((ValidCouponHolder) holder).bind(position);
        } else if (holder instanceof InvalidCouponHolder) {
            ((InvalidCouponHolder) holder).bind(position);
        }

    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Both INVALID and EXPIRED statuses share the INVALID view type; every other status falls
        // to VALID. A null status makes the enum switch throw NullPointerException.
        switch (coupons.get(position).status) {
            case INVALID:
            case EXPIRED:
                return InvalidCouponType.INVALID;
            case USED:
                return InvalidCouponType.USED;
            default:
                return ValidCouponType.VALID;
        }
    }

    public void setOnItemClickListener(OnItemClickListener<Coupon> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnViewRuleListener(OnViewRuleListener viewRuleListener) {
        this.viewRuleListener = viewRuleListener;
    }

    /**
     * Receives the adapter position of the row whose rule text or arrow was tapped.
     */
    public interface OnViewRuleListener {
        void onViewRule(int position);
    }

    class InvalidCouponHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_coupon_value)
        TextView tvCouponValue;
        @BindView(R.id.tv_coupon_content)
        TextView tvCouponContent;
        @BindView(R.id.tv_coupon_date)
        TextView tvCouponDate;
        @BindView(R.id.tv_coupon_status)
        TextView tvCouponStatus;
        @BindView(R.id.tv_view_rule)
        TextView tvViewRule;
        @BindView(R.id.iv_coupon_arrow)
        ImageView ivArrow;

        public InvalidCouponHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rows reaching here have status USED, INVALID or EXPIRED, per getItemViewType.
         */
        public void bind(int position) {
            final Coupon coupon = coupons.get(position);
            tvCouponValue.setText(coupon.displayContent);
            // The string resource is used as a MessageFormat pattern, with the coupon's display
            // content as argument 0.
            tvCouponContent.setText(MessageFormat.format(context.getString(R.string.discount_coupon_with_money), coupon.displayContent));
            tvCouponDate.setText(MessageFormat.format(context.getString(R.string.coupon_valid_date), FormatUtil.formatDate(coupon.timeExpired)));

            // USED shows the used label; INVALID and EXPIRED both show the expired label.
            if (CouponStatus.USED == coupon.status) {
                tvCouponStatus.setText(context.getString(R.string.coupon_used));
            } else {
                tvCouponStatus.setText(context.getString(R.string.coupon_expired));
            }
            // One listener serves both the rule text and the arrow; it reports the position given
            // at this bind, not one looked up at tap time.
            View.OnClickListener onViewRuleListener = new View.OnClickListener() {
                @Override
                @NonDataTrack
                public void onClick(View v) {
                    if (viewRuleListener != null) {
                        viewRuleListener.onViewRule(position);
                    }
                    // The tracking call runs on every tap, whether or not a rule listener is set.
                    AutoTrackHelper.trackRecyclerViewItemOnClick(v,position,coupon);
                }
            };
            tvViewRule.setOnClickListener(onViewRuleListener);
            ivArrow.setOnClickListener(onViewRuleListener);
        }
    }

    class ValidCouponHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_coupon_value)
        TextView tvCouponValue;
        @BindView(R.id.tv_coupon_content)
        TextView tvCouponContent;
        @BindView(R.id.tv_coupon_date)
        TextView tvCouponDate;
        @BindView(R.id.tv_view_rule)
        TextView tvViewRule;
        @BindView(R.id.iv_coupon_arrow)
        ImageView ivArrow;

        public ValidCouponHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            final Coupon coupon = coupons.get(position);
            tvCouponValue.setText(coupon.displayContent);
            tvCouponContent.setText(MessageFormat.format(context.getString(R.string.discount_coupon_with_money), coupon.displayContent));
            tvCouponDate.setText(MessageFormat.format(context.getString(R.string.coupon_valid_date), FormatUtil.formatDate(coupon.timeExpired)));

            // Whole-row taps are wired only for valid coupons; invalid rows react just to the rule
            // text and arrow.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @NonDataTrack
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v,position, coupon);
                    }
                }
            });

            View.OnClickListener onViewRuleListener = new View.OnClickListener() {
                @Override
                @NonDataTrack
                public void onClick(View v) {
                    if (viewRuleListener != null) {
                        viewRuleListener.onViewRule(position);
                    }
                    AutoTrackHelper.trackRecyclerViewItemOnClick(v,position,coupon);
                }
            };
            tvViewRule.setOnClickListener(onViewRuleListener);
            ivArrow.setOnClickListener(onViewRuleListener);
        }
    }
}

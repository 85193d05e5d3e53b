/*
 * Fills a repayment-channel row with a logo, a title and a description from the bean, plus a code
 * area that appears only when the bean has an account number. A row click is forwarded to the
 * shared listener with the position and the bean. The copy button puts the stored account number
 * on the clipboard and reports the click to the statistics helper. Both click paths drop a tap
 * when BaseUtils.isFastClick returns true.
 */
package com.lanvano.credmex.adapters.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.lanvano.bananalibrary.common.imageLoader.Imager;
import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.OnItemClickListener;
import com.lanvano.credmex.models.RepayVirtualAccountBean;
import com.lanvano.credmex.utils.AppUtil;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;
import com.selberio.statistics.annotation.NonDataTrack;

public class RepaymentCardWithBarcodeViewHolder extends RepayMethodViewHolder {

    @BindView(R.id.v_repayment_method_with_barcode_button)
    View vRepayMethodItem;

    @BindView(R.id.iv_repay_logo)
    ImageView ivRepayLogo;
    @BindView(R.id.tv_repay_card_title)
    TextView tvRepayTitle;
    @BindView(R.id.tv_repay_card_description)
    TextView tvRepayDescription;
    @BindView(R.id.tv_repay_code)
    TextView tvRepayCode;
    @BindView(R.id.g_barcode)
    Group gBarcode;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    /**
     * Set on every bindItem and read by the copy handler, so it matches the most recent bind.
     */
    private String accountNumber;

    public RepaymentCardWithBarcodeViewHolder(Context context, View view,
                                              OnItemClickListener<RepayVirtualAccountBean> listener) {
        super(context, view, listener);
    }

    @Override
    public void bindItem(RepayVirtualAccountBean repayVirtualAccountBean, int position) {
        accountNumber = repayVirtualAccountBean.accountNumber;
        vRepayMethodItem.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @Override
            public void onClick(View v) {
                // A tap rejected here never reaches the listener, and a null listener is skipped
                // below.
                if (BaseUtils.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(itemView, position, repayVirtualAccountBean);
                }
            }
        });
        Imager.getInstance().loadImage(context, repayVirtualAccountBean.logoUrl, ivRepayLogo);
        // channelDesc goes to the title view and channelName to the description view.
        tvRepayTitle.setText(repayVirtualAccountBean.channelDesc);
        tvRepayDescription.setText(repayVirtualAccountBean.channelName);
        // A null or empty account number hides the whole barcode Group, which hides every view the
        // Group references.
        if (TextUtils.isEmpty(repayVirtualAccountBean.accountNumber)) {
            //隐藏条形码
            gBarcode.setVisibility(View.GONE);

        } else {
            //显示条形码
            gBarcode.setVisibility(View.VISIBLE);

            // wrapTextToView is given the view itself, and posting runs it after the pending
            // layout pass instead of during binding.
            tvRepayCode.post(() -> showRepayCode(repayVirtualAccountBean));
        }

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @Override
            public void onClick(View v) {
                if (BaseUtils.isFastClick()) {
                    return;
                }
                // Copying happens only while tvRepayCode shows text, and the clipboard gets the
                // raw accountNumber rather than the wrapped text on screen.
                if (!TextUtils.isEmpty(tvRepayCode.getText())) {
                    AppUtil.copyToClipboard(context, accountNumber);
                    BaseUtils.showMessage(context, context.getString(R.string.copy_success));
                }
                // Tracking runs even when nothing was copied, but not for taps dropped by the
                // fast-click check.
                AutoTrackHelper.trackRecyclerViewItemOnClick(v, position, repayVirtualAccountBean.channelName);

            }
        });
    }

    private void showRepayCode(RepayVirtualAccountBean repayVirtualAccountBean) {
        // The account number, the 4 and the view are handed to FormatUtil.wrapTextToView, and its
        // result replaces whatever text the view held.
        tvRepayCode.setText(FormatUtil.wrapTextToView(repayVirtualAccountBean.accountNumber, 4, tvRepayCode));

    }
}

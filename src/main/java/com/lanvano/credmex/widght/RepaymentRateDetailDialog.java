/*
 * Presents a centred fee breakdown with a headline amount, a title chosen by unpaidMode, an
 * optional list of fee rows and an OK button that closes it. Builder collects the context, mode,
 * amount and fee list, and either builds the dialog or builds and shows it. The constructor only
 * stores these values; views are bound and filled in onCreate, which Android runs when the dialog
 * is first created, normally on its first show. ButterKnife wires the OK view to dismissDialog
 * through the generated binding.
 */
package com.lanvano.credmex.widght;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.DynamicTextFeeDetailAdapter;
import com.lanvano.credmex.models.EasyCashDynamicTextInfo;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.autotrack.TrackDataApi;

import java.math.BigDecimal;
import java.util.List;

public class RepaymentRateDetailDialog extends AlertDialog {
    @BindView(R.id.tv_unpaid_amount)
    TextView tvUnpaidAmount;
    @BindView(R.id.rv_fee_detail)
    RecyclerView rvFeeDetail;
    @BindView(R.id.tv_total_fee_title)
    TextView tvTotalFeeTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private Context context;
    private String trackName = "dialog_repayment_rate_detail";
    private List<EasyCashDynamicTextInfo> feeList;
    private BigDecimal unpaidAmount;
    private boolean unpaidMode;
    private DynamicTextFeeDetailAdapter feeDetailAdapter;

    /**
     * Protected, so code outside the package that is not a subclass has to go through Builder.
     */
    protected RepaymentRateDetailDialog(Context context, boolean unpaidMode, BigDecimal unpaidAmount,
                                        List<EasyCashDynamicTextInfo> feeList) {
        super(context, R.style.easycash_alert_dialog);
        this.context = context;
        this.unpaidMode = unpaidMode;
        this.unpaidAmount = unpaidAmount;
        this.feeList = feeList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rate_detail_dialog);
        // Binding must follow setContentView, since the fields are looked up in the content just
        // set. initView and adjustDialogView then depend on those fields and on the window.
        ButterKnife.bind(this);
        initView();
        adjustDialogView();
    }

    private void adjustDialogView() {
        Window window = getWindow();
        // Clearing both flags leaves the window focusable and lets it interact with the input
        // method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //透明背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
    }

    private void initView() {
        if (unpaidMode) {
            tvTotalFeeTitle.setText(R.string.repayment_term_unpaid_amount);
        } else {
            tvTotalFeeTitle.setText(R.string.amount_of_repayment);
        }
        // The amount is shown in both modes, and only the title text differs; a null unpaidAmount
        // is passed unchanged to FormatUtil.formatDollarDecimal.
        String text = FormatUtil.formatDollarDecimal(unpaidAmount);
        tvUnpaidAmount.setText(text);
        // When CollectionUtils.isEmpty reports no fees, the list is hidden and no adapter is
        // created, leaving feeDetailAdapter null.
        if (CollectionUtils.isEmpty(feeList)) {
            rvFeeDetail.setVisibility(View.GONE);
        } else {
            rvFeeDetail.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rvFeeDetail.setLayoutManager(layoutManager);
            feeDetailAdapter = new DynamicTextFeeDetailAdapter(context, feeList);
            rvFeeDetail.setAdapter(feeDetailAdapter);
        }
        TrackDataApi.getInstance().setViewTrackName(tvOk, trackName);
    }

    @OnClick(R.id.tv_ok)
    public void dismissDialog(final View view) {
        // Taps flagged by BaseUtils.isFastClick() are ignored, in addition to the debouncing
        // listener that the generated binding installs on this view.
        if (BaseUtils.isFastClick()) return;
        dismiss();
    }

    /**
     * Holds the same four values as the constructor. build returns the dialog unshown, while
     * buildAndShow shows it and returns it so the caller can dismiss it later.
     */
    public static class Builder {
        private Context context;
        private boolean unpaidMode;
        private BigDecimal unpaidAmount;
        private List<EasyCashDynamicTextInfo> feeList;

        public Builder(Context context, boolean unpaidMode, BigDecimal unpaidAmount,
                       List<EasyCashDynamicTextInfo> feeList) {
            this.context = context;
            this.unpaidMode = unpaidMode;
            this.unpaidAmount = unpaidAmount;
            this.feeList = feeList;
        }

        public RepaymentRateDetailDialog build() {
            return new RepaymentRateDetailDialog(context, unpaidMode, unpaidAmount, feeList);
        }

        public RepaymentRateDetailDialog buildAndShow() {
            RepaymentRateDetailDialog repaymentRateDetailDialog = build();
            repaymentRateDetailDialog.show();
            return repaymentRateDetailDialog;
        }

    }
}

/*
 * A centred fee-detail dialog that lists fee items in a RecyclerView and shows a formatted total.
 * Builder carries the context, total and list into the constructor, which only stores them. All
 * view work waits for onCreate, which sets the layout, binds the views, configures the window,
 * fills the list and writes the total, in that order, because each later step reads bound views.
 * The OK button dismisses the dialog and carries a track name.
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

public class InterestRateDialog extends AlertDialog {

    @BindView(R.id.rv_fee_detail)
    RecyclerView rvFeeDetail;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.view_divider_line)
    View viewDividerLine;
    private DynamicTextFeeDetailAdapter feeDetailAdapter = null;
    /**
     * Track name attached to the OK button in setupFeeList.
     */
    private String trackId = "dialog_interest";
    private Context context;
    private List<EasyCashDynamicTextInfo> feeDetails = null;

    private final BigDecimal totalFee;

    public static class Builder {

        private Context context;
        private final BigDecimal totalFee;
        private List<EasyCashDynamicTextInfo> feeDetails = null;

        public Builder(Context context, BigDecimal total, List<EasyCashDynamicTextInfo> feeDetails) {
            this.context = context;
            this.totalFee = total;
            this.feeDetails = feeDetails;
        }

        public InterestRateDialog create() {
            return new InterestRateDialog(this.context, this.totalFee, this.feeDetails);
        }

        public InterestRateDialog createAndShow() {
            // show() triggers onCreate on first display, so the views are bound only after this
            // call.
            InterestRateDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    protected InterestRateDialog(Context context, BigDecimal total, List<EasyCashDynamicTextInfo> feeDetails) {
        super(context, R.style.easycash_alert_dialog);
        this.context = context;
        this.totalFee = total;
        this.feeDetails = feeDetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fee_detail_dialog);
        ButterKnife.bind(this);
        setupWindow();
        setupFeeList();
        updateTotal();
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            // Clearing both flags makes the window focusable and restores its default interaction
            // with the input method.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // A transparent window background lets the layout's own background define the dialog's
            // visible shape.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
    }

    private void setupFeeList() {
        // When CollectionUtils.isEmpty reports no fee items, the list is hidden and no adapter is
        // created, so feeDetailAdapter stays null.
        if (CollectionUtils.isEmpty(feeDetails)) {
            rvFeeDetail.setVisibility(View.GONE);
        } else {
            rvFeeDetail.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rvFeeDetail.setLayoutManager(layoutManager);
            feeDetailAdapter = new DynamicTextFeeDetailAdapter(context, feeDetails);
            rvFeeDetail.setAdapter(feeDetailAdapter);
        }
        TrackDataApi.getInstance().setViewTrackName(tvOk, trackId);
    }

    private void updateTotal() {
        // List and divider visibility follow the same emptiness test, so an empty fee list hides
        // the divider along with the list.
        if (CollectionUtils.isEmpty(feeDetails)) {
            viewDividerLine.setVisibility(View.GONE);
            rvFeeDetail.setVisibility(View.GONE);
        } else {
            viewDividerLine.setVisibility(View.VISIBLE);
            rvFeeDetail.setVisibility(View.VISIBLE);
        }
        tvTotal.setText(FormatUtil.formatDollarDecimal(totalFee));
    }

    @OnClick(R.id.tv_ok)
    public void dismissDialog(View view) {
        // This guard adds to the debouncing listener installed by the binding, so either one may
        // drop a click.
        if (BaseUtils.isFastClick())
            return;
        this.dismiss();
    }

}

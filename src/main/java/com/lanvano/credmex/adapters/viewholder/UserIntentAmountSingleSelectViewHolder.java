/*
 * Shows a product's intent amounts as a vertical list, with the single-choice button unselected.
 * bind builds a new list adapter whose rate-detail callback opens an InterestRateDialog.
 * getSelectedValues and refresh both forward to that adapter, so they need bind to have run first.
 */
package com.lanvano.credmex.adapters.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.UserIntentAmountSingleSelectAdapter;
import com.lanvano.credmex.models.EasyCashDynamicTextInfo;
import com.lanvano.credmex.models.OptionalProductData;
import com.lanvano.credmex.widght.InterestRateDialog;

import java.math.BigDecimal;
import java.util.List;

public class UserIntentAmountSingleSelectViewHolder {

    @BindView(R.id.rv_single_select)
    RecyclerView rvSingleSelect;

    @BindView(R.id.cv_single_select_card)
    CardView cvSingleSelectCard;

    @BindView(R.id.select_single_choice_button)
    ImageView ivSelectSingleChoiceButton;

    private UserIntentAmountSingleSelectAdapter adapter;
    private Context context;

    public UserIntentAmountSingleSelectViewHolder(Context context, View itemView) {
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void bind(OptionalProductData usableProductInfo) {
        ivSelectSingleChoiceButton.setSelected(false);

        // A new layout manager and adapter are set on every bind, replacing the earlier ones along
        // with their selection state.
        rvSingleSelect.setLayoutManager(new LinearLayoutManager(context));
        adapter = new UserIntentAmountSingleSelectAdapter(usableProductInfo, new UserIntentAmountSingleSelectAdapter.UserIntentAmountSingleSelectAdapterDelegate() {
            @Override
            public void onRateDetailClick(BigDecimal feeSumRatio, List<EasyCashDynamicTextInfo> dynamicTextInfoList) {
                new InterestRateDialog.Builder(context, feeSumRatio, dynamicTextInfoList).createAndShow();
            }

        });
        rvSingleSelect.setAdapter(adapter);
    }


    /**
     * The card and the list take the same visibility constant, so they are shown or hidden
     * together.
     */
    public void setContentVisibility(int visibility) {
        cvSingleSelectCard.setVisibility(visibility);
        rvSingleSelect.setVisibility(visibility);
    }

    /**
     * adapter is null until bind has run.
     */
    public List<String> getSelectedValues() {
        return adapter.getSelectedLoanAmounts();
    }

    /**
     * Clears the selection kept by the current adapter without rebuilding the list.
     */
    public void refresh() {
        adapter.resetSelection();
    }
}

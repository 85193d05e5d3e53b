/*
 * Holds the five TextViews of the bank-information confirmation dialog. The constructor fills the
 * public fields from the given view through ButterKnife, so code holding the instance can set
 * their text and listeners directly.
 */
package com.lanvano.credmex.adapters.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;

public class ConfirmBankInformationDialogViewHolder {

    @BindView(R.id.tv_bank_card_number_or_clabe)
    public TextView tvBankCardNumberOrCLABE;

    @BindView(R.id.tv_bank_card_number_or_clabe_title)
    public TextView tvBankCardNumberOrCLABTitle;

    @BindView(R.id.tv_bank_name)
    public TextView tvBankName;

    @BindView(R.id.tv_modifier_information)
    public TextView tvModifierInformation;

    @BindView(R.id.tv_confirm_information)
    public TextView tvConfirmInformation;


    public ConfirmBankInformationDialogViewHolder(View itemView) {
        // Every annotated id must exist in itemView, because ButterKnife's required lookups throw
        // when a view is missing.
        ButterKnife.bind(this, itemView);
    }
}

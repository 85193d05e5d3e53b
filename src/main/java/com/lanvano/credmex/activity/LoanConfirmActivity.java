package com.lanvano.credmex.activity;

import android.widget.TextView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.CashBooleanResponse;
import com.lanvano.credmex.models.Credential;
import com.lanvano.credmex.models.HomeInstalmentInfo;
import com.lanvano.credmex.models.LoanConfirmIntentData;
import com.lanvano.credmex.models.response.ListBankCardResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

/**
 * Loan confirmation: the loan kept in the session (amount, amount and date of the first
 * repayment) and the account that receives it; confirming submits the credit application and
 * returns to the home page.
 */
public class LoanConfirmActivity extends CommonActivity {

    @Override
    public int getLayoutID() {
        return R.layout.activity_loan_confirm;
    }

    @Override
    protected void initViews() {
        LoanConfirmIntentData data = userSession.getUser().loanConfirmIntentData;
        if (data != null && data.loanAmount != null) {
            ((TextView) findViewById(R.id.tv_loan_amount)).setText(FormatUtil.formatAmount(data.loanAmount));
        }
        HomeInstalmentInfo instalment = data == null ? null : data.instalmentInfo;
        if (instalment != null) {
            ((TextView) findViewById(R.id.tv_repayment_amount)).setText(FormatUtil.formatDollarDecimal(instalment.repaymentAmount));
            if (!CollectionUtils.isEmpty(instalment.instalmentPlanList)) {
                ((TextView) findViewById(R.id.tv_repayment_date)).setText(FormatUtil.formatDateCompact(instalment.instalmentPlanList.get(0).billingDate));
            }
        }
        findViewById(R.id.btn_confirm_loan).setOnClickListener(v -> confirmLoan());
    }

    @Override
    protected void initListeners() {
        apiHelper.create().listBankCards().subscribe(new CredMexObserver<ListBankCardResponse>(this) {
            @Override
            public void onSuccess(ListBankCardResponse response) {
                if (response.body != null && !CollectionUtils.isEmpty(response.body.paymentCredentials)) {
                    Credential credential = response.body.paymentCredentials.get(0);
                    ((TextView) findViewById(R.id.tv_bank_card)).setText(credential.bankName + "\n"
                            + getString(R.string.bank_card_with_prefix, credential.accountNumber));
                }
            }
        });
    }

    private void confirmLoan() {
        if (BaseUtils.isFastClick()) {
            return;
        }
        showLoadingDialog();
        apiHelper.create().submitCreditsApplication().subscribe(new CredMexObserver<CashBooleanResponse>(this) {
            @Override
            public void onSuccess(CashBooleanResponse response) {
                dismissLoadingDialog();
                jumpToMainPage();
                finish();
            }
        });
    }
}

/*
 * Shows a loan summary read from a serialized LoanConfirmIntentData extra: the amount, the
 * repayment total, the first billing date, a fee list in a RecyclerView and a tappable agreement
 * link. When listeners are set up, it fetches the bank cards and shows the first credential's bank
 * name and account number. Apply sets hasFinishOrderAfterAuth on the session user's loan data and
 * resumes the auth flow; the rate icon opens a fee detail dialog. initViews reads the fields set
 * in readExtras, so it depends on readExtras having run first.
 */
package com.lanvano.credmex.authentication.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.RepayPlanActivity;
import com.lanvano.credmex.adapters.DynamicTextAdapter;
import com.lanvano.credmex.authentication.helper.QuitAuthHelper;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.Credential;
import com.lanvano.credmex.models.EasyCashDynamicTextInfo;
import com.lanvano.credmex.models.HomeInstalmentInfo;
import com.lanvano.credmex.models.InstalmentPlanInfo;
import com.lanvano.credmex.models.LoanConfirmIntentData;
import com.lanvano.credmex.models.response.ListBankCardResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.credmex.widght.InterestRateDialog;
import com.lanvano.credmex.widght.span.LinkTouchMovementMethod;
import com.lanvano.credmex.widght.span.TouchableSpan;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FakeLoanConfirmActivity extends CommonActivity {

    @Override protected void readExtras(Bundle intentParams) {
        // The extra and its instalmentInfo must be present, because both are dereferenced
        // directly.
        loanConfirmData = (LoanConfirmIntentData) intentParams.getSerializable(LOAN_CONFIRM_INTENT_DATA);
        loanAmount = loanConfirmData.loanAmount;
        instalmentInfo = loanConfirmData.instalmentInfo;
        feeList = instalmentInfo.feeList;
        // If the plan list is empty, billingDate keeps its default of 0, and that value is what
        // gets formatted as the date.
        if (!CollectionUtils.isEmpty(instalmentInfo.instalmentPlanList)) {
            billingDate = instalmentInfo.instalmentPlanList.get(0).billingDate;
        }
    }

    /**
     * Saved under the same key that readExtras reads, so the screen can rebuild after
     * recreation.
     */
    @Override protected void onSaveState(Bundle outState) {
        outState.putSerializable(FakeLoanConfirmActivity.LOAN_CONFIRM_INTENT_DATA, loanConfirmData);
    }

    @Override protected void initViews() {
        clearBackground();
        setupAgreementLink();
        showLoanDetails();
    }

    private void showLoanDetails(){
        tvAvailableAmount.setText(FormatUtil.formatAmount(loanAmount));
        tvRepaymentAmount.setText(FormatUtil.formatDollarDecimal(instalmentInfo.repaymentAmount));
        tvRepaymentDate.setText(FormatUtil.formatDateCompact(billingDate));
        // The date opens the whole plan: every instalment with the fees (Gson's lists are ArrayLists).
        tvRepaymentDate.setOnClickListener(v -> RepayPlanActivity.startEasyCashRepayPlanActivity(this,
                (ArrayList<EasyCashDynamicTextInfo>) feeList, (ArrayList<InstalmentPlanInfo>) instalmentInfo.instalmentPlanList));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRepaymentAmount.setLayoutManager(layoutManager);
        dynamicTextAdapter = new DynamicTextAdapter(this, feeList);
        rvRepaymentAmount.setAdapter(dynamicTextAdapter);
    }

    private void setupAgreementLink() {
        // Lets the spans in tvProtocol react to touches.
        tvProtocol.setMovementMethod(LinkTouchMovementMethod.Companion.getInstanceLazy());
        String s = getString(R.string.loan_agreement);
        SpannableString spannableString = new SpannableString(s);
        // The span covers the whole string, from 0 to its length, so a tap anywhere on the text
        // opens the agreement.
        spannableString.setSpan(new TouchableSpan(this::onAgreementClicked), 0, s
                .length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvProtocol.setText(spannableString);
        // A transparent highlight hides the tint that would otherwise show on the pressed link.
        tvProtocol.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    private void onAgreementClicked() {
        // This name becomes the last path segment of the URL built in openAgreement.
        openAgreement("CREDMEX_LOAN");
    }

    private void clearBackground() {
        toolbar.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override public int getLayoutID() {
        return R.layout.activity_fake_loan_confirm;
    }

    private LoanConfirmIntentData loanConfirmData;
    private BigDecimal loanAmount;
    private HomeInstalmentInfo instalmentInfo;
    private long billingDate;
    private DynamicTextAdapter dynamicTextAdapter;
    private List<EasyCashDynamicTextInfo> feeList;
    /**
     * Holds the full list returned by listBankCards, of which only the first entry is shown.
     */
    private List<Credential> credentials;

    /**
     * The same key is used by the launch intent, readExtras and onSaveState.
     */
    private static final String LOAN_CONFIRM_INTENT_DATA = "loanConfirmData";

    public static void startFakeLoanConfirmActivity(Context context, LoanConfirmIntentData intentData) {
        Intent intent = new Intent(context, FakeLoanConfirmActivity.class);
        intent.putExtra(LOAN_CONFIRM_INTENT_DATA, intentData);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_available_amount) TextView tvAvailableAmount;
    @BindView(R.id.rv_repayment_amount) RecyclerView rvRepaymentAmount;

    @BindView(R.id.tv_repayment_date) TextView tvRepaymentDate;
    @BindView(R.id.tv_repayment_amount_value) TextView tvRepaymentAmount;
    @BindView(R.id.tv_bank_name) TextView tvBankName;
    @BindView(R.id.tv_bankcard) TextView tvBankCard;
    @BindView(R.id.tv_protocol) TextView tvProtocol;

    @Override
    protected void initListeners() {
        loadBankCards();
    }

    private void loadBankCards() {
        // The loading dialog opens before the call and is dismissed in onSuccess, after the cards
        // are drawn.
        showLoadingDialog();
        apiHelper.create().listBankCards().subscribe(
                new CredMexObserver<ListBankCardResponse>(this) {
                    @Override
                    public void onSuccess(ListBankCardResponse data) {
                        showBankCards(data);
                        dismissLoadingDialog();
                    }
                }
        );
    }

    private void showBankCards(ListBankCardResponse data) {
        // If there are no credentials, the bank fields keep their layout text and credentials
        // stays null.
        if (!CollectionUtils.isEmpty(data.body.paymentCredentials)) {
            this.credentials = data.body.paymentCredentials;
            showCredential(credentials.get(0));
        }
    }

    private void showCredential(Credential credential) {
        tvBankName.setText(credential.bankName);
        // bank_card_with_prefix is a format string that is filled with the account number.
        tvBankCard.setText(getString(R.string.bank_card_with_prefix, credential.accountNumber));
    }

    @OnClick(R.id.btn_apply)
    public void applyNow(View view) {
        if (BaseUtils.isFastClick()) {
            return;
        }
        // The flag is set on the session user's stored loan data before startAuthFlow runs.
        userSession.getUser().loanConfirmIntentData.hasFinishOrderAfterAuth = true;
        authUtil.startAuthFlow(this, new AuthUtils.DefaultAuthCallBack(this));
    }

    @OnClick(R.id.iv_rate_detail)
    public void showRateDetail(View view) {
        // All three values must be set; otherwise the tap does nothing.
        if (loanConfirmData != null && instalmentInfo != null && loanAmount != null) {
            new InterestRateDialog
                    .Builder(this, instalmentInfo.repaymentAmount, instalmentInfo.feeDetailList)
                    .createAndShow();
        }
    }

    private void openAgreement(String fileName) {
        // Starts from the H5 base URL, replaces its path with webview/agreement/fileName and adds
        // isAgreementTemplate=false. For example, CREDMEX_LOAN gives a URL ending in
        // webview/agreement/CREDMEX_LOAN?isAgreementTemplate=false.
        jumpToWebPage(
                Uri.parse(appGlobal.serverConfig.getH5Url().toString()).buildUpon()
                        .path("webview/agreement")
                        .appendPath(fileName)
                        .appendQueryParameter("isAgreementTemplate", String.valueOf(false))
                        .build().toString()
        );
    }

    @Override
    public void onBackPressed() {
        // Shows the same quit dialog as the bank card screen instead of finishing.
        QuitAuthHelper.showQuitDialog(this);
    }
}

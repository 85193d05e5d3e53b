/*
 * Shows the amount options from OptionalProductData in two view holders sharing one container, an
 * all-selected view and a single-choice view. The screen also shows the first bank card on file
 * and a tappable loan-agreement link. allSelected decides which holder is visible and which
 * amounts the apply button sends. A successful submit marks product selection finished on both the
 * passed data and the session user's copy, then continues the auth flow. Back shows
 * QuitAuthHelper's quit dialog instead of closing.
 */
package com.lanvano.credmex.authentication.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.viewholder.UserIntentAmountAllSelectViewHolder;
import com.lanvano.credmex.adapters.viewholder.UserIntentAmountSingleSelectViewHolder;
import com.lanvano.credmex.authentication.helper.QuitAuthHelper;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.CashBooleanResponse;
import com.lanvano.credmex.models.Credential;
import com.lanvano.credmex.models.OptionalProductData;
import com.lanvano.credmex.models.UserIntentAmountRequest;
import com.lanvano.credmex.models.response.ListBankCardResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.widght.ConfirmDialog;
import com.lanvano.credmex.widght.span.LinkTouchMovementMethod;
import com.lanvano.credmex.widght.span.TouchableSpan;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

public class UpdateUserIntentAmountActivity extends CommonActivity  {
    /**
     * Key for the OptionalProductData, used for the start extra and for saved state.
     */
    private static String optionalProductDataKey = "optionalProductData";

    public static void startUpdateUserIntentionAmountActivity(Context context, OptionalProductData optionalProductData) {
        Intent intent = new Intent(context, UpdateUserIntentAmountActivity.class);
        intent.putExtra(optionalProductDataKey, optionalProductData);
        context.startActivity(intent);
    }

    @BindView(R.id.update_user_intention_amount_container)
    View container;
    @BindView(R.id.tv_bankcard)
    TextView tvBankCard;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    private OptionalProductData optionalProductData;
    /**
     * Starts true, so the full amount list is sent unless the user confirms leaving the
     * all-selected mode.
     */
    private boolean allSelected = true;
    private UserIntentAmountAllSelectViewHolder allSelectViewHolder;
    private UserIntentAmountSingleSelectViewHolder singleSelectViewHolder;

    @Override
    protected void readExtras(Bundle pushNotificationBundle) {
        // Reads the data under the same key that the starter and onSaveState write.
        optionalProductData = (OptionalProductData) pushNotificationBundle.getSerializable(optionalProductDataKey);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putSerializable(optionalProductDataKey, optionalProductData);
    }

    @Override
    protected void initViews() {
        // Both holders are bound to the same container view and the same product data; only their
        // visibility tells them apart.
        setTransparentBackground();
        setupProtocolText();
        initAllSelectHolder();
        initSingleSelectHolder();
    }

    private void initSingleSelectHolder(){
        singleSelectViewHolder = new UserIntentAmountSingleSelectViewHolder(this, container);
        singleSelectViewHolder.bind(optionalProductData);
    }

    private void initAllSelectHolder(){
        allSelectViewHolder = new UserIntentAmountAllSelectViewHolder(this, container);
        allSelectViewHolder.bind(optionalProductData);
    }

    private void setTransparentBackground(){
        toolbar.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initListeners() {
        loadBankCards();
    }


    private void loadBankCards() {
        showLoadingDialog();
        apiHelper.create()
                .listBankCards()
                .subscribe(new CredMexObserver<ListBankCardResponse>(this){
                    @Override
                    public void onSuccess(ListBankCardResponse listBankCardResponse) {
                        // Only the first payment credential is shown; an empty list leaves the
                        // bank fields as the layout sets them.
                        showFirstBankCard(listBankCardResponse);
                        dismissLoadingDialog();
                    }
                });
    }

    private void showFirstBankCard(ListBankCardResponse listBankCardResponse) {
        if (!CollectionUtils.isEmpty(listBankCardResponse.body.paymentCredentials)) {
            showCredential(listBankCardResponse.body.paymentCredentials.get(0));
        }
    }

    private void setupProtocolText(){
        // The link movement method lets the span receive taps; the transparent highlight keeps a
        // tap from tinting the text.
        tvProtocol.setMovementMethod(LinkTouchMovementMethod.Companion.getInstanceLazy());
        String tips = getString(R.string.loan_agreement);
        SpannableString spanned = new SpannableString(tips);
        // The span covers the whole agreement string, so a tap anywhere on it opens the loan
        // agreement.
        spanned.setSpan(new TouchableSpan(UpdateUserIntentAmountActivity.this::openLoanAgreement), 0, tips.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        tvProtocol.setText(spanned);
        tvProtocol.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    private void openLoanAgreement(){
        openAgreement("CREDMEX_LOAN");
    }

    private void showCredential(Credential card) {
        tvBankName.setText(card.bankName);
        // accountNumber is formatted into the bank_card_with_prefix string.
        tvBankCard.setText(getString(R.string.bank_card_with_prefix, card.accountNumber));
    }

    @OnClick(R.id.btn_apply)
    public void applyNow(View view) {
        if(BaseUtils.isFastClick()){
            return;
        }
        UserIntentAmountRequest request = new UserIntentAmountRequest();
        // All-selected mode sends every amount from the product data; otherwise only the
        // single-choice holder's selected values are sent.
        if(allSelected){
            request.setAmounts(optionalProductData.getAllIntentAmountList());
        } else {
            request.setAmounts(singleSelectViewHolder.getSelectedValues());
        }

        submitIntentAmount(request);
    }

    private void submitIntentAmount(UserIntentAmountRequest request){
        showLoadingDialog();
        apiHelper.create()
                .updateUserIntentAmount(request)
                .subscribe(new CredMexObserver<CashBooleanResponse>(this) {
                    @Override
                    public void onSuccess(CashBooleanResponse booleanResult) {
                        optionalProductData.setHaveFinishSelectProduct(true);
                        // Flags both the local copy and the session user's data, so later reads of
                        // the session also see the selection as finished.
                        userSession.getUser().optionalProductData.setHaveFinishSelectProduct(true);
                        authUtil.startAuthFlow(UpdateUserIntentAmountActivity.this, new AuthUtils.DefaultAuthCallBack(UpdateUserIntentAmountActivity.this));
                    }
                });
    }

    @OnClick({R.id.select_all_button, R.id.select_single_choice_button})
    public void onSelectAllCheckBoxClick() {
        if(BaseUtils.isFastClick()){
            return;
        }
        // Both buttons share this handler and flip the same flag. Leaving the all-selected mode
        // does not switch views at once: allSelected is already false while the confirm dialog is
        // open.
        allSelected = !allSelected;
        if (allSelected) {
            allSelectViewHolder.setContentVisibility(View.VISIBLE);
            singleSelectViewHolder.setContentVisibility(View.GONE);
        } else {
            // The view swap happens only in onUnselectAllConfirmed; cancelling sets allSelected
            // back to true and leaves the all-select view as it was.
            ConfirmDialog.create(this)
                    .setMessage(R.string.unselect_all_amount_intention_tips)
                    .setConfirmText(R.string.confirm)
                    .setCancelText(R.string.cancel)
                    .setNegativeListener(this::onUnselectAllCancelled)
                    .setPositiveListener(this::onUnselectAllConfirmed)
                    .setTrackName("dialog_unselected_all_amount_intention")
                    .show();
        }
    }

    private void onUnselectAllConfirmed(DialogInterface dialogInterface, int i) {
        allSelectViewHolder.setContentVisibility(View.GONE);
        singleSelectViewHolder.setContentVisibility(View.VISIBLE);
        singleSelectViewHolder.refresh();
        dialogInterface.dismiss();
        // Records the dialog button tap for tracking after the dialog is dismissed.
        AutoTrackHelper.trackViewOnClick(dialogInterface, i);
    }

    private void onUnselectAllCancelled(DialogInterface dialogInterface, int i) {
        allSelected = true;
        dialogInterface.dismiss();
        AutoTrackHelper.trackViewOnClick(dialogInterface, i);
    }

    private void openAgreement(String agreementType) {
        // Builds on the server's H5 base URL: the path is replaced with webview/agreement/ plus
        // the type, and isAgreementTemplate=false is added. Example: CREDMEX_LOAN gives path
        // webview/agreement/CREDMEX_LOAN.
        Uri uri = Uri.parse(appGlobal.serverConfig.getH5Url().toString());
        uri = uri.buildUpon()
                .path("webview/agreement")
                .appendPath(agreementType)
                .appendQueryParameter("isAgreementTemplate", String.valueOf(false))
                .build();
        jumpToWebPage(uri.toString());
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen directly; the quit dialog handles it.
        QuitAuthHelper.showQuitDialog(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_update_user_intention_amount;
    }
}

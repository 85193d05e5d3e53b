/*
 * Lets the user enter a bank account and submit it. The account type, number, bank name and bank
 * code are fields inherited from BindBankCardBaseActivity. The continue button opens a full-screen
 * dialog showing the number and bank. Confirming posts the account; if the returned card status is
 * AVAILABLE, a second request uploads the bind info, and a true body from it resumes the auth
 * flow. A single loading dialog spans both requests. Pressing back shows a quit dialog instead of
 * the default finish.
 */
package com.lanvano.credmex.authentication.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.BindBankCardBaseActivity;
import com.lanvano.credmex.adapters.viewholder.ConfirmBankInformationDialogViewHolder;
import com.lanvano.credmex.authentication.helper.QuitAuthHelper;
import com.lanvano.credmex.models.BankCardInfo;
import com.lanvano.credmex.models.enums.BankType;
import com.lanvano.credmex.models.response.AddBankAccountResponse;
import com.lanvano.credmex.models.response.UploadBindCardInfoResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.credmex.widght.FullScreenDialog;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBar;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBarConfig;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class BindBankCardActivity extends BindBankCardBaseActivity {
    /**
     * A null bankType disables submit. CLABE requires cardNumber to pass isCurpLength (18), and
     * DEBIT_CARD 16 characters. Any other type skips the length check, but every type needs
     * a non-empty bankValue.
     */
    @Override protected boolean isSubmitEnabled() {
        if (bankType == null) {
            return false;
        }
        switch (bankType) {
            case CLABE:
                if(!FormatUtil.isCurpLength(cardNumber)){
                    return false;
                }
                break;
            case DEBIT_CARD:
                if(cardNumber == null || cardNumber.length() != 16){
                    return false;
                }
                break;
        }
        if(TextUtils.isEmpty(bankValue)){
            return false;
        }
        return true;
    }

    @Override protected void initViews() {
        super.initViews();
        new CustomSeekBarConfig().applyConfig(authUtil, customSeekBar);
    }

    /**
     * Bound by BindBankCardActivity_ViewBinding, which also nulls it on unbind.
     */
    @BindView(R.id.custom_seek_bar) public CustomSeekBar customSeekBar;

    @Override public int getLayoutID() {
        return R.layout.layout_add_bank_card;
    }

    @OnClick(R.id.btn_continue)
    public void clickBtnNextStep() {
        // isFastClick guards against a quick double tap opening two confirmation dialogs, on top
        // of the binding's own debouncing.
        if (BaseUtils.isFastClick()) {
            return;
        }
        showConfirmDialog();
    }

    private void showConfirmDialog(){

        // The init callback fills in the dialog's layout once its root view exists.
        // bindConfirmDialog does not use the BankCardInfo data argument.
        FullScreenDialog dialog = new FullScreenDialog.Builder<BankCardInfo>(this).setLayoutId(R.layout.layout_dialog_confirm_bank_card_info)
                .setInitCallback((host, dialog1, rootView, data) -> BindBankCardActivity.this.bindConfirmDialog(host, dialog1, rootView, data))
                .build();
        dialog.show();
    }

    private void bindConfirmDialog(Activity activity, FullScreenDialog dialog, View rootView,
                                   BankCardInfo data) {
        ConfirmBankInformationDialogViewHolder holder = new ConfirmBankInformationDialogViewHolder(rootView);
        holder.tvBankCardNumberOrCLABE.setText(cardNumber);
        holder.tvBankName.setText(bankName);

        // The title depends on bankType. For any other type, including null, the layout's default
        // title stays.
        if (bankType == BankType.CLABE) {
            holder.tvBankCardNumberOrCLABTitle.setText(getString(R.string.mx_clabe_title));
        } else if (bankType == BankType.DEBIT_CARD) {
            holder.tvBankCardNumberOrCLABTitle.setText(getString(R.string.bank_card_number));
        }
        // Modify only closes the dialog, leaving the entered values unchanged. It is static
        // because it touches no activity state.
        holder.tvModifierInformation.setOnClickListener(v->BindBankCardActivity.onModifyInformationClick(dialog, v));
        holder.tvConfirmInformation.setOnClickListener(v->onConfirmInformationClick(dialog, v) );

    }

    private static void onModifyInformationClick(
            FullScreenDialog dialog,
            View v) {
        dialog.dismiss();

        AutoTrackHelper.trackViewOnClick(v);
    }

    private void onConfirmInformationClick(
            FullScreenDialog dialog,
            View v) {
        // The request starts before the dialog is dismissed, and its loading dialog appears
        // through onSubscribe.
        submitBankAccount();
        dialog.dismiss();
        AutoTrackHelper.trackViewOnClick(v);
    }

    private void submitBankAccount() {

        HashMap<String, String> params = new HashMap<>();
        params.put("cardNumber", cardNumber);
        params.put("bankCode", bankValue);
        // bankType must be non-null here, because name() on null throws. The value sent is the
        // enum constant's name, such as CLABE or DEBIT_CARD.
        params.put("bankAccountType", bankType.name());
        // observeOn moves the callbacks to the main thread, since they show dialogs and messages.
        apiHelper.create().addBankAccount(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<AddBankAccountResponse>(this) {
                    @Override public void onSubscribe(Disposable d) {
                        showLoadingDialog();
                    }

                    @Override public void onSuccess(AddBankAccountResponse data) {
                        handleBindResult(data.body);
                    }
                });
    }

    protected void handleBindResult(BankCardInfo bankCardInfo) {
        // Only AVAILABLE continues to the upload. Every other status shows the bind error and
        // closes the loading dialog.
        BankCardInfo.BankStatusEnum bankStatusEnum = BankCardInfo.BankStatusEnum.valueForName(bankCardInfo.status);
        switch (bankStatusEnum) {
            case AVAILABLE:
                uploadBindCardInfo();
                break;
            default:
                showBindCardError();
        }
    }

    private void showBindCardError() {
        BaseUtils.showLongMessage(this, getString(R.string.error_in_bind_card));
        // The loading dialog opened in onSubscribe stays up across both requests. It is closed
        // here or in uploadBindCardInfo's success handler.
        dismissLoadingDialog();
    }

    private void uploadBindCardInfo() {
        apiHelper.create().uploadBindCardInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<UploadBindCardInfoResponse>(this) {
                    @Override public void onSuccess(UploadBindCardInfoResponse data) {
                        dismissLoadingDialog();
                        // On true, the auth flow resumes with the default callback. On false, the
                        // same bind error message shows; the loading dialog was already dismissed
                        // just above in both cases.
                        if (data.body) {
                            authUtil.startAuthFlow(BindBankCardActivity.this,
                                                   new AuthUtils.DefaultAuthCallBack(BindBankCardActivity.this));
                        } else {
                            BaseUtils
                                    .showLongMessage(BindBankCardActivity.this, BindBankCardActivity.this.getResources().getString(R.string.error_in_bind_card));
                        }
                    }
                });
    }

    @Override public void onBackPressed() {
        // Shows the quit dialog instead of the default finish.
        QuitAuthHelper.showQuitDialog(this);
    }

    /**
     * No extras are passed; the screen starts from its own state.
     */
    public static void startAddBankCardActivity(Activity activity) {
        activity.startActivity(new Intent(activity, BindBankCardActivity.class));
    }
}

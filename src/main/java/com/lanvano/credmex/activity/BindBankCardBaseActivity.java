/*
 * Base screen for entering a bank account as either a CLABE number or a debit card number;
 * subclasses decide through isSubmitEnabled when the continue button is enabled. initViews
 * attaches watchers to both inputs. initListeners fetches a map of bank codes keyed by a
 * six-character prefix, which fills in the bank name and logo while a CLABE number is typed. Bank
 * type labels and the list of supported banks are fetched on the first tap and then cached. A bank
 * chosen in SearchBankActivity comes back through onActivityResult with request code 1006.
 * bankType, bankName, bankValue and cardNumber are the protected state that subclasses can read.
 */
package com.lanvano.credmex.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.bananalibrary.common.imageLoader.IImageLoader;
import com.lanvano.bananalibrary.common.imageLoader.Imager;
import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.models.bank.BankCodeResponse;
import com.lanvano.credmex.models.bank.SupportedBankBean;
import com.lanvano.credmex.models.bank.SupportedBankResponse;
import com.lanvano.credmex.models.enums.BankType;
import com.lanvano.credmex.models.response.LabelBeanResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.credmex.widght.SinglePickViewHolder;
import com.lanvano.credmex.widght.editTextBridge.DefaultTextWatcher;
import com.lanvano.credmex.widght.editTextBridge.separatorEditText.BankEditText;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BindBankCardBaseActivity extends CommonActivity {

    /**
     * These public fields are assigned by the generated binding class and set to null again on
     * unbind.
     */
    @BindView(R.id.tv_bank_type)
    public AppCompatTextView tvBankType;

    @BindView(R.id.ll_clabe_number)
    public LinearLayout llClabeNumber;

    @BindView(R.id.et_clabe_number)
    public BankEditText etCLABENumber;

    @BindView(R.id.ll_debit_card_number)
    public LinearLayout llDebitCardNumber;

    @BindView(R.id.et_debit_card_number)
    public BankEditText etDebitCardENumber;



    @BindView(R.id.tv_bank_name)
    public AppCompatTextView tvBankName;

    @BindView(R.id.iv_bank_icon)
    public ImageView ivBankIcon;

    @BindView(R.id.btn_continue)
    public Button btnContinue;

    /**
     * Starts as CLABE and changes only in onBankTypePicked.
     */
    protected BankType bankType = BankType.CLABE;
    private ArrayList<LabelBean> bankTypeLabels;
    private SinglePickViewHolder<LabelBean> bankTypePicker;

    private ArrayList<SupportedBankBean> supportedBanks;
    private ArrayList<SupportedBankBean> commonBanks;

    protected String bankName;
    protected String bankValue;
    /**
     * Shared by both inputs, so it holds the value from whichever watcher fired last. Switching
     * the type copies it into the field that is now shown.
     */
    protected String cardNumber;

    @Override
    protected void initViews() {
        super.initViews();
        addCardNumberWatchers();
    }


    private void addCardNumberWatchers() {
        etCLABENumber.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                cardNumber = etCLABENumber.getTrimmedText();
                // The lookup runs only once bank codes have loaded and FormatUtil.isCurpLength
                // accepts the number. The key is the first six characters, for example "123456"
                // from a number starting "1234567". A prefix with no match keeps the previous bank
                // name and value.
                if (FormatUtil.isCurpLength(cardNumber) && bankMap != null) {
                    String key = cardNumber.substring(0, 6);
                    SupportedBankBean supportedBankBean = bankMap.get(key);
                    if (supportedBankBean != null) {
                        bankValue = supportedBankBean.value;
                        bankName = supportedBankBean.label;
                        tvBankName.setText(supportedBankBean.label);
                        if (!TextUtils.isEmpty(supportedBankBean.logoUrl)) {
                            // showBankLogo loads the logo into ivBankIcon and makes it visible.
                            showBankLogo(supportedBankBean.logoUrl);
                        } else {
                            ivBankIcon.setVisibility(View.GONE);
                        }

                    }
                }
                // Runs on every edit, whether or not a bank matched.
                btnContinue.setEnabled(isSubmitEnabled());
            }
        });

        etDebitCardENumber.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The debit card input does no prefix lookup, so the bank has to be picked from
                // the list.
                cardNumber = etDebitCardENumber.getTrimmedText();
                btnContinue.setEnabled(isSubmitEnabled());
            }
        });

        ThirdPartEventUtils.attachSensitiveWatcher(etCLABENumber);
        ThirdPartEventUtils.attachSensitiveWatcher(etDebitCardENumber);
    }

    @Override
    protected void initListeners() {
        super.initListeners();


        // Requested once each time listeners are set up. Until it succeeds, bankMap is null and
        // typing fills in no bank.
        loadBankCodes();
    }

    protected abstract boolean isSubmitEnabled();

    private HashMap<String, SupportedBankBean> bankMap;

    private void loadBankCodes() {
        showLoadingDialog();
        apiHelper.create().getBankCodes().subscribe(new CredMexObserver<BankCodeResponse>(this) {
            @Override
            public void onSuccess(BankCodeResponse response) {
                BindBankCardBaseActivity.this.dismissLoadingDialog();
                BindBankCardBaseActivity.this.bankMap = response.body;
            }
        });
    }


    @OnClick(R.id.tv_bank_type)
    public void onSelectedBankType() {
        // Drops rapid repeat taps, on top of the binding's debouncing listener.
        if (BaseUtils.isFastClick()) {
            return;
        }


        // Labels are fetched only while the cache is empty. After a successful non-empty fetch,
        // later taps open the picker directly.
        if (CollectionUtils.isEmpty(bankTypeLabels)) {
            requestBankTypes();
        } else {
            showBankTypePicker();
        }
    }


    private void requestBankTypes() {
        showLoadingDialog();
        apiHelper.create().getLabels("BANK_ACCOUNT_TYPE").subscribe(new CredMexObserver<LabelBeanResponse>(this) {
            @Override
            public void onSuccess(LabelBeanResponse labelBeanResponse) {
                BindBankCardBaseActivity.this.bankTypeLabels = labelBeanResponse.body;
                BindBankCardBaseActivity.this.showBankTypePicker();
                BindBankCardBaseActivity.this.dismissLoadingDialog();
            }
        });
    }

    private void showBankTypePicker() {
        // The picker is built once, from the labels present the first time it is shown.
        if (bankTypePicker == null) {
            bankTypePicker = new SinglePickViewHolder<>(this, bankTypeLabels, tvBankType, "R.id.tv_bank_type");
            bankTypePicker.setSelectListener((v, data) -> onBankTypePicked(v, data));
        }
        bankTypePicker.show();
    }

    private void onBankTypePicked(View v, LabelBean data) {
        // Compares the label's value with the enum names. A value that matches neither leaves the
        // type and views unchanged, but the button is still refreshed.
        if (BankType.CLABE.name().equals(data.value)) {
            bankType = BankType.CLABE;
            llClabeNumber.setVisibility(View.VISIBLE);
            llDebitCardNumber.setVisibility(View.GONE);
            tvBankName.setText(bankName);
            // setText fires this field's watcher, which recomputes cardNumber and, for CLABE, may
            // repeat the prefix lookup.
            etCLABENumber.setText(cardNumber);
        } else if (BankType.DEBIT_CARD.name().equals(data.value)) {
            bankType = BankType.DEBIT_CARD;
            llClabeNumber.setVisibility(View.GONE);
            llDebitCardNumber.setVisibility(View.VISIBLE);
            tvBankName.setText(bankName);
            etDebitCardENumber.setText(cardNumber);
        }
        btnContinue.setEnabled(isSubmitEnabled());
    }

    @OnClick(R.id.ll_bank_name)
    public void selectedBank() {
        if (BaseUtils.isFastClick()) {
            return;
        }
        // Fetched only while the cached list is empty; after a successful fetch, taps open the
        // search screen straight away.
        if (CollectionUtils.isEmpty(supportedBanks)) {
            sendGetSupportedBankRequest();
        } else {
            SearchBankActivity.startSearchBankActivity(this, supportedBanks, commonBanks);
        }
    }

    public void sendGetSupportedBankRequest() {
        showLoadingDialog();
        apiHelper.create().getSupportedBanks().subscribe(new CredMexObserver<SupportedBankResponse>(this) {
            @Override
            public void onSuccess(SupportedBankResponse response) {
                BindBankCardBaseActivity.this.dismissLoadingDialog();
                supportedBanks = response.body.banks;
                commonBanks = response.body.commonBanks;
                SearchBankActivity.startSearchBankActivity(BindBankCardBaseActivity.this, supportedBanks, commonBanks);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1006 with RESULT_OK is handled, so a cancelled search leaves the
        // current bank unchanged.
        if (requestCode == 1006) {
            if (resultCode == RESULT_OK) {
                SupportedBankBean supportedBankBean = (SupportedBankBean) data.getSerializableExtra("paramBankInfo");
                bankValue = supportedBankBean.value;
                bankName = supportedBankBean.label;
                tvBankName.setText(supportedBankBean.label);
                if (!TextUtils.isEmpty(supportedBankBean.logoUrl)) {
                    showBankLogo(supportedBankBean.logoUrl);
                } else {
                    ivBankIcon.setVisibility(View.GONE);
                }

                btnContinue.setEnabled(isSubmitEnabled());
            }
        }
    }

    /**
     * The view is made visible immediately, before loading finishes. If loading fails, the
     * fallback bank icon is set.
     */
    private void showBankLogo(String logoUrl) {
        Imager.getInstance().loadImage(this,
                logoUrl,
                ivBankIcon,
                new IImageLoader.IImageLoaderListener<String>() {
                    @Override
                    public boolean onLoadFailed(Exception e, String o) {
                        ivBankIcon.setImageResource(R.drawable.ic_other_bank_logo);
                        return true;
                    }

                    @Override
                    public boolean onLoadSuccess(String resource) {
                        return false;
                    }
                });
        ivBankIcon.setVisibility(View.VISIBLE);
    }
}

/*
 * Watches card-number input and reports the bank and card type whose prefix matches the digits
 * typed so far. onTextChanged strips whitespace first. On a single-character insertion that leaves
 * 3 to 8 digits, it checks each bank's debit prefixes and then its credit prefixes, and reports
 * the first match or nulls when nothing matches. A deletion that leaves exactly 4 digits reports
 * empty strings. Nothing is reported until both the bank list and the listener are set.
 */
package com.lanvano.credmex.widght.editTextBridge;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvano.credmex.models.BankConfig;

import java.util.List;

public class RecognizeBankTextWatcher implements TextWatcher {

    /**
     * 删除输入后长度等于此值时，回调的三项都置为""
     */
    public static final int BIN_NUM_LENGTH = 4;

    /**
     * 可识别的最小输入长度
     */
    public static final int MINI_RECOGNIZE_LENGTH = 3;

    /**
     * 可识别的最大输入长度
     */
    public static final int MAX_RECOGNIZE_LENGTH = 8;

    private List<BankConfig> bankConfigs;
    private OnBankRecognizeListener listener;

    public void setBankConfigs(List<BankConfig> bankConfigs) {
        this.bankConfigs = bankConfigs;
    }

    public void setOnBankRecognizeListener(OnBankRecognizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String binNum = s.toString().replaceAll("\\s", "");
        if (listener == null || bankConfigs == null) {
            return;
        }
        int len = binNum.length();
        // count == 1 means exactly one character was inserted. Pasting several characters at once,
        // or a length such as 2 or 9, skips recognition. For example, typing the third digit of
        // 123 matches a bank whose prefix is 12.
        if (count == 1 && len >= MINI_RECOGNIZE_LENGTH && len <= MAX_RECOGNIZE_LENGTH) {
            boolean matched = false;
            // Banks are checked in list order, with debit prefixes before credit prefixes for each
            // bank, so the first matching prefix wins and the outer loop stops.
            for (BankConfig bankConfig : bankConfigs) {
                for (String card : bankConfig.debitCardPrefixList) {
                    if (binNum.startsWith(card)) {
                        listener.onBankRecognized(bankConfig.name, bankConfig.bankCode, "借记卡");
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    break;
                }
                for (String card : bankConfig.creditCardPrefixList) {
                    if (binNum.startsWith(card)) {
                        listener.onBankRecognized(bankConfig.name, bankConfig.bankCode, "信用卡");
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    break;
                }
            }
            if (!matched) {
                // Nulls mean nothing matched, unlike the empty strings sent after a deletion.
                listener.onBankRecognized(null, null, null);
            }

        } else if (count == 0 && binNum.length() == RecognizeBankTextWatcher.BIN_NUM_LENGTH) {
            // Reached when a deletion (count == 0) leaves exactly 4 digits, for example going from
            // 5 digits to 4. Other deletions report nothing.
            listener.onBankRecognized("", "", "");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnBankRecognizeListener {
        void onBankRecognized(String bankName, String bankCode, String cardType);
    }
}

/*
 * Order display statuses, each tied to a string resource id for its label.
 */
package com.lanvano.credmex.models;

import com.lanvano.credmex.R;
import com.lanvano.supertoolkit.customtools.Logger;

public enum CashLoanOrderDisplayStatus {
    PROCESSING(R.string.loan_processing),
    FAILED(R.string.loan_false),
    SUCCEEDED(R.string.loan_success);
    int desc;


    /**
     * Matches the exact constant name. Anything else, null included, is logged and shown as
     * PROCESSING. For example, "succeeded" falls back because the match is case-sensitive.
     */
    public static CashLoanOrderDisplayStatus fromName(String statusName) {

        final CashLoanOrderDisplayStatus[] orderStatuses = values();
        for (CashLoanOrderDisplayStatus status:orderStatuses
                ) {
            if (status.name().equals(statusName)) return status;
        }

        Logger.getInstance().log("Unknown status: " + statusName);

        return PROCESSING;

    }

    CashLoanOrderDisplayStatus(int desc) {
        this.desc = desc;
    }

    public int getDesc() {
        return desc;
    }
}

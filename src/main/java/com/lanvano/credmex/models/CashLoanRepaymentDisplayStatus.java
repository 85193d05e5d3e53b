/*
 * Repayment display statuses with their string resource ids, plus an UNKNOWN fallback.
 */
package com.lanvano.credmex.models;

import com.lanvano.credmex.R;
import com.lanvano.supertoolkit.customtools.Logger;

public enum CashLoanRepaymentDisplayStatus {
    PROCESSING(R.string.repay_processing),
    SUCCEEDED(R.string.repay_successed),
    FAILED(R.string.repay_failed),
    /**
     * UNKNOWN has no label, so getDesc returns 0 for it, which is never a valid resource id.
     */
    UNKNOWN(0);
    int desc;


    /**
     * Exact, case-sensitive name match. Anything else, null included, is logged and becomes
     * UNKNOWN.
     */
    public static CashLoanRepaymentDisplayStatus fromName(String statusName) {

        final CashLoanRepaymentDisplayStatus[] statuses = values();
        for (CashLoanRepaymentDisplayStatus status:statuses
                ) {
            if (status.name().equals(statusName)) return status;
        }

        Logger.getInstance().log("Unknown status: " + statusName);

        return UNKNOWN;

    }

    CashLoanRepaymentDisplayStatus(int desc) {
        this.desc = desc;
    }

    public int getDesc() {
        return desc;
    }
}

/*
 * A loan status snapshot in which unpaidAmount starts at zero and canCreateOrder at false.
 */
package com.lanvano.credmex.models;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserLoanStatus implements Serializable {
    public boolean canCreateOrder = false;
    public BigDecimal unpaidAmount = BigDecimal.ZERO;
    public BigDecimal remainingCredit;
    public String canNotCreateOrderMessage;

    public long daysBeforeFirstDueDate;

    public EasyCashCreditsStatus creditsStatus;

    public boolean hasTradePassword;

    /**
     * A null creditsStatus gives false; only REJECTED and CANCELLED count.
     */
    public boolean isCreditsRejectedOrCanceled() {
        return creditsStatus == EasyCashCreditsStatus.REJECTED || creditsStatus == EasyCashCreditsStatus.CANCELLED;
    }
}

package com.lanvano.credmex.models;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The loan the user is about to confirm after auth, and where that confirmation stands.
 */
public class LoanConfirmIntentData implements Serializable {
    public BigDecimal loanAmount;
    public HomeInstalmentInfo instalmentInfo;
    public boolean isReloan;
    public boolean hasFinishOrderAfterAuth;
    public boolean displayOrderInfoAfterAuth;
}

/*
 * Result of adding a bank account; success also needs a non-null card body.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.BankCardInfo;
import com.lanvano.credmex.net.CredMexBaseResult;

public class AddBankAccountResponse extends CredMexBaseResult {
    public BankCardInfo body;

    /**
     * A base success with a null body still reports failure.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && body != null;
    }
}

/*
 * Server result with a boolean body. A false body makes isSuccess false even when the base result
 * succeeded.
 */
package com.lanvano.credmex.models;

import com.lanvano.credmex.net.CredMexBaseResult;

public class CashBooleanResponse extends CredMexBaseResult {


    public boolean body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && body;
    }
}

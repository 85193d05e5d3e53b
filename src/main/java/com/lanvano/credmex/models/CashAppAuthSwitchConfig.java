/*
 * Server result holding a map of named boolean switches. It counts as successful only when the
 * base check passes and the map is present and non-empty.
 */
package com.lanvano.credmex.models;

import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.HashMap;

public class CashAppAuthSwitchConfig extends CredMexBaseResult {


    public HashMap<String,Boolean> body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && body != null
                && !body.isEmpty();
    }
}

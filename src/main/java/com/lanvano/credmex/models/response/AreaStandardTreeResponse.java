/*
 * Result carrying area labels; success requires a non-null body.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.ArrayList;

public class AreaStandardTreeResponse extends CredMexBaseResult {
    public ArrayList<LabelBean> body;

    /**
     * Unlike the list checks in other results, an empty but non-null list still passes here.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && body != null;
    }
}

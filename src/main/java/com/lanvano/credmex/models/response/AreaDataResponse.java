/*
 * Result carrying a list of area index entries.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.IndexDataBean;
import com.lanvano.credmex.net.CredMexBaseResult;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.ArrayList;

public class AreaDataResponse extends CredMexBaseResult {
    public ArrayList<IndexDataBean> body;

    /**
     * Counts as success only when the base check passes and CollectionUtils does not report the
     * body list empty.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && !CollectionUtils.isEmpty(body);
    }
}

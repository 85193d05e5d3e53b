/*
 * Result carrying a list of labels.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.net.CredMexBaseResult;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.List;

public class ReUploadDocumentResponse extends CredMexBaseResult {
    public List<LabelBean> body;

    /**
     * Succeeds only if the base check passes and CollectionUtils does not report the label list
     * empty.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && !CollectionUtils.isEmpty(body);
    }
}

/*
 * Index data entry for a bank, adding a logo URL to the label and user id of the base entry.
 */
package com.lanvano.credmex.models.bank;

import com.lanvano.credmex.models.IndexDataBean;

public class SupportedBankBean extends IndexDataBean {

    public String logoUrl;

    public SupportedBankBean(String label, String userId) {
        super(label, userId);
    }

    /**
     * Always false, so no bank entry shows a divider.
     */
    @Override
    public boolean isShowDivider() {
        return false;
    }
}

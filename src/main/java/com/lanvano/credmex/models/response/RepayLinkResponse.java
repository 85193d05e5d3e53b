/*
 * Result whose body carries a single repayment URL string, with no success override.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

public class RepayLinkResponse extends CredMexBaseResult {
    public class RepaymentLink {
        public String url;
    }
    public RepaymentLink body;
}

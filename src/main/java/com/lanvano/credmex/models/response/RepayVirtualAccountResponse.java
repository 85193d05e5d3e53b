/*
 * Result whose body is a list of virtual account entries for repayment.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.RepayVirtualAccountBean;
import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.List;

public class RepayVirtualAccountResponse extends CredMexBaseResult {
    public List<RepayVirtualAccountBean> body;
}

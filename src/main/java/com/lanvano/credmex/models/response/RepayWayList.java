/*
 * Plain holder for a list of repayment methods; unlike the other types here, it does not extend
 * the base result.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.RepayMethodBean;

import java.util.List;

public class RepayWayList {
    /**
     * 返回满足条件的还款方式
     */
    public List<RepayMethodBean> repaymentMethods;
}

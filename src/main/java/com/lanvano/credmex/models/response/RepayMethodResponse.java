/*
 * Result whose body is a list of repayment method entries.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.RepayMethodBean;
import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.List;

/**
 * 还款方式列表
 */
public class RepayMethodResponse extends CredMexBaseResult {
    public List<RepayMethodBean> body;
}

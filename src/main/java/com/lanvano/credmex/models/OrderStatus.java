/*
 * Order states, each carrying a fixed descriptive label in desc.
 */
package com.lanvano.credmex.models;

public enum OrderStatus {
    IN_REVIEW("审核中"),
    ACCEPT("审核通过"),
    PAY_OUT("已打款"),
    COMPLETE("订单完成"),
    REJECT("订单拒绝");
    public String desc;

    OrderStatus(String desc) {
        this.desc = desc;
    }
}

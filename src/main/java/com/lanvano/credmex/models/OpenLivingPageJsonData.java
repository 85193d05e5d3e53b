/*
 * A plain data holder with a single public field and no logic or checks.
 */
package com.lanvano.credmex.models;

/**
 * 开启判断第三方活体检测 流程json的数据结构
 */
public class OpenLivingPageJsonData {
    public String mobileNumber;
}

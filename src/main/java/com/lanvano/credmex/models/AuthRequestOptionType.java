/*
 * Source-only string constants, each naming a category of selectable options for the authorization
 * forms, such as bank codes, education level or number of children. Each value is the same text as
 * its constant name.
 */
package com.lanvano.credmex.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AuthRequestOptionType {
    //工资支付方式
    String SALARY_PAYMENT_METHOD = "SALARY_PAYMENT_METHOD";
    //银行列表
    String BANK_CODE = "BANK_CODE";
    //租住性质
    String HOUSE_TYPE = "HOUSE_TYPE";
    //语言方式
    String LANGUAGE_TYPE = "LANGUAGE_TYPE";
    //收入来源
    String INCOME_SOURCE = "INCOME_SOURCE";
    //银行帐户类型
    String BANK_ACCOUNT_TYPE = "BANK_ACCOUNT_TYPE";
    //孩子数量
    String NUMBER_OF_CHILDREN = "NUMBER_OF_CHILDREN";
    //教育
    String EDUCATION = "EDUCATION";
    //工作年限
    String EMPLOYMENT_LENGTH = "EMPLOYMENT_LENGTH";
}

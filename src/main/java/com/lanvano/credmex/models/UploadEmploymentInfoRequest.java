/*
 * A request body for employment details. payDay and secondPayDay are boxed Integer rather than
 * int, so they can be left null when not given, while every other field is a String that also
 * starts as null.
 */
package com.lanvano.credmex.models;

public class UploadEmploymentInfoRequest {
    public String companyName;
    /**
     * 所在行业
     */
    public String industry;

    /**
     * 目前job类型
     */
    public String jobType;
    /**
     * 职业
     */
    public String profession;

    /**
     * 工作年限
     */
    public String lengthOfEmployment;

    /**
     * 收入月均值
     */
    public String monthlyIncomeRange;

    /**
     * 主要收入来源
     */
    public String loanInfoIncomeSource;

    /**
     * 发薪日期
     */
    public Integer payDay;

    /**
     * 第二发薪日期
     */
    public Integer secondPayDay;

    /**
     * 发工资的方式方法
     */
    public String salaryPaymentMethod;
}

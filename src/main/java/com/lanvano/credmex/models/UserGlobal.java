/*
 * A shared, mutable holder of session user data in public fields. optionalProductData and
 * loanConfirmIntentData are created eagerly, so readers can use them without a null check. The
 * other references start null and the booleans start false until they are filled in.
 */
package com.lanvano.credmex.models;

/**
 * 用户信息模型,用来全局存放用户信息，方便对用户信息进行统筹管理，
 * 以及让多个页面之间可以快速获取用户信息
 */

public class UserGlobal {
    public String userToken;
    public String mobileNumber;
    public String inviteCode;

    /*
       所需的核身费信息
     */
    public FeeInfo feeInfo;

    /**
     * 核力度-信用分的额度信息
     */
    public HomeStatus homeStatus;

    /**
     * 授信状态
     */
    public EasyCashCreditsStatus creditsStatus;

    /**
     * 是否已设置交易密码
     */
    public boolean hasTradePassword;

    //可选产品数据
    public OptionalProductData optionalProductData = new OptionalProductData();

    //单独放置核定借款意向所需获取的用户相关数据
    public LoanConfirmIntentData loanConfirmIntentData = new LoanConfirmIntentData();

    /**
     * 是否已完成AuthFinished接口调用
     */
    public boolean isAuthFinished;

    /**
     * 用户名
     */
    public String userName;
}

/*
 * Enum of business response codes, each paired with a message text.
 */
package com.lanvano.credmex.net;

public enum CredMexResponseCode {

    UNKNOWN(-1, "未知"),



    /**
     * The value 0 matches CredMexBaseResult.Status.SUCCESS_CODE.
     */
    COMMON_SUCCESS(0,"成功"),

    /**
     * 输入的mobile已被注册
     */
    MOBILE_ALREADY_EXIST(2003,"输入的手机号已被注册"),

    /**
     * 输入的mobile已经在其他平台注册
     */
    MOBILE_ALREADY_REGISTER_IN_YQD(2008,"输入的手机号已在示例平台注册"),

    /**
     *  错误的captcha
     */
    INVALID_CAPTCHA(3009,"请输入正确的4位图形验证码"),

    /**
     * 重新发送验证码
     */
    RE_SEND_SMS_CODE(9028,"重新发送验证码"),

    /**
     * SecureApi 处返回的未授权
     */
    SECURE_API_UNAUTHORIZED_USER(4001, "用户无权访问"),
    /**
     * 需要验证图形码
     */
    NEED_CHECK_CAPTCHA(30017,"需要验证图形码"),

    /**
     * 登陆需要验证图形验证码
     */
    NEED_LOGIN_CAPTCHA(114018,"登陆需要验证图形验证码"),

    /**
     * 用户未登录,请先登录
     */
    COLLECTION_ADMIN_UNAUTHORIZED_USER(114004,"用户未登录,请先登录"),

    /**
     * 验卡失败: 持卡人账号信息和身份信息不匹配
     */
    PRE_VERIFY_CARD_FALSE(85013,"验卡失败: 持卡人账号信息和身份信息不匹配"),

    /**
     * 用户需要补充联系人
     */
    NEED_SUPPLEMENT_EMERGENCY_CONTACT(50014,"用户需要补充联系人"),

    /**
     * 用户授信信息过期
     */
    CASH_LOAN_CREDITS_EXPIRED(97197,"用户授信信息过期"),

    /**
     * This lone semicolon ends the constant list, so new constants go above it.
     */
    ;

    /**
     * Set once by the constructor from each constant's arguments.
     */
    public int code;
    public String text;

    CredMexResponseCode(int code, String text) {
        this.code = code;
        this.text = text;
    }


}

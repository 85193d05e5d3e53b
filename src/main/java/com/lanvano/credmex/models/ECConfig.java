/*
 * App configuration whose defaults apply until fields are overwritten; for example, SMS auto-read
 * and the app store button start off and OCR starts on. List and bean fields start as empty
 * instances rather than null.
 */
package com.lanvano.credmex.models;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ECConfig {

    public boolean isOpenNativeLender = true;
    public boolean isReloanAppList = false;
    /**
     * Read by SMSTokenManager: while false, no SMS token is created and an empty string is
     * returned.
     */
    public boolean autoReadSmsVerificationCode = false;
    public boolean isReloanDxList = false;
    public ImageCollectConfig imageCollectConfig; // 拍摄照片配置
    public String appStoreUrl;
    public String customerServiceNumber;
    public String workingTime;

    public boolean isEnableDisplayAppStore = false; // 是否展示应用商店按钮

    public boolean isDisplayOrderPageAfterAuth = false; // 授信申请完成后,是否返回订单页面

    public int showPermissionVersion = 99999;   //update在什么版本之前展示权限数据

    public boolean ocrAvailable = true;

    public boolean isShowNssItemInKyc = false;

    public List<JobRelatedItemBean> jobRelatedItemList = new ArrayList<>();

    public RefreshSmsAndAppListSwitchBean refreshSmsAndAppListSwitchBean = new RefreshSmsAndAppListSwitchBean();

    public List<BigDecimal> productSegment = new ArrayList<>();

    public int authOtherImmediateCount = 0;//其它紧急联系人数量

}

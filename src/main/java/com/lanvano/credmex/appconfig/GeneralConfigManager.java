package com.lanvano.credmex.appconfig;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.ECConfig;
import com.lanvano.credmex.models.JobRelatedItemBean;
import com.lanvano.credmex.models.RefreshSmsAndAppListSwitchBean;
import com.lanvano.credmex.net.CredMexObserver;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static com.lanvano.credmex.AppSwitchConfigKey.*;

/**
 * Fetches app_config.* values from the server into the session's ECConfig. A key the server leaves
 * out keeps the current value. The listener hears onSuccess after the values are stored, else
 * onFailure.
 */
public class GeneralConfigManager {

    public interface FetchGeneralConfigListener {
        void onSuccess();

        void onFailure();
    }

    private final CommonActivity activity;
    private final Gson gson = new Gson();

    public GeneralConfigManager(CommonActivity activity) {
        this.activity = activity;
    }

    public void fetchGeneralConfig(FetchGeneralConfigListener listener) {
        fetch(listener, OPEN_NATIVE_LENDER_KEY, NSS_SHOW_SWITCH, DISPLAY_APP_STORE_KEY, RELOAN_APP_LIST_SWITCH_KEY,
                RELOAN_DX_REFRESH_SWITCH_KEY, REFRESH_DATA_SWITCH_MAP, OCR_SWITCH, AUTO_READ_SMS_VERIFICATION_CODE,
                SHOW_PERMISSION_PAGE_VERSION, AUTH_OTHER_IMMEDIATE_COUNT, DISPLAY_ORDER_PAGE_AFTER_AUTH);
    }

    public void fetchMexicoProductSegment(FetchGeneralConfigListener listener) {
        fetch(listener, PRODUCT_SEGMENT);
    }

    public void fetchJobTypeRelatedItem(FetchGeneralConfigListener listener) {
        fetch(listener, JOB_RELATED_ITEM);
    }

    private void fetch(FetchGeneralConfigListener listener, String... keys) {
        activity.apiHelper.create().getGeneralConfig(TextUtils.join(",", keys))
                .subscribe(new CredMexObserver<GeneralConfigResponse>(activity) {
                    @Override
                    public void onSuccess(GeneralConfigResponse response) {
                        apply(response.body, activity.userSession.getConfig());
                        listener.onSuccess();
                    }

                    @Override
                    protected void handleError(Throwable e, GeneralConfigResponse response) {
                        super.handleError(e, response);
                        listener.onFailure();
                    }
                });
    }

    private void apply(Map<String, JsonElement> values, ECConfig config) {
        config.isOpenNativeLender = get(values, OPEN_NATIVE_LENDER_KEY, Boolean.class, config.isOpenNativeLender);
        config.isShowNssItemInKyc = get(values, NSS_SHOW_SWITCH, Boolean.class, config.isShowNssItemInKyc);
        config.isEnableDisplayAppStore = get(values, DISPLAY_APP_STORE_KEY, Boolean.class, config.isEnableDisplayAppStore);
        config.isReloanAppList = get(values, RELOAN_APP_LIST_SWITCH_KEY, Boolean.class, config.isReloanAppList);
        config.isReloanDxList = get(values, RELOAN_DX_REFRESH_SWITCH_KEY, Boolean.class, config.isReloanDxList);
        config.refreshSmsAndAppListSwitchBean = get(values, REFRESH_DATA_SWITCH_MAP, RefreshSmsAndAppListSwitchBean.class, config.refreshSmsAndAppListSwitchBean);
        config.ocrAvailable = get(values, OCR_SWITCH, Boolean.class, config.ocrAvailable);
        config.autoReadSmsVerificationCode = get(values, AUTO_READ_SMS_VERIFICATION_CODE, Boolean.class, config.autoReadSmsVerificationCode);
        config.showPermissionVersion = get(values, SHOW_PERMISSION_PAGE_VERSION, Integer.class, config.showPermissionVersion);
        config.authOtherImmediateCount = get(values, AUTH_OTHER_IMMEDIATE_COUNT, Integer.class, config.authOtherImmediateCount);
        config.isDisplayOrderPageAfterAuth = get(values, DISPLAY_ORDER_PAGE_AFTER_AUTH, Boolean.class, config.isDisplayOrderPageAfterAuth);
        config.productSegment = get(values, PRODUCT_SEGMENT, new TypeToken<List<BigDecimal>>() {}.getType(), config.productSegment);
        config.jobRelatedItemList = get(values, JOB_RELATED_ITEM, new TypeToken<List<JobRelatedItemBean>>() {}.getType(), config.jobRelatedItemList);
    }

    private <T> T get(Map<String, JsonElement> values, String key, Type type, T current) {
        JsonElement value = values.get(key);
        return value == null || value.isJsonNull() ? current : gson.<T>fromJson(value, type);
    }
}

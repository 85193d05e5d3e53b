/*
 * Holds public string constants used as keys into the app configuration, and every value starts
 * with "app_config.". The class has no behavior. Changing a value changes which configuration
 * entry is read, while renaming a constant only changes Java references.
 */
package com.lanvano.credmex;

public class AppSwitchConfigKey {

    public static final String OPEN_NATIVE_LENDER_KEY="app_config.open_native";

    public static final String NSS_SHOW_SWITCH="app_config.nss_show_switch";

    public static final String DISPLAY_APP_STORE_KEY="app_config.display_app_store";

    public static final String PRODUCT_SEGMENT="app_config.mexico_product_segment";

    public static final String AUTO_CREATE_ORDER_AFTER_CREDIT="app_config.auto_create_order_after_credit";

    public static final String UPLOAD_ALBUM_KEY="app_config.upload_album";

    public static final String RELOAN_APP_LIST_SWITCH_KEY="app_config.reloan_app_list_switch";

    /**
     * The constant's name and its key string differ; the string value is what gets looked up.
     */
    public static final String RELOAN_DX_REFRESH_SWITCH_KEY="app_config.reloan_sms_switch";

    public static final String REFRESH_DATA_SWITCH_MAP = "app_config.mexico_refresh_data_switch_map";

    public static final String OCR_SWITCH = "app_config.id_card_ocr_switch";

    public static final String AUTO_READ_SMS_VERIFICATION_CODE = "app_config.auto_read_sms_verification_code";

    /**
     * The key string ends in "toast_version_gt", not in a page name, so go by the string when
     * matching server entries.
     */
    public static final String SHOW_PERMISSION_PAGE_VERSION = "app_config.show_permission_toast_version_gt";

    public static final String AUTH_OTHER_IMMEDIATE_COUNT = "app_config.auth_other_immediate_count";

    public static final String DISPLAY_ORDER_PAGE_AFTER_AUTH = "app_config.display_order_page_after_auth";

    public static final String JOB_RELATED_ITEM = "app_config.job_type_related_item";
}

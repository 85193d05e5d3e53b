package com.lanvano.credmex.net;

import com.lanvano.credmex.appconfig.GeneralConfigResponse;
import com.lanvano.credmex.authentication.extrainfo.ExtraInfoResponse;
import com.lanvano.credmex.authentication.models.UploadLivingInfoResponse;
import com.lanvano.credmex.models.CashAppAuthSwitchConfig;
import com.lanvano.credmex.models.CashBooleanResponse;
import com.lanvano.credmex.models.EmergencyContactDataResult;
import com.lanvano.credmex.models.ReUploadDocRequest;
import com.lanvano.credmex.models.UserIntentAmountRequest;
import com.lanvano.credmex.models.bank.BankCodeResponse;
import com.lanvano.credmex.models.bank.SupportedBankResponse;
import com.lanvano.credmex.models.response.AddBankAccountResponse;
import com.lanvano.credmex.models.response.AreaDataResponse;
import com.lanvano.credmex.models.response.AuthOrderStepsResponse;
import com.lanvano.credmex.models.response.CouponListResponse;
import com.lanvano.credmex.models.response.GoogleMapSwitchResponse;
import com.lanvano.credmex.models.response.LabelBeanResponse;
import com.lanvano.credmex.models.response.ListBankCardResponse;
import com.lanvano.credmex.models.response.ListOrdersResponse;
import com.lanvano.credmex.models.response.ListRepaymentResponse;
import com.lanvano.credmex.models.response.MobileSendVerificationResponse;
import com.lanvano.credmex.models.response.OCRResponse;
import com.lanvano.credmex.models.response.ReUploadDocumentResponse;
import com.lanvano.credmex.models.response.RelationShipResponse;
import com.lanvano.credmex.models.response.RepayVirtualAccountResponse;
import com.lanvano.credmex.models.response.RepaymentCouponResponse;
import com.lanvano.credmex.models.response.SalaryCertificateResponse;
import com.lanvano.credmex.models.response.SpecificAreaResponse;
import com.lanvano.credmex.models.response.UploadBindCardInfoResponse;
import com.lanvano.credmex.models.response.UploadContactInfoResponse;
import com.lanvano.credmex.models.response.UploadEmployeesInfoResponse;
import com.lanvano.credmex.models.response.UploadIdentityInfoV2Response;
import com.lanvano.credmex.models.response.UploadImageResponse;
import com.lanvano.credmex.models.response.UserGenerateCaptchaResponse;
import com.lanvano.credmex.models.response.UserResponse;
import com.lanvano.credmex.models.response.home.HomeResponse;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The backend's routes, relative to the API base URL (which ends in "/"). Every answer is the
 * envelope {status:{code,detail,displayType,url}, body}; code 4001 means the userToken cookie is
 * missing or stale. Arguments named "data" carry JSON text built by the caller. The picture
 * captcha itself is loaded by URL: GET api/user/getCaptchaImage/{token}.
 */
public interface IApiRoutes {

    // ---- account, captcha, SMS (api/user/...) ----

    @GET("api/user/generateCaptcha")
    Observable<Response<UserGenerateCaptchaResponse>> generateCaptcha();

    @GET("api/user/userGenerateCaptcha")
    Observable<Response<UserGenerateCaptchaResponse>> userGenerateCaptcha();

    @FormUrlEncoded
    @POST("api/user/sendVerificationCode")
    Observable<Response<MobileSendVerificationResponse>> sendVerificationCode(@Field("mobileNumber") String mobileNumber, @Field("purpose") String purpose,
            @Field("captcha") String captcha, @Field("captchaToken") String captchaToken, @Field("smsToken") String smsToken);

    @FormUrlEncoded
    @POST("api/user/mobileSendVerificationCode")
    Observable<Response<MobileSendVerificationResponse>> mobileSendVerificationCode(@Field("mobileNumber") String mobileNumber, @Field("purpose") String purpose,
            @Field("captcha") String captcha, @Field("captchaToken") String captchaToken, @Field("smsToken") String smsToken);

    @FormUrlEncoded
    @POST("api/user/sendMobileVerification")
    Observable<Response<MobileSendVerificationResponse>> sendMobileVerification(@Field("mobileNumber") String mobileNumber, @Field("purpose") String purpose,
            @Field("captcha") String captcha, @Field("captchaToken") String captchaToken, @Field("smsToken") String smsToken);

    /** Keys: mobileNumber, verificationCode, password, deviceToken, currentBuild, channelName, appsflyerId, appsFlyerInfo, appInstanceId. */
    @POST("api/user/register")
    Observable<Response<UserResponse>> userRegister(@Body Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("api/user/login")
    Observable<Response<UserResponse>> login(@Field("mobileNumber") String mobileNumber, @Field("password") String password, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("api/user/resetPassword")
    Observable<Response<UserResponse>> resetPassword(@Field("mobileNumber") String mobileNumber, @Field("verificationCode") String verificationCode,
            @Field("password") String password, @Field("deviceId") String deviceId);

    @GET("api/user/getUserInfo")
    Observable<Response<UserResponse>> getUserInfo();

    @FormUrlEncoded
    @POST("api/user/saveFirebaseToken")
    Observable<Response<CredMexBaseResult>> saveFirebaseToken(@Field("token") String token);

    // ---- home (api/home/...) ----

    @GET("api/home/getHomeInfo")
    Observable<Response<HomeResponse>> getHomeInfo();

    @GET("api/home/getCashAppAuthSwitchConfig")
    Observable<Response<CashAppAuthSwitchConfig>> getCashAppAuthSwitchConfig();

    @GET("api/home/getGoogleMapSwitch")
    Observable<Response<GoogleMapSwitchResponse>> getGoogleMapSwitch();

    /** keys: comma-separated app_config.* keys (AppSwitchConfigKey); body maps each known key to its JSON value. */
    @GET("api/home/getGeneralConfig")
    Observable<Response<GeneralConfigResponse>> getGeneralConfig(@Query("keys") String keys);

    // ---- authentication steps and profile (api/auth/...) ----

    @GET("api/auth/getAuthOrderSteps")
    Observable<Response<AuthOrderStepsResponse>> getAuthOrderSteps();

    @POST("api/auth/submitCreditsApplication")
    Observable<Response<CashBooleanResponse>> submitCreditsApplication();

    /** ID-card OCR of an uploaded image. */
    @GET("api/auth/ocrIdCard")
    Observable<Response<OCRResponse>> ocrIdCard(@Query("imageKey") String imageKey);

    /** KYC documents and identity: idFrontImage, idBackImage, livingImageList, faceppDelta, names, sex, birthday, idNo, nss. */
    @FormUrlEncoded
    @POST("api/auth/submitKyc")
    Observable<Response<CashBooleanResponse>> submitKyc(@Field("data") String json);

    @FormUrlEncoded
    @POST("api/auth/uploadPersonalInformation")
    Observable<Response<UploadIdentityInfoV2Response>> uploadPersonalInformation(@Field("data") String json);

    @FormUrlEncoded
    @POST("api/auth/uploadEmploymentInfo")
    Observable<Response<UploadEmployeesInfoResponse>> uploadEmploymentInfo(@Field("data") String json);

    /** Step 16: emergency contacts and e-mail (ContactInfoRequest: immediateContact, secondImmediateContact, email). */
    @FormUrlEncoded
    @POST("api/auth/uploadContactInfo")
    Observable<Response<UploadContactInfoResponse>> uploadContactInfo(@Field("data") String json);

    /** Step 2: liveness images (LivingInfo: livingImageList, delta). */
    @FormUrlEncoded
    @POST("api/auth/uploadLivingInfo")
    Observable<Response<UploadLivingInfoResponse>> uploadLivingInfo(@Field("data") String json);

    @GET("api/auth/getEmergencyContacts")
    Observable<Response<EmergencyContactDataResult>> getEmergencyContacts();

    @FormUrlEncoded
    @POST("api/auth/supplementEmergencyContacts")
    Observable<Response<CredMexBaseResult>> supplementEmergencyContacts(@Field("data") String json);

    @GET("api/auth/fetchExtraInfo")
    Observable<Response<ExtraInfoResponse>> fetchExtraInfo();

    @FormUrlEncoded
    @POST("api/auth/updateSpiderInfo")
    Observable<Response<CashBooleanResponse>> updateSpiderInfo(@Field("taskId") String taskId, @Field("channel") String channel);

    @POST("api/auth/finishSpiderInfo")
    Observable<Response<CashBooleanResponse>> finishSpiderInfo();

    @GET("api/auth/getReUploadDocumentTypes")
    Observable<Response<ReUploadDocumentResponse>> getReUploadDocumentTypes();

    @POST("api/auth/reUploadDocuments")
    Observable<Response<CashBooleanResponse>> reUploadDocuments(@Body ReUploadDocRequest request);

    @GET("api/auth/getSalaryCertificateInfo")
    Observable<Response<SalaryCertificateResponse>> getSalaryCertificateInfo();

    @FormUrlEncoded
    @POST("api/auth/submitSalaryCertificate")
    Observable<Response<CashBooleanResponse>> submitSalaryCertificate(@Field("originalScanInfo") String originalScanInfo, @Field("folioFiscal") String folioFiscal,
            @Field("rfcEmisor") String rfcEmisor, @Field("rfcReceptor") String rfcReceptor);

    @POST("api/auth/updateUserIntentAmount")
    Observable<Response<CashBooleanResponse>> updateUserIntentAmount(@Body UserIntentAmountRequest request);

    // ---- images (api/file/...): part "image", optional text part "type" ----

    @Multipart
    @POST("api/file/uploadImage")
    Observable<Response<UploadImageResponse>> uploadImage(@Part MultipartBody.Part image, @Part("type") RequestBody type);

    @Multipart
    @POST("api/file/uploadImage")
    Observable<Response<UploadImageResponse>> uploadImage(@Part MultipartBody.Part image);

    // ---- option lists and areas (api/dict/...) ----

    @GET("api/dict/getLabels")
    Observable<Response<LabelBeanResponse>> getLabels(@Query("type") String type);

    @GET("api/dict/getLabelsByType")
    Observable<Response<LabelBeanResponse>> getLabelsByType(@Query("type") String type);

    @GET("api/dict/getEducationOptions")
    Observable<Response<LabelBeanResponse>> getEducationOptions();

    @GET("api/dict/getMaritalStatusOptions")
    Observable<Response<LabelBeanResponse>> getMaritalStatusOptions();

    @GET("api/dict/getJobTypes")
    Observable<Response<LabelBeanResponse>> getJobTypes();

    @GET("api/dict/getIndustries")
    Observable<Response<LabelBeanResponse>> getIndustries();

    @GET("api/dict/getMonthlyIncomeRanges")
    Observable<Response<LabelBeanResponse>> getMonthlyIncomeRanges();

    @GET("api/dict/getRelationShip")
    Observable<Response<RelationShipResponse>> getRelationShip();

    /** Children of an area: "" gives the states, a state's value its districts, a district's value its streets. */
    @GET("api/dict/fetchAreaData")
    Observable<Response<AreaDataResponse>> fetchAreaData(@Query("areaPid") String areaPid);

    @GET("api/dict/getAreaByPostcode")
    Observable<Response<SpecificAreaResponse>> getAreaByPostcode(@Query("postcode") String postcode);

    // ---- bank cards (api/bank/...) ----

    @GET("api/bank/getBankCodes")
    Observable<Response<BankCodeResponse>> getBankCodes();

    @GET("api/bank/getSupportedBanks")
    Observable<Response<SupportedBankResponse>> getSupportedBanks();

    /** Keys: cardNumber, bankCode, bankAccountType (CLABE|DEBIT_CARD), and for a new card identityNumber and verifyCode (SMS, purpose BANK). */
    @POST("api/bank/addBankAccount")
    Observable<Response<AddBankAccountResponse>> addBankAccount(@Body Map<String, String> params);

    @POST("api/bank/uploadBindCardInfo")
    Observable<Response<UploadBindCardInfoResponse>> uploadBindCardInfo();

    @GET("api/bank/listBankCards")
    Observable<Response<ListBankCardResponse>> listBankCards();

    @FormUrlEncoded
    @POST("api/bank/deletePaymentCredential")
    Observable<Response<CredMexBaseResult>> deletePaymentCredential(@Field("paymentMethod") String paymentMethod, @Field("credentialId") String credentialId);

    // ---- repayment (api/repay/...) ----

    @GET("api/repay/getCouponList")
    Observable<Response<CouponListResponse>> getCouponList();

    @GET("api/repay/getRepaymentCoupons")
    Observable<Response<RepaymentCouponResponse>> getRepaymentCoupons(@Query("amount") String amount);

    @FormUrlEncoded
    @POST("api/repay/confirmRepayment")
    Observable<Response<CashBooleanResponse>> confirmRepayment(@Field("amount") String amount, @Field("couponId") String couponId);

    @GET("api/repay/getRepayVirtualAccounts")
    Observable<Response<RepayVirtualAccountResponse>> getRepayVirtualAccounts();

    // ---- records (api/order/...) ----

    @GET("api/order/listOrders")
    Observable<Response<ListOrdersResponse>> listOrders(@Query("offset") int offset, @Query("limit") int limit);

    @GET("api/order/listRepayments")
    Observable<Response<ListRepaymentResponse>> listRepayments(@Query("offset") int offset, @Query("limit") int limit);

    // ---- feedback (api/feedback/...) ----

    /** Keys: type (COLLECTION|REPAY|MISS_MOBILE|OTHER), content, email, uploadImageRawDataIds (list of image keys). */
    @POST("api/feedback/postFeedback")
    Observable<Response<CredMexBaseResult>> postFeedback(@Body Map<String, Object> params);
}

/*
 * Collects identity-card photos, a liveness selfie and personal details for a KYC step, then
 * submits them to the server as one JSON body. Other activities capture the photos and report back
 * through EventBus events that carry a local file path and a server key. The keys are kept for
 * submission, and the files are deleted when the screen is destroyed. A front-card result can
 * start an OCR request whose fields prefill the form. Capture launches wait in pendingAction until
 * the storage permissions and then the camera permission are granted. On submit, the inputs are
 * checked in a fixed order before sending, and a successful submit continues the auth flow.
 */
package com.lanvano.credmex.authentication.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.TimePickerView;
import com.lanvano.bananalibrary.common.imageLoader.Imager;
import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.IdCardPreviewActivity;
import com.lanvano.credmex.activity.IdCardScanActivity;
import com.lanvano.credmex.appconfig.GeneralConfigManager;
import com.lanvano.credmex.authentication.helper.QuitAuthHelper;
import com.lanvano.credmex.authentication.models.LiveDetectionEvent;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.CashBooleanResponse;
import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.models.event.CardScanResultEvent;
import com.lanvano.credmex.models.response.OCRPersonInfo;
import com.lanvano.credmex.models.response.OCRResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.credmex.utils.ImageUtil;
import com.lanvano.credmex.utils.PermissionUtil;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.credmex.utils.YqdUtils;
import com.lanvano.credmex.widght.ConfirmDialog;
import com.lanvano.credmex.widght.FullScreenDialog;
import com.lanvano.credmex.widght.PickViewHelper;
import com.lanvano.credmex.widght.RoundImageView;
import com.lanvano.credmex.widght.SinglePickViewHolder;
import com.lanvano.credmex.widght.editTextBridge.separatorEditText.IdentityEditText;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBar;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBarConfig;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.ZipUtils;
import com.lanvano.supertoolkit.filetools.FilePathUtil;
import com.lanvano.supertoolkit.formattools.DateFormatUtil;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * kyc
 */

public class KYCDocumentActivity extends CommonActivity {
    // 证件及自拍照片控件
    @BindView(R.id.iv_card_front)
    ImageView ivIdCardFront;
    @BindView(R.id.iv_card_back)
    ImageView ivIdCardBack;
    @BindView(R.id.iv_selfie)
    RoundImageView ivSelfie;
    // 上传活体照片成功时显示对勾
    @BindView(R.id.iv_upload_selfie_mark)
    ImageView ivUploadSelfMark;


    // 姓名信息
    @BindView(R.id.et_given_name)
    EditText etGivenName;
    @BindView(R.id.et_father_last_name)
    EditText etFatherLastName;
    @BindView(R.id.et_mother_last_name)
    EditText etMotherLastName;
    // 性别信息
    @BindView(R.id.tv_gender)
    TextView tvGender;
    /**
     * Built on the first tap of the gender field and reused afterwards, so its option list is
     * fixed from then on.
     */
    private SinglePickViewHolder<LabelBean> genderPicker;
    // 出生日期信息
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    // 保存服务端返回的图片key
    private String frontIdUrl;
    private String backIdUrl;
    /**
     * Server keys from the liveness event. Once this is non-empty, taps on the selfie card are
     * ignored.
     */
    private List<String> selfieUrls;

    /**
     * Local file paths, used only to redisplay the images after recreation. They are never sent to
     * the server.
     */
    private String frontIdPath;
    private String backIdPath;
    private String selfiePath;

    /**
     * Sent as faceppDelta on submit. In saved state it is stored compressed.
     */
    private String selfieDelta;

    /**
     * These mirror the name inputs. validateNames overwrites them with the trimmed view text, so
     * at submit they hold exactly what was typed.
     */
    private String givenName;
    private String fathersLastName;
    private String mothersLastName;
    /**
     * Refreshed from ietCurp on every validateCurp call, so OCR text written only to the view
     * still reaches submission.
     */
    private String curp;
    /**
     * Optional. It stays empty when the NSS row is hidden or left blank, and is then sent as an
     * empty string.
     */
    private String nss;
    /**
     * The value is "0" or "1", from the picker options or from fillFromOcr. submitKyc parses it as
     * an int.
     */
    private LabelBean gender;
    private Date birthday;

    /**
     * Holds the capture launch that waits on permissions. Each new request replaces it, so the
     * last card tapped wins. It is cleared after it runs once.
     */
    private Runnable pendingAction;

    /**
     * Both storage permissions are requested first. The camera permission is asked for only when
     * every entry here is granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    // CURP 信息
    @BindView(R.id.iet_curp)
    IdentityEditText ietCurp;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    // 本地临时文件路径，页面销毁时删除
    private List<String> uploadedPaths = new ArrayList<>();
    // 需要检查填写结果的变量
    private List<TextView> requiredFields = new ArrayList<>();

    /**
     * Starts the screen with no extras. Its state comes only from the saved-instance bundle.
     */
    public static void startKYCDocumentActivity(Activity activity) {
        activity.startActivity(new Intent(activity, KYCDocumentActivity.class));
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_kyc_information;
    }

    /**
     * Configured in initViews from authUtil before any images or fields are restored.
     */
    @BindView(R.id.custom_seek_bar)
    CustomSeekBar customSeekBar;

    /**
     * Restores every field written by onSaveState. A key that was never written comes back as
     * null, which the later null and empty checks treat as not yet provided.
     */
    @Override
    protected void readExtras(Bundle savedInstanceState) {
        super.readExtras(savedInstanceState);

        // These keys must match the ones written in onSaveState(). A renamed key on either side drops that
        // field after recreation.
        frontIdUrl = savedInstanceState.getString("identity_id_card_front_url");
        frontIdPath = savedInstanceState.getString("identity_id_card_front_path");
        backIdUrl = savedInstanceState.getString("identity_id_card_back_url");
        backIdPath = savedInstanceState.getString("identity_id_card_back_path");
        selfieUrls = savedInstanceState.getStringArrayList("identity_selfie_url");
        selfiePath = savedInstanceState.getString("identity_selfie_path");
        selfieDelta = ZipUtils.decompress(savedInstanceState.getString("identity_selfie_delta"));

        givenName = savedInstanceState.getString("given_name");
        fathersLastName = savedInstanceState.getString("fathers_last_name");
        mothersLastName = savedInstanceState.getString("mothers_last_name");

        gender = (LabelBean) savedInstanceState.getSerializable("identity_gender");
        birthday = (Date) savedInstanceState.getSerializable("identity_birthday");

        //初始化数据
        curp = savedInstanceState.getString("curp");
        // The NSS value is restored, but fillFields does not write it into etNss.
        nss = savedInstanceState.getString("nss_number");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putString("identity_id_card_front_url", frontIdUrl);
        outState.putString("identity_id_card_front_path", frontIdPath);
        outState.putString("identity_id_card_back_url", backIdUrl);
        outState.putString("identity_id_card_back_path", backIdPath);
        outState.putStringArrayList("identity_selfie_url", (ArrayList<String>) selfieUrls);
        outState.putString("identity_selfie_path", selfiePath);
        // The delta is written through ZipUtils.compress and read back through ZipUtils.decompress in readExtras(); change
        // both sides together.
        outState.putString("identity_selfie_delta", ZipUtils.compress(selfieDelta));

        outState.putString("given_name", givenName);
        outState.putString("fathers_last_name", fathersLastName);
        outState.putString("mothers_last_name", mothersLastName);

        outState.putSerializable("identity_gender", gender);
        outState.putSerializable("identity_birthday", birthday);

        outState.putString("curp", curp);
        outState.putString("nss_number", nss);
    }


    /**
     * Redisplays images restored from saved state, fills the inputs, and sets the confirm button
     * once so it matches the restored data before any text changes.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // 配置进度条
        new CustomSeekBarConfig().applyConfig(authUtil, customSeekBar);

        // Restored images are loaded from the path string. Fresh scan results go through
        // loadImageFile, which uses a file Uri.
        if (!TextUtils.isEmpty(frontIdPath)) {
            Imager.getInstance().loadImage(this, frontIdPath, ivIdCardFront);
        }
        if (!TextUtils.isEmpty(backIdPath)) {
            Imager.getInstance().loadImage(this, backIdPath, ivIdCardBack);
        }
        if (!TextUtils.isEmpty(selfiePath)) {
            Imager.getInstance().loadImage(this, selfiePath, ivSelfie);
        }
        // Must run before configureBtnConfirmEnable, which passes requiredFields to YqdUtils.allNotEmpty.
        // Each call adds the six views again.
        collectRequiredFields();
        fillFields();
        setupCurpInput();
        configureBtnConfirmEnable();
    }

    @Override
    protected void initListeners() {
        // Keeps a loading dialog up until the general config arrives. If the fetch fails, the NSS
        // row stays hidden, because the visibility flag could not be read.
        super.initListeners();
        showLoadingDialog();
        new GeneralConfigManager(this).fetchGeneralConfig(new GeneralConfigManager.FetchGeneralConfigListener() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                updateNssVisibility();
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                setNssVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the config flag only after the fetch in initListeners has succeeded.
     */
    private void updateNssVisibility() {
        if (userSession.getConfig().isShowNssItemInKyc) {
            setNssVisibility(View.VISIBLE);
        } else {
            setNssVisibility(View.GONE);
        }
    }

    @BindView(R.id.tv_nss_title)
    TextView tvNssTitle;
    @BindView(R.id.et_nss)
    EditText etNss;
    @BindView(R.id.v_nss_divider)
    View vNssDivider;

    /**
     * The title, input and divider are toggled together so the row appears or disappears as one
     * unit.
     */
    private void setNssVisibility(int visibility) {
        tvNssTitle.setVisibility(visibility);
        etNss.setVisibility(visibility);
        vNssDivider.setVisibility(visibility);
    }

    /**
     * NSS is left out of this list because it is optional, so its text never affects the confirm
     * button.
     */
    private void collectRequiredFields() {
        //文字信息，这里也要做个检查
        requiredFields.add(etGivenName);
        requiredFields.add(etFatherLastName);
        requiredFields.add(etMotherLastName);
        requiredFields.add(tvGender);
        requiredFields.add(tvBirthday);
        requiredFields.add(ietCurp);
    }

    /**
     * Gender is passed as a LabelBean so that setFieldText shows its label. A null value leaves
     * the view's text unchanged.
     */
    private void fillFields() {
        setFieldText(etGivenName, givenName);
        setFieldText(etFatherLastName, fathersLastName);
        setFieldText(etMotherLastName, mothersLastName);
        setFieldText(tvGender, gender);
        setFieldText(tvBirthday, formatDate(birthday));

        // Statistics watchers are attached only to the three name inputs.
        ThirdPartEventUtils.attachStatisticsWatcher(etGivenName);
        ThirdPartEventUtils.attachStatisticsWatcher(etFatherLastName);
        ThirdPartEventUtils.attachStatisticsWatcher(etMotherLastName);
    }

    /**
     * Input is forced to upper case and capped at 20 characters. validateCurp still requires
     * exactly 18 after trimming.
     */
    private void setupCurpInput() {
        ietCurp.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(20)});
        ietCurp.setOnFocusChangeListener((view, isFocused) -> onCurpFocusChanged(view, isFocused));
        setFieldText(ietCurp, curp);
    }

    /**
     * Losing focus validates silently except for a format message. An empty field shows nothing,
     * and the keyboard is never reopened here.
     */
    private void onCurpFocusChanged(View view, boolean isFocused) {
        if (!isFocused) {
            validateCurp(false);
            ietCurp.setFocusableInTouchMode(true);
        } else {
            ietCurp.setFocusableInTouchMode(false);
        }
    }

    /**
     * Only String and LabelBean content is written. Null or any other type is ignored, so the view
     * keeps its previous text.
     */
    private void setFieldText(TextView tv, Object content) {
        if (tv == null) {
            return;
        }
        if (content instanceof String) {
            tv.setText((String) content);
        }
        if (content instanceof LabelBean) {
            tv.setText(((LabelBean) content).label);
        }
    }

    /**
     * Returns an empty string for null, so the birthday view reads as empty for the required-field
     * check.
     */
    private String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return DateFormatUtil.formatDate(date);
    }

    /**
     * The fast-click guard drops repeated taps before any permission flow starts.
     */
    @OnClick({R.id.cv_card_front, R.id.cv_card_back, R.id.cv_selfie})
    public void clickScanCard(View v) {
        if (BaseUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.cv_card_front:
                requestFrontScan();
                break;
            case R.id.cv_card_back:
                requestBackScan();
                break;
            case R.id.cv_selfie:
                requestSelfieScan();
                break;
        }
    }

    /**
     * Also called by validateGenderAndBirthday to prompt for a missing gender. The options are
     * built once, with value "0" for man and "1" for woman.
     */
    @OnClick(R.id.tv_gender)
    public void showGenderPickView() {
        if (BaseUtils.isFastClick()) {
            return;
        }
        if (CollectionUtils.isEmpty(genderOptions)) {
            genderOptions = new ArrayList<>();
            genderOptions.add(new LabelBean(getString(R.string.man), String.valueOf(0)));
            genderOptions.add(new LabelBean(getString(R.string.woman), String.valueOf(1)));
        }

        if (genderPicker == null) {
            genderPicker = new SinglePickViewHolder<LabelBean>(this, genderOptions, tvGender, "R.id.tv_gender");
            genderPicker.setSelectListener((view, tag) -> setGender(view, tag));
        }
        genderPicker.show();
    }

    /**
     * Stores the selected option. The view argument is not used.
     */
    private void setGender(View view, LabelBean tag) {
        gender = tag;
    }

    /**
     * Builds a new time picker on every tap. configureBirthdayPicker sets its year range and
     * initial date.
     */
    @OnClick(R.id.tv_birthday)
    public void showBirthDayPickView() {
        if (BaseUtils.isFastClick()) {
            return;
        }
        PickViewHelper.showTimePicker(this, "R.id.tv_birthday",
                (view, tag) -> setBirthday(view, tag),
                (activity, fsDialog, v, pickView) -> configureBirthdayPicker(activity, fsDialog, v, pickView))
                .show();
    }

    /**
     * Setting the text fires the OnTextChanged binding on tv_birthday, which recomputes the
     * confirm button state.
     */
    private void setBirthday(View view, Date date) {
        birthday = date;
        tvBirthday.setText(formatDate(date));
    }

    /**
     * The latest allowed date is today minus 18 years, and the earliest year is 120 years back. If
     * the current year is Y, the years offered run from Y-120 to Y-18. The initial selection is
     * the existing birthday, or else that latest date.
     */
    private void configureBirthdayPicker(Activity activity, FullScreenDialog fsDialog, View v, TimePickerView pickView) {
        pickView.a(false);
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.YEAR, -18);
        int maxYear = maxCalendar.get(Calendar.YEAR);
        Date maxDate = maxCalendar.getTime();
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.YEAR, -120);
        int minYear = minCalendar.get(Calendar.YEAR);
        pickView.a(minYear, maxYear);
        if (birthday != null) {
            pickView.a(birthday);
        } else {
            pickView.a(maxDate);
        }
    }

    /**
     * Guards against double taps so a quick second press cannot send the form twice.
     */
    @OnClick(R.id.btn_confirm)
    public void submitDocuments() {
        if (BaseUtils.isFastClick()) {
            return;
        }
        validateAndSubmit();
    }

    // 依次校验照片、姓名、性别与生日、CURP、NSS，全部通过后提交
    private void validateAndSubmit() {
        if (!validateDocuments()) {
            return;
        }
        if (!validateNames()) {
            return;
        }
        if (!validateGenderAndBirthday()) {
            return;
        }
        if (!validateCurp(true)) {
            return;
        }
        if (!validateNss()) {
            return;
        }
        submitKyc();
    }

    /**
     * An empty value passes. Otherwise the trimmed text must be exactly 11 characters: a
     * 10-character entry fails with an error message.
     */
    private boolean validateNss() {
        nss = etNss.getText().toString().trim();
        if (TextUtils.isEmpty(nss)) {
            return true;
        }
        if (nss.length() == 11) {
            return true;
        } else {
            BaseUtils.showMessage(this, R.string.kyc_ssn_error);
            return false;
        }
    }

    private boolean validateDocuments() {
        if (TextUtils.isEmpty(frontIdUrl)) {
            BaseUtils.showMessage(this, R.string.please_upload_front_id_card);
            return false;
        }
        if (TextUtils.isEmpty(backIdUrl)) {
            BaseUtils.showMessage(this, R.string.please_upload_back_id_card);
            return false;
        }
        if (CollectionUtils.isEmpty(selfieUrls)) {
            return false;
        }
        return true;
    }

    /**
     * All three names are trimmed and stored before any check. The same message is used for each,
     * and the keyboard opens on the first empty field in order.
     */
    private boolean validateNames() {
        givenName = etGivenName.getText().toString().trim();
        fathersLastName = etFatherLastName.getText().toString().trim();
        mothersLastName = etMotherLastName.getText().toString().trim();
        if (TextUtils.isEmpty(givenName)) {
            BaseUtils.showMessage(this, R.string.please_input_name);
            showSoftInput(etGivenName);
            return false;
        }
        if (TextUtils.isEmpty(fathersLastName)) {
            BaseUtils.showMessage(this, R.string.please_input_name);
            showSoftInput(etFatherLastName);
            return false;
        }
        if (TextUtils.isEmpty(mothersLastName)) {
            BaseUtils.showMessage(this, R.string.please_input_name);
            showSoftInput(etMotherLastName);
            return false;
        }
        return true;
    }

    /**
     * On failure, opens the matching picker so the user can fill the missing value at once.
     */
    private boolean validateGenderAndBirthday() {
        if (gender == null) {
            BaseUtils.showMessage(this, R.string.please_select_sex);
            showGenderPickView();
            return false;
        }
        if (birthday == null) {
            BaseUtils.showMessage(this, R.string.please_select_birthday);
            showBirthDayPickView();
            return false;
        }
        return true;
    }

    /**
     * checkInputFocus is true on submit, which reopens the keyboard on the CURP field. It is false
     * from the focus-change listener.
     */
    private boolean validateCurp(boolean checkInputFocus) {
        curp = ietCurp.getTrimmedText();
        if (TextUtils.isEmpty(curp)) {
            if (checkInputFocus) {
                showSoftInput(ietCurp);
            }
            return false;
        }
        // Valid means exactly 18 characters after trimming and FormatUtil.isValidCurp accepting them.
        if (curp.length() != 18 || !FormatUtil.isValidCurp(curp)) {
            BaseUtils.showMessage(this, R.string.please_input_correct_curp);
            if (checkInputFocus) {
                showSoftInput(ietCurp);
            }
            return false;
        }
        return true;
    }

    /**
     * gender.value is parsed as an int and mapped to text by genderToText. The birthday is
     * formatted by FormatUtil.formatApiDate. The whole map is serialized with gson.
     */
    private void submitKyc() {
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("idFrontImage", frontIdUrl);
        map.put("idBackImage", backIdUrl);
        map.put("livingImageList", selfieUrls);
        map.put("faceppDelta", selfieDelta);

        map.put("givenName", givenName);
        map.put("fatherLastName", fathersLastName);
        map.put("motherLastName", mothersLastName);

        map.put("sex", genderToText(Integer.valueOf(gender.value)));
        map.put("birthday", FormatUtil.formatApiDate(birthday));

        map.put("idNo", curp);//curp

        map.put("nss", nss);//nss

        apiHelper.create().submitKyc(gson.toJson(map))
                .subscribe(new CredMexObserver<CashBooleanResponse>(this) {
                    @Override
                    public void onSuccess(CashBooleanResponse response) {
                        dismissLoadingDialog();
                        // Joins the names with single spaces and drops empty last names. For
                        // example, "Ana", "Lopez" and "" give "Ana Lopez".
                        userSession.getUser().userName =
                                MessageFormat.format("{0}{1}{2}", givenName, TextUtils.isEmpty(fathersLastName) ? "" : " " + fathersLastName, TextUtils.isEmpty(mothersLastName) ? "" : " " + mothersLastName);
                        //下一步

                        authUtil.startAuthFlow(KYCDocumentActivity.this, new AuthUtils.DefaultAuthCallBack(KYCDocumentActivity.this));

                    }
                });
    }

    private void launchFrontScan() {
        // onCardScanResult switches on the scanner's card type. The front goes through the photo
        // guide, which opens the scanner for the front.
        IdCardPreviewActivity.startIdCardPreviewActivity(this);
    }

    /**
     * Also reached from the OCR error dialog's retake button, so a retake goes through the same
     * permission flow.
     */
    private void requestFrontScan() {
        pendingAction = () -> launchFrontScan();
        requestStoragePermissions();
    }

    /**
     * Opens the scanner directly with the back flag. onCardScanResult matches this flag in its
     * back-card case.
     */
    private void launchBackScan() {
        IdCardScanActivity.startIdCardScanActivity(this, IdCardScanActivity.INTENT_FLAG_ID_CARD_BACK);
    }

    private void requestBackScan() {
        pendingAction = () -> launchBackScan();
        requestStoragePermissions();
    }

    /**
     * Once selfie keys exist, the tap returns without queuing anything, so the selfie cannot be
     * recaptured from this screen.
     */
    private void requestSelfieScan() {
        if (!CollectionUtils.isEmpty(selfieUrls)) {
            return;
        }
        pendingAction = () -> launchLiveRecognition();
        requestStoragePermissions();
    }

    /**
     * Passes the logged-in user's mobile number to the liveness screen.
     */
    private void launchLiveRecognition() {
        LiveRecognitionActivity.startRecognitionActivity(this, userSession.getUser().mobileNumber);
    }

    /**
     * The callback array receives this storage request's outcome. Both handlers clear it before
     * anything else.
     */
    private void requestStoragePermissions() {
        permissionHelper.requestPermissions(this, new PermissionHelper.CallBackArray() {
            @Override
            public void granted(String[] permissionsGranted) {
                onStoragePermissionsResult(permissionsGranted.length);
            }

            @Override
            public void denied(String[] permissionsDenied) {
                onStoragePermissionDenied();
            }
        }, permissions);
    }

    /**
     * The camera is requested only when the granted count equals the storage array length, which
     * is 2 here. A partial grant ends with no message. The camera result arrives at the annotated
     * methods below.
     */
    private void onStoragePermissionsResult(int length) {
        permissionHelper.clearCallBackArray();
        if (permissions.length == length) {
            permissionHelper.requestPermissions(this, Manifest.permission.CAMERA);
        }
    }

    /**
     * Shows the storage message. pendingAction is not cleared and is replaced by the next tap.
     */
    private void onStoragePermissionDenied() {
        permissionHelper.clearCallBackArray();
        BaseUtils.showMessage(this, getString(R.string.permission_denied_storage));
    }

    /**
     * Runs pendingAction once and then clears it, so a repeated grant callback does not relaunch
     * the capture.
     */
    @PermissionGranted(Manifest.permission.CAMERA)
    private void grantedCamera() {
        // When PermissionUtil.hasCameraPermission() fails, the camera message is shown and pendingAction is kept. A
        // later successful grant still runs it.
        if (!PermissionUtil.hasCameraPermission()) {
            BaseUtils.showMessage(this, getString(R.string.permission_denied_camera));
            return;
        }
        if (pendingAction == null) {
            return;
        }
        pendingAction.run();
        pendingAction = null;
    }

    /**
     * Only shows a message. pendingAction stays queued until a later grant or a new request.
     */
    @PermissionDenied(Manifest.permission.CAMERA)
    private void deniedCamera() {
        BaseUtils.showMessage(this, getString(R.string.permission_denied_camera));
    }

    /**
     * Loads from a file Uri. Any exception from the image loader is reported as a
     * storage-permission hint instead of being thrown.
     */
    private void loadImageFile(ImageView iv, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            Imager.getInstance().loadImage(KYCDocumentActivity.this, Uri.fromFile(new File(path)), iv);
        } catch (Exception e) {
            BaseUtils.showMessage(this, getString(R.string.open_storage_permission));
        }
    }

    // 负责点击确认按钮的enable状态
    @OnTextChanged({R.id.et_given_name, R.id.et_father_last_name, R.id.et_mother_last_name,
            R.id.tv_gender, R.id.tv_birthday, R.id.iet_curp})
    public void configureBtnConfirmEnable() {
        // YqdUtils.allNotEmpty covers the text views in requiredFields. Uploads have no text view, so
        // isFormComplete checks them separately.
        boolean isInputCompleted = YqdUtils.allNotEmpty(requiredFields) && isFormComplete();
        btnConfirm.setEnabled(isInputCompleted);
    }

    // 检查证件正反面和活体照片是否都已上传
    private boolean isFormComplete() {
        return !TextUtils.isEmpty(frontIdUrl) && !TextUtils.isEmpty(backIdUrl) && !CollectionUtils.isEmpty(selfieUrls);
    }

    // 界面销毁之中删除临时文件
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (String url : uploadedPaths) {
            ImageUtil.deleteExternalImage(this, url);
        }
        FilePathUtil.clearCacheFiles(this);
    }

    // 对OCR和LIVING的上传结果作出回应
    @Subscribe
    public void onCardScanResult(CardScanResultEvent cardScanResultEvent) {
        if (!cardScanResultEvent.success || TextUtils.isEmpty(cardScanResultEvent.serverKey)) {
            return;
        }
        // 记录本地文件，页面销毁时删除
        uploadedPaths.add(cardScanResultEvent.filePath);
        switch (cardScanResultEvent.requestType) {
            case IdCardScanActivity.INTENT_FLAG_ID_CARD_FRONT:
                frontIdPath = cardScanResultEvent.filePath;
                frontIdUrl = cardScanResultEvent.serverKey;
                loadImageFile(ivIdCardFront, frontIdPath);
                // OCR runs only for the front card and only when the config enables it.
                if (userSession.getConfig().ocrAvailable) {
                    recognizeFrontCard();
                }
                break;
            case IdCardScanActivity.INTENT_FLAG_ID_CARD_BACK:
                backIdPath = cardScanResultEvent.filePath;
                backIdUrl = cardScanResultEvent.serverKey;
                loadImageFile(ivIdCardBack, backIdPath);
                break;
        }
        configureBtnConfirmEnable();
    }


    /**
     * The new key list replaces any earlier one. The check mark is shown as soon as the keys are
     * stored.
     */
    @Subscribe
    public void onLiveRecoginitionResult(LiveDetectionEvent liveDetectionEvent) {
        if (!liveDetectionEvent.result || TextUtils.isEmpty(liveDetectionEvent.liveImagePath)) {
            return;
        }
        uploadedPaths.add(liveDetectionEvent.liveImagePath);
        selfiePath = liveDetectionEvent.liveImagePath;
        selfieUrls = liveDetectionEvent.liveImageKey;
        selfieDelta = liveDetectionEvent.delta;
        Imager.getInstance().loadImage(this, liveDetectionEvent.liveImagePath, ivSelfie);
        ivUploadSelfMark.setVisibility(View.VISIBLE);
        configureBtnConfirmEnable();
    }

    /**
     * Sends the front card's server key, not the local file, for recognition. The result goes
     * through the same error dialog whether the server reports failure or the request errors.
     */
    private void recognizeFrontCard() {
        if (TextUtils.isEmpty(frontIdUrl)) {
            return;
        }
        showLoadingDialog();
        apiHelper.create().ocrIdCard(frontIdUrl)
                .subscribe(new CredMexObserver<OCRResponse>(this) {
                    @Override
                    public void onSuccess(OCRResponse response) {
                        dismissLoadingDialog();
                        // 识别失败时弹窗提示重拍或手动填写
                        if (response.body.success) {
                            fillFromOcr(response.body.data);
                        } else {
                            showOcrErrorDialog();
                        }
                    }

                    @Override
                    protected void handleError(Throwable e, OCRResponse baseResponse) {
                        super.handleError(e, baseResponse);
                        showOcrErrorDialog();
                    }
                });
    }

    /**
     * Only non-empty OCR values overwrite the form. Sex 0 becomes man with value "0", and any
     * other non-null number becomes woman with value "1", matching the picker options. The ID
     * number is written only to the view, and validateCurp reads it back from there.
     */
    private void fillFromOcr(OCRPersonInfo data) {
        if (!TextUtils.isEmpty(data.givenName)) {
            givenName = data.givenName;
            setFieldText(etGivenName, givenName);
        }
        if (!TextUtils.isEmpty(data.fatherLastName)) {
            fathersLastName = data.fatherLastName;
            setFieldText(etFatherLastName, data.fatherLastName);
        }
        if (!TextUtils.isEmpty(data.motherLastName)) {
            mothersLastName = data.motherLastName;
            setFieldText(etMotherLastName, data.motherLastName);
        }
        if (null != data.sex) {
            if (0 == data.sex) {
                gender = new LabelBean(getString(R.string.man), String.valueOf(0));
            } else {
                gender = new LabelBean(getString(R.string.woman), String.valueOf(1));
            }
            setFieldText(tvGender, gender);
        }
        if (!TextUtils.isEmpty(data.birthday)) {
            // This parses the same API date format that submitKyc writes with formatApiDate.
            birthday = FormatUtil.parseApiDate(data.birthday);
            setFieldText(tvBirthday, formatDate(birthday));
        }
        if (!TextUtils.isEmpty(data.idNo)) {
            setFieldText(ietCurp, data.idNo);
        }
    }

    /**
     * The cancel button closes the dialog for manual entry. The confirm button retakes the front
     * photo through retryFrontScan.
     */
    private void showOcrErrorDialog() {
        ConfirmDialog.create(this)
                .setMessage(R.string.tip_id_photo_not_clear)
                .setCancelText(R.string.manual_entry)
                .setConfirmText(R.string.re_shoot)
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                })
                .setPositiveListener((dialog, which) -> retryFrontScan(dialog, which))
                .setTrackName("dialog_orc_error")
                .show();
    }

    /**
     * Queues the front scan before dismissing, so the permission flow starts from the same click.
     */
    private void retryFrontScan(DialogInterface dialog, int which) {
        requestFrontScan();
        dialog.dismiss();
        AutoTrackHelper.trackViewOnClick(dialog, which);
    }

    @Override
    public void onBackPressed() {
        QuitAuthHelper.showQuitDialog(KYCDocumentActivity.this);
    }

    /**
     * Filled lazily by showGenderPickView and reused by the cached picker.
     */
    private ArrayList<LabelBean> genderOptions;

    /**
     * 0 maps to the first fixed string, and any other value maps to the second.
     */
    private String genderToText(int i) {
        if (i == 0) {
            return "男";
        } else {
            return "女";
        }
    }
}

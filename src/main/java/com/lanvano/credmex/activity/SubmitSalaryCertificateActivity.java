/*
 * Collects three salary certificate values, a folio fiscal and two RFC codes, either typed in or
 * read from a scanned QR code, and submits them to the server. On start it loads the stored values
 * from the server into certificateInfo and into the three fields. The submit button is enabled
 * only while all three fields are non-empty. Scanning needs camera permission, and a valid scan
 * overwrites the fields and records the raw QR text. On submit the inputs are checked against
 * their patterns, and the screen closes without a request when they equal the loaded values.
 */
package com.lanvano.credmex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.CashBooleanResponse;
import com.lanvano.credmex.models.SalaryCertificateInfo;
import com.lanvano.credmex.models.response.SalaryCertificateResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.YqdUtils;
import com.lanvano.credmex.widght.SingleButtonDialog;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.CharFilterForMeiZu;
import com.selberio.statistics.AutoTrackHelper;

import java.util.regex.Pattern;

/**
 * 提交工资证明
 */
public class SubmitSalaryCertificateActivity extends CommonActivity {

    @BindView(R.id.et_folioFiscal)
    EditText etFolioFiscal;

    @BindView(R.id.et_rfc_emisor)
    EditText etRfcEmisor;

    @BindView(R.id.et_rfc_recentor)
    EditText etRfcRecentor;

    @BindView(R.id.btn_salary_certificate_submit)
    Button btnSubmit;

    /**
     * Holds the values last loaded from the server; isUnchanged compares the fields against them
     * to decide whether a submit request is needed.
     */
    private SalaryCertificateInfo certificateInfo = new SalaryCertificateInfo();
    /**
     * Raw text of the last valid scan, which is sent with the submission. It changes only after a
     * successful scan or when it is read back in readExtras.
     */
    private String qrCodeString = "";

    @Override
    protected void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        // Reads the same keys that onSaveState writes. When no certificate info is present, a
        // blank one is used so that later comparisons have an object to read.
        certificateInfo = (SalaryCertificateInfo) bundle.getSerializable("last_salary_certificate_info");
        if (certificateInfo == null) certificateInfo = new SalaryCertificateInfo();
        qrCodeString = bundle.getString("current_qrcode_string", "");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putSerializable("last_salary_certificate_info", certificateInfo);
        outState.putString("current_qrcode_string", qrCodeString);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // AllCaps turns typed lowercase letters into capitals, which the A-Z patterns in
        // validateInputs require. The folio field also gets the character filter from
        // CharFilterForMeiZu.createDefault.
        etFolioFiscal.setFilters(YqdUtils.appendFilters(etFolioFiscal.getFilters(),
                new InputFilter.AllCaps(), CharFilterForMeiZu.createDefault()));

        etRfcEmisor.setFilters(YqdUtils.appendFilter(etRfcEmisor.getFilters(), new InputFilter.AllCaps()));
        etRfcRecentor.setFilters(YqdUtils.appendFilter(etRfcRecentor.getFilters(), new InputFilter.AllCaps()));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        loadCertificateInfo();
    }

    /**
     * Only onSuccess is handled here: it hides the loading dialog and fills the form.
     */
    private void loadCertificateInfo() {
        showLoadingDialog();
        apiHelper.create().getSalaryCertificateInfo().subscribe(new CredMexObserver<SalaryCertificateResponse>(this) {
            @Override
            public void onSuccess(SalaryCertificateResponse response) {
                dismissLoadingDialog();
                fillCertificateFields(response);
            }
        });
    }

    private void fillCertificateFields(SalaryCertificateResponse response) {
        // The server's original scan text goes only into certificateInfo; the qrCodeString field
        // sent on submit is not updated here.
        certificateInfo.qrCodeString = response.body.originalScanInfo;
        certificateInfo.folioFiscal = response.body.folioFiscal;
        certificateInfo.rfcRecentor = response.body.rfcReceptor;
        certificateInfo.rfcEmisor = response.body.rfcEmisor;

        // Setting the text fires onTextChanged, so the submit button's state follows the loaded
        // values.
        fillEditTexts(response);
    }

    private void fillEditTexts(SalaryCertificateResponse response) {
        etFolioFiscal.setText(response.body.folioFiscal);
        etRfcEmisor.setText(response.body.rfcEmisor);
        etRfcRecentor.setText(response.body.rfcReceptor);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_submit_salary_certificate_activity;
    }

    @OnTextChanged({R.id.et_folioFiscal, R.id.et_rfc_emisor, R.id.et_rfc_recentor})
    public void onTextChanged() {
        // Only emptiness is checked here; the format is checked at submit time by validateInputs.
        boolean canSubmit = !TextUtils.isEmpty(etFolioFiscal.getText().toString()) &&
                !TextUtils.isEmpty(etRfcEmisor.getText().toString()) &&
                !TextUtils.isEmpty(etRfcRecentor.getText().toString());

        btnSubmit.setEnabled(canSubmit);
    }

    @OnClick(R.id.cv_scan_qrcode)
    public void onScanQrCodeClick() {
        if (BaseUtils.isFastClick()) return;
        // The scanner opens only when camera permission is granted; on denial a message names the
        // missing permission.
        permissionHelper.requestPermissions(this, new PermissionHelper.CallBackArray() {
            @Override
            public void granted(String[] permissions) {
                SubmitSalaryCertificateActivity.this.startQrCodeScan();
            }

            @Override
            public void denied(String[] permissions) {
                BaseUtils.showMessage(SubmitSalaryCertificateActivity.this, getString(R.string.permission_denied_camera));
            }
        }, Manifest.permission.CAMERA);
    }

    private void startQrCodeScan() {
        ScanQrCodeActivity.Companion.startScan(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1007 is handled, and a cancelled scan is
        // ignored.
        if (requestCode == 1007 && resultCode == Activity.RESULT_OK) {
            String qrCode = data.getStringExtra("SCAN_RESULT");
            SalaryCertificateInfo info = SalaryCertificateInfo.parseQrCodeData(qrCode);
            // A parse that returns null or leaves any of the three values empty is rejected, and
            // the user is asked to scan the correct code.
            if (isValidCertificate(info)) {
                qrCodeString = info.qrCodeString;
                confirmScanResult(info);
            } else {
                BaseUtils.showLongMessage(this, getString(R.string.plase_scan_the_correct_qrcode));
            }
        }
    }

    /**
     * True only when parsing returned an object whose three values are all non-empty.
     */
    private boolean isValidCertificate(SalaryCertificateInfo info) {
        return info != null && !TextUtils.isEmpty(info.rfcEmisor)
                && !TextUtils.isEmpty(info.rfcRecentor) && !TextUtils.isEmpty(info.folioFiscal);
    }

    private void confirmScanResult(SalaryCertificateInfo info) {
        // The scan is compared against the trimmed field text. When all three values match, the
        // fields stay as they are and no dialog appears.
        boolean scanInfoSame = TextUtils.equals(info.rfcEmisor, etRfcEmisor.getText().toString().trim())
                && TextUtils.equals(info.rfcRecentor, etRfcRecentor.getText().toString().trim())
                && TextUtils.equals(info.folioFiscal, etFolioFiscal.getText().toString().trim());

        if (!scanInfoSame) {
            etRfcEmisor.setText(info.rfcEmisor);
            etRfcRecentor.setText(info.rfcRecentor);
            etFolioFiscal.setText(info.folioFiscal);

            // The dialog asks the user to check the filled-in values, and its button only
            // dismisses it and records the click.
            SingleButtonDialog.create(this).setButtonText(R.string.ok).setTitleText(getString(R.string.scan_salary_qrcode_success))
                    .setContent(getString(R.string.check_salary_certificate_info)).setClickListener((DialogInterface dialog, int which) -> {
                dialog.dismiss();
                AutoTrackHelper.trackViewOnClick(dialog, which);
            }).setTrackName("dialog_salary_certificate_scan_qrcode").show();
        }
    }

    @OnClick(R.id.btn_salary_certificate_submit)
    public void onSubmitClick() {
        if (BaseUtils.isFastClick()) return;
        submitCertificate();
    }

    private void submitCertificate() {
        // Invalid input stops here with a message, and unchanged input closes the screen without a
        // request. For example, retyping the loaded values exactly finishes with no network call.
        if (!validateInputs()) return;
        if (isUnchanged()) {
            finish();
            return;
        }

        showLoadingDialog();
        // Sends qrCodeString, which is empty when the values were typed without a successful scan.
        apiHelper.create().submitSalaryCertificate(
                qrCodeString.trim(),
                etFolioFiscal.getText().toString().trim(),
                etRfcEmisor.getText().toString().trim(),
                etRfcRecentor.getText().toString().trim()
        ).subscribe(new CredMexObserver<CashBooleanResponse>(this) {
            @Override
            public void onSuccess(CashBooleanResponse response) {
                dismissLoadingDialog();
                finish();
            }
        });
    }

    private boolean validateInputs() {
        // The folio must be exactly 32 capitals or digits, and each RFC must be 12 or 13. The
        // anchors make find() match the whole string, so "ABCD123456EF" (12 characters) passes,
        // while an 11-character value or one with an inner space fails.
        Pattern certificateNoPattern = Pattern.compile("^[A-Z0-9]{32}$");
        Pattern certificateRfcPattern = Pattern.compile("^[A-Z0-9]{12,13}$");
        String certificateNo = etFolioFiscal.getText().toString().trim();
        String rfcEmisor = etRfcEmisor.getText().toString().trim();
        String rfcRecetor = etRfcRecentor.getText().toString().trim();
        // The fields are checked in order, and only the first failure is reported.
        if (TextUtils.isEmpty(certificateNo) || !certificateNoPattern.matcher(certificateNo).find()) {
            BaseUtils.showLongMessage(this, getString(R.string.please_enter_the_correct_folio_fiscal));
            return false;
        } else if (TextUtils.isEmpty(rfcEmisor) || !certificateRfcPattern.matcher(rfcEmisor).find()) {
            BaseUtils.showLongMessage(this, getString(R.string.please_enter_the_correct_rfc_emisor));
            return false;
        } else if (TextUtils.isEmpty(rfcRecetor) || !certificateRfcPattern.matcher(rfcRecetor).find()) {
            BaseUtils.showLongMessage(this, getString(R.string.please_enter_the_correct_rfc_recetor));
            return false;
        }

        return true;
    }

    /**
     * Before loading succeeds, the stored values may be null. A null never equals the non-empty
     * text that passed validation, so the form then counts as changed.
     */
    private boolean isUnchanged() {
        return TextUtils.equals(certificateInfo.folioFiscal, etFolioFiscal.getText().toString().trim()) &&
                TextUtils.equals(certificateInfo.rfcEmisor, etRfcEmisor.getText().toString().trim()) &&
                TextUtils.equals(certificateInfo.rfcRecentor, etRfcRecentor.getText().toString().trim());
    }

    /**
     * Starts the screen without a result request, so the caller is not told whether anything was
     * submitted.
     */
    public static void startSubmitSalaryCertificateActivity(Activity activity) {
        Intent intent = new Intent(activity, SubmitSalaryCertificateActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Connects the salary certificate screen's views to its activity and later disconnects them. The
 * constructor finds each required view in source and stores the three text fields and the submit
 * button in the activity's fields. It registers one watcher per text field, and each watcher only
 * forwards onTextChanged. It also registers debounced click listeners for submit and QR scanning.
 * The views and watchers are also kept in this object's own fields, so unbind can detach the
 * listeners after clearing the activity's fields. unbind may run once per instance.
 */
package com.lanvano.credmex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class SubmitSalaryCertificateActivity_ViewBinding implements Unbinder {
    private SubmitSalaryCertificateActivity target;

    public SubmitSalaryCertificateActivity_ViewBinding(SubmitSalaryCertificateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description text if source has no view with the id, so
        // a layout without the field stops binding here.
        view = Utils.findRequiredView(source, R.id.et_folioFiscal, "field 'etFolioFiscal' and method 'onTextChanged'");
        target.etFolioFiscal = Utils.castView(view, R.id.et_folioFiscal, "field 'etFolioFiscal'", EditText.class);
        // The raw view is kept here because unbind nulls target.etFolioFiscal before it removes
        // the watcher.
        folioFiscalView = view;
        // Only onTextChanged forwards to the activity, with no arguments. All three fields call
        // the same target method, so the activity cannot tell from the call which field changed.
        folioFiscalWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(folioFiscalWatcher);
        view = Utils.findRequiredView(source, R.id.et_rfc_emisor, "field 'etRfcEmisor' and method 'onTextChanged'");
        target.etRfcEmisor = Utils.castView(view, R.id.et_rfc_emisor, "field 'etRfcEmisor'", EditText.class);
        rfcEmisorView = view;
        // Same shape as the folio watcher; a separate instance is needed because unbind removes
        // each watcher from its own view.
        rfcEmisorWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(rfcEmisorWatcher);
        view = Utils.findRequiredView(source, R.id.et_rfc_recentor, "field 'etRfcRecentor' and method 'onTextChanged'");
        target.etRfcRecentor = Utils.castView(view, R.id.et_rfc_recentor, "field 'etRfcRecentor'", EditText.class);
        rfcRecentorView = view;
        rfcRecentorWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(rfcRecentorWatcher);
        // The submit button is both a field and a click target, so its view is kept for clearing
        // the listener in unbind.
        view = Utils.findRequiredView(source, R.id.btn_salary_certificate_submit, "field 'btnSubmit' and method 'onSubmitClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_salary_certificate_submit, "field 'btnSubmit'", Button.class);
        submitButtonView = view;
        // The debouncing listener drops rapid repeat clicks before onSubmitClick is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        // The scan view is bound only to a method and has no activity field, so this binding's
        // reference is the only one unbind can use.
        view = Utils.findRequiredView(source, R.id.cv_scan_qrcode, "method 'onScanQrCodeClick'");
        scanQrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanQrCodeClick();
            }
        });
    }

    @Override
    public void unbind() {
        SubmitSalaryCertificateActivity target = this.target;
        // target is nulled before anything else, so a second unbind fails here instead of clearing
        // views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFolioFiscal = null;
        target.etRfcEmisor = null;
        target.etRfcRecentor = null;
        target.btnSubmit = null;

        ((TextView) folioFiscalView).removeTextChangedListener(folioFiscalWatcher);
        folioFiscalWatcher = null;
        folioFiscalView = null;
        ((TextView) rfcEmisorView).removeTextChangedListener(rfcEmisorWatcher);
        rfcEmisorWatcher = null;
        rfcEmisorView = null;
        ((TextView) rfcRecentorView).removeTextChangedListener(rfcRecentorWatcher);
        rfcRecentorWatcher = null;
        rfcRecentorView = null;
        // Removing the click listeners releases the anonymous listeners, which hold the activity.
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        scanQrCodeView.setOnClickListener(null);
        scanQrCodeView = null;
    }

    private View folioFiscalView;
    private TextWatcher folioFiscalWatcher;
    private View rfcEmisorView;
    private TextWatcher rfcEmisorWatcher;
    private View rfcRecentorView;
    private TextWatcher rfcRecentorWatcher;
    private View submitButtonView;
    private View scanQrCodeView;
}

/*
 * Connects the personal-information layout to its activity. The constructor finds each required
 * view in the inflated source, stores it in the activity's field and attaches listeners, and
 * unbind undoes all of it. Clicks on the marital status, education, children, state/district and
 * street pickers and on the confirm button go to the activity's onViewClicked. Any text change in
 * those pickers, or in the postcode, street and detail-address inputs, calls
 * configureBtnConfirmEnable so the confirm button is re-evaluated. The view and watcher fields
 * keep the exact listener objects so unbind can detach them, and unbind can succeed only once.
 */
package com.lanvano.credmex.authentication.activity;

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
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBar;

/**
 * Holds the activity and every view that received a listener. Each text field has a view/watcher
 * pair because removeTextChangedListener needs the same watcher instance that was added.
 */
public class PersonalInformationActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind. unbind relies on the null value to detect a second call.
     */
    private PersonalInformationActivity target;

    private View maritalStatusView;
    private TextWatcher maritalStatusWatcher;
    private View educationView;
    private TextWatcher educationWatcher;
    private View numberOfChildrenView;
    private TextWatcher numberOfChildrenWatcher;
    private View postcodeView;
    private TextWatcher postcodeWatcher;
    private View stateDistrictView;
    private TextWatcher stateDistrictWatcher;
    private View tvStreetView;
    private TextWatcher tvStreetWatcher;
    private View etStreetView;
    private TextWatcher etStreetWatcher;
    private View detailAddressView;
    private TextWatcher detailAddressWatcher;
    /**
     * The confirm button gets only a click listener and no watcher, so it has no watcher field.
     */
    private View confirmView;

    /**
     * Views are looked up by id inside source. findRequiredView throws IllegalStateException with
     * the description string when an id is absent, and castView throws when the view is not the
     * declared type, so a layout without one of these ids fails here rather than later.
     */
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the handlers, so a missing view reports
        // everything that depended on it.
        view = Utils.findRequiredView(source, R.id.tv_marital_status, "field 'tvMaritalStatus', method 'onViewClicked', and method 'configureBtnConfirmEnable'");
        target.tvMaritalStatus = Utils.castView(view, R.id.tv_marital_status, "field 'tvMaritalStatus'", TextView.class);
        maritalStatusView = view;
        // The debouncing listener suppresses rapid repeat clicks before onViewClicked sees them,
        // so a double tap does not open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Picker text is set by code rather than typed, but onTextChanged still fires, so choosing
        // a value re-runs configureBtnConfirmEnable. The other two callbacks do nothing.
        maritalStatusWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, including one that clears the text, so the button can be
                // switched off as well as on.
                target.configureBtnConfirmEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(maritalStatusWatcher);
        view = Utils.findRequiredView(source, R.id.tv_education, "field 'tvEducation', method 'onViewClicked', and method 'configureBtnConfirmEnable'");
        target.tvEducation = Utils.castView(view, R.id.tv_education, "field 'tvEducation'", TextView.class);
        educationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        educationWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.configureBtnConfirmEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(educationWatcher);
        view = Utils.findRequiredView(source, R.id.tv_number_of_children, "field 'tvNumberOfChildren', method 'onViewClicked', and method 'configureBtnConfirmEnable'");
        target.tvNumberOfChildren = Utils.castView(view, R.id.tv_number_of_children, "field 'tvNumberOfChildren'", TextView.class);
        numberOfChildrenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        numberOfChildrenWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.configureBtnConfirmEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(numberOfChildrenWatcher);
        // The postcode is a typed EditText, so it gets a watcher but no click handler, and unbind
        // only removes the watcher.
        view = Utils.findRequiredView(source, R.id.et_postcode, "field 'etPostcode' and method 'configureBtnConfirmEnable'");
        target.etPostcode = Utils.castView(view, R.id.et_postcode, "field 'etPostcode'", EditText.class);
        postcodeView = view;
        postcodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.configureBtnConfirmEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(postcodeWatcher);
        view = Utils.findRequiredView(source, R.id.tv_state_district, "field 'tvStateDistrict', method 'onViewClicked', and method 'configureBtnConfirmEnable'");
        target.tvStateDistrict = Utils.castView(view, R.id.tv_state_district, "field 'tvStateDistrict'", TextView.class);
        stateDistrictView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        stateDistrictWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.configureBtnConfirmEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(stateDistrictWatcher);
        view = Utils.findRequiredView(source, R.id.tv_street, "field 'tvStreet', method 'onViewClicked', and method 'configureBtnConfirmEnable'");
        target.tvStreet = Utils.castView(view, R.id.tv_street, "field 'tvStreet'", TextView.class);
        tvStreetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        tvStreetWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.configureBtnConfirmEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(tvStreetWatcher);
        // etStreet sits alongside tvStreet. tvStreet is a picker with both a click handler and a
        // watcher, while etStreet is an editable field with only a watcher; both feed
        // configureBtnConfirmEnable.
        view = Utils.findRequiredView(source, R.id.et_street, "field 'etStreet' and method 'configureBtnConfirmEnable'");
        target.etStreet = Utils.castView(view, R.id.et_street, "field 'etStreet'", EditText.class);
        etStreetView = view;
        etStreetWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.configureBtnConfirmEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(etStreetWatcher);
        // Like the postcode, the detail address is typed and gets a watcher only.
        view = Utils.findRequiredView(source, R.id.et_detail_address, "field 'etDetailAddress' and method 'configureBtnConfirmEnable'");
        target.etDetailAddress = Utils.castView(view, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
        detailAddressView = view;
        detailAddressWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                target.configureBtnConfirmEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(detailAddressWatcher);
        // The confirm button is routed to the same onViewClicked as the pickers, which receives
        // the clicked view as its argument.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The seek bar is only stored on the activity. No listener is attached here, so unbind
        // only clears the field.
        target.customSeekBar = Utils.findRequiredViewAsType(source, R.id.custom_seek_bar, "field 'customSeekBar'", CustomSeekBar.class);
    }

    @Override
    public void unbind() {
        // Copies the field into a local before nulling it, so the clearing below can still reach
        // the activity. A second call finds null and throws.
        PersonalInformationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the activity's references to the layout's views.
        target.tvMaritalStatus = null;
        target.tvEducation = null;
        target.tvNumberOfChildren = null;
        target.etPostcode = null;
        target.tvStateDistrict = null;
        target.tvStreet = null;
        target.etStreet = null;
        target.etDetailAddress = null;
        target.btnConfirm = null;
        target.customSeekBar = null;

        // The anonymous listeners captured the constructor's target parameter, not this.target.
        // They would keep calling into the activity after unbind unless they are removed from the
        // views here.
        maritalStatusView.setOnClickListener(null);
        ((TextView) maritalStatusView).removeTextChangedListener(maritalStatusWatcher);
        maritalStatusWatcher = null;
        maritalStatusView = null;
        educationView.setOnClickListener(null);
        ((TextView) educationView).removeTextChangedListener(educationWatcher);
        educationWatcher = null;
        educationView = null;
        numberOfChildrenView.setOnClickListener(null);
        ((TextView) numberOfChildrenView).removeTextChangedListener(numberOfChildrenWatcher);
        numberOfChildrenWatcher = null;
        numberOfChildrenView = null;
        ((TextView) postcodeView).removeTextChangedListener(postcodeWatcher);
        postcodeWatcher = null;
        postcodeView = null;
        stateDistrictView.setOnClickListener(null);
        ((TextView) stateDistrictView).removeTextChangedListener(stateDistrictWatcher);
        stateDistrictWatcher = null;
        stateDistrictView = null;
        tvStreetView.setOnClickListener(null);
        ((TextView) tvStreetView).removeTextChangedListener(tvStreetWatcher);
        tvStreetWatcher = null;
        tvStreetView = null;
        ((TextView) etStreetView).removeTextChangedListener(etStreetWatcher);
        etStreetWatcher = null;
        etStreetView = null;
        ((TextView) detailAddressView).removeTextChangedListener(detailAddressWatcher);
        detailAddressWatcher = null;
        detailAddressView = null;
        // The confirm button had only a click listener, so clearing it and the stored view is all
        // it needs.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}

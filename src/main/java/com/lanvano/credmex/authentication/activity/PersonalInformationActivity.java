/*
 * Screen that collects marital status, education, number of children and a postal address, checks
 * them and uploads them as one JSON body before handing over to the auth flow. Choice lists are
 * fetched from the server on the first tap and cached in fields, then shown through single-pick
 * pickers whose listeners store the chosen LabelBean. Typing a five-character postcode looks up
 * the state, district and streets, and the state/district and street selectors return their
 * choices through onActivityResult. The chosen values live in fields that readExtras and
 * onSaveState carry across recreation, and text changes on the bound views recompute whether the
 * confirm button is enabled.
 */
package com.lanvano.credmex.authentication.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.R;
import com.lanvano.credmex.authentication.helper.QuitAuthHelper;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.IndexDataBean;
import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.models.response.LabelBeanResponse;
import com.lanvano.credmex.models.response.SpecificAreaResponse;
import com.lanvano.credmex.models.response.UploadIdentityInfoV2Response;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.credmex.utils.YqdUtils;
import com.lanvano.credmex.widght.SinglePickViewHolder;
import com.lanvano.credmex.widght.editTextBridge.DefaultTextWatcher;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBar;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBarConfig;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalInformationActivity extends CommonActivity {
    @BindView(R.id.tv_marital_status)
    TextView tvMaritalStatus;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_number_of_children)
    TextView tvNumberOfChildren;
    @BindView(R.id.et_postcode)
    EditText etPostcode;
    @BindView(R.id.tv_state_district)
    TextView tvStateDistrict;
    @BindView(R.id.tv_street)
    TextView tvStreet;
    @BindView(R.id.et_street)
    EditText etStreet;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.custom_seek_bar)
    CustomSeekBar customSeekBar;

    /**
     * Current selections, where null means not chosen yet; checkSelections and checkAddress rely
     * on that, and submitInfo dereferences them only after those checks pass.
     */
    private LabelBean maritalStatus;
    private LabelBean education;
    private LabelBean numberOfChildren;
    private LabelBean state;
    private LabelBean district;
    private LabelBean street;
    /**
     * These hold text copied from the EditTexts by checkPostcode and checkAddress, or restored by
     * readExtras, not the live field text.
     */
    private String postcode;
    private String detailAddress;
    /**
     * Views whose text must all be non-empty for the confirm button to enable, filled by
     * collectRequiredViews. The street views are left out because configureBtnConfirmEnable
     * handles them separately.
     */
    private List<TextView> requiredViews = new ArrayList<>();

    /**
     * Server option lists, null until first loaded; the pick methods test emptiness to choose
     * between fetching and showing.
     */
    private ArrayList<LabelBean> maritalStatusOptions;
    private ArrayList<LabelBean> educationOptions;
    private ArrayList<LabelBean> numberOfChildrenOptions;
    /**
     * Each picker is built on its first show and reused afterwards.
     */
    private SinglePickViewHolder<LabelBean> maritalStatusPicker;
    private SinglePickViewHolder<LabelBean> educationPicker;
    private SinglePickViewHolder<LabelBean> numberOfChildrenPicker;
    /**
     * Street choices from the postcode lookup, with an "others" entry appended last. It is never
     * null, so openStreetSelector and loadSpecificArea can test it for emptiness directly.
     */
    private ArrayList<IndexDataBean> streetOptions = new ArrayList<>();

    /**
     * Starts the screen without adding any extras.
     */
    public static void startPersonalInfoActivity(Activity context){
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_personal_information;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        // Reads the same keys onSaveState writes, so a key renamed in one place must be renamed in
        // the other.
        maritalStatus = (LabelBean) bundle.getSerializable("marital_status");
        education = (LabelBean) bundle.getSerializable("education");
        numberOfChildren = (LabelBean) bundle.getSerializable("number_of_children");
        postcode = bundle.getString("postcode");
        state = (LabelBean) bundle.getSerializable("state");
        district = (LabelBean) bundle.getSerializable("district");
        street = (LabelBean) bundle.getSerializable("street");
        detailAddress = bundle.getString("detail_address");
    }

    @Override
    protected void onSaveState(Bundle bundle) {
        super.onSaveState(bundle);
        bundle.putSerializable("marital_status", maritalStatus);
        bundle.putSerializable("education", education);
        bundle.putSerializable("number_of_children", numberOfChildren);
        bundle.putString("postcode", postcode);
        bundle.putSerializable("state", state);
        bundle.putSerializable("district", district);
        bundle.putSerializable("street", street);
        bundle.putString("detail_address", detailAddress);
    }

    @Override
    protected void initViews() {
        super.initViews();
        new CustomSeekBarConfig().applyConfig(authUtil, customSeekBar);

        // The required-view list is filled before any view text is set, so a text-change callback
        // reached while restoring fields already sees the full list.
        collectRequiredViews();
        fillFields();
        initPostcodeInput();

        ThirdPartEventUtils.attachStatisticsWatcher(etStreet);
        ThirdPartEventUtils.attachStatisticsWatcher(etDetailAddress);
    }

    private void initPostcodeInput() {
        // The restored postcode is set before the watcher is attached, so restoring a
        // five-character postcode does not start a lookup that would overwrite the restored state,
        // district and street.
        setViewText(etPostcode, postcode);
        etPostcode.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A complete postcode has five characters
                if (etPostcode.getText().toString().length() == 5) {
                    // Every edit that leaves exactly five characters starts a new lookup. For
                    // example, deleting and retyping the last digit fetches again and resets the
                    // street.
                    loadSpecificArea();
                }
            }
        });

        ThirdPartEventUtils.attachStatisticsWatcher(etPostcode);
    }

    /**
     * State and district show together as "state,district": state "A" with district "B" gives
     * "A,B". With no district only the state label shows, and with no state the view is left
     * untouched.
     */
    private void fillFields() {
        setViewText(tvMaritalStatus, maritalStatus);
        setViewText(tvEducation, education);
        setViewText(tvNumberOfChildren, numberOfChildren);

        String stateDistrict = null;
        if (state != null) {
            stateDistrict = state.label;
            if (district != null) {
                stateDistrict = stateDistrict + "," + district.label;
            }
        }
        setViewText(tvStateDistrict, stateDistrict);
        setViewText(tvStreet, street);
        setViewText(etDetailAddress, detailAddress);
    }

    private void collectRequiredViews() {
        requiredViews.add(tvMaritalStatus);
        requiredViews.add(tvEducation);
        requiredViews.add(tvNumberOfChildren);
        requiredViews.add(etPostcode);
        requiredViews.add(tvStateDistrict);
        requiredViews.add(etDetailAddress);
    }

    /**
     * Sets text only for a String or a LabelBean (its label). Null or any other type leaves the
     * view unchanged rather than clearing it.
     */
    private void setViewText(TextView textView, Object object) {
        if (textView == null) {
            return;
        }
        if (object instanceof String) {
            textView.setText((String) object);
        }
        if (object instanceof LabelBean) {
            textView.setText(((LabelBean) object).label);
        }
    }

    /**
     * Runs on text changes of every listed view. The button enables when all required views have
     * text and the street is settled: either a listed street is chosen, or "others" is chosen and
     * etStreet has text. Example: required views filled, street "others", etStreet empty gives a
     * disabled button. validateAndSubmit still checks every field on click.
     */
    @OnTextChanged(value = {
            R.id.tv_marital_status,
            R.id.tv_education,
            R.id.tv_number_of_children,
            R.id.et_postcode,
            R.id.tv_state_district,
            R.id.tv_street,
            R.id.et_street,
            R.id.et_detail_address
    })
    public void configureBtnConfirmEnable() {
        // && binds tighter than ||, so this reads as (listed street chosen) or ("others" chosen
        // and etStreet not empty).
        btnConfirm.setEnabled(YqdUtils.allNotEmpty(requiredViews)
                && (!isOthersStreetSelected() && street != null || (isOthersStreetSelected() && !TextUtils.isEmpty(etStreet.getText()))));
    }

    /**
     * Detects the free-text street by comparing the label with the localized R.string.others text.
     * That is the same text setStreetOptions appends and onActivityResult checks, so all three
     * must use that string.
     */
    private boolean isOthersStreetSelected() {
        if (street == null) {
            return false;
        }
        return this.getString(R.string.others).equals(street.label);
    }

    @OnClick({
            R.id.tv_marital_status,
            R.id.tv_education,
            R.id.tv_number_of_children,
            R.id.tv_state_district,
            R.id.tv_street,
            R.id.btn_confirm
    })
    public void onViewClicked(View view) {
        // Taps that BaseUtils.isFastClick reports as too quick are dropped before dispatch.
        if (BaseUtils.isFastClick()) return;

        switch (view.getId()) {
            case R.id.tv_marital_status:
                pickMaritalStatus();
                break;
            case R.id.tv_education:
                pickEducation();
                break;
            case R.id.tv_number_of_children:
                pickNumberOfChildren();
                break;
            case R.id.tv_state_district:
                openStateDistrictSelector();
                break;
            case R.id.tv_street:
                openStreetSelector();
                break;
            case R.id.btn_confirm:
                ThirdPartEventUtils.logUmengEvent(getApplicationContext(), "PA_verify_btn_next");
                validateAndSubmit();
                break;
            default:
        }
    }

    /**
     * Checks run in screen order and stop at the first failure, which shows a toast and usually
     * moves the user to the field. submitInfo runs only when all pass, so it can dereference every
     * selection.
     */
    private void validateAndSubmit() {
        if (!checkSelections()) {
            return;
        }
        if (!checkPostcode()) {
            return;
        }
        if (!checkAddress()) {
            return;
        }

        submitInfo();
    }

    /**
     * A missing choice also opens its picker, fetching the options first if none are cached.
     */
    private boolean checkSelections() {
        if (maritalStatus == null) {
            showToast(R.string.please_select_marry_status);
            pickMaritalStatus();
            return false;
        }
        if (education == null) {
            showToast(R.string.please_select_education_status);
            pickEducation();
            return false;
        }
        if (numberOfChildren == null) {
            showToast(R.string.please_select_monthly_family_income);
            pickNumberOfChildren();
            return false;
        }
        return true;
    }

    /**
     * The typed postcode is read from the view and stored here so that the submitted value matches
     * what is shown on screen.
     */
    private boolean checkPostcode() {
        // Copies the typed postcode into the field that submitInfo and onSaveState use. Only
        // emptiness is checked here.
        postcode = etPostcode.getText().toString();

        if (TextUtils.isEmpty(postcode)) {
            showToast(R.string.please_input_correct_postcode);
            showSoftInput(etPostcode);
            return false;
        }
        return true;
    }

    /**
     * The street passes when a listed street is chosen, or when "others" is chosen and etStreet
     * holds text. The detail address needs at least five characters: "Calle" (5) passes and "Av 1"
     * (4) fails.
     */
    private boolean checkAddress() {
        if (state == null || district == null) {
            showToast(R.string.please_input_correct_state);
            return false;
        }

        if (street == null || (isOthersStreetSelected() && TextUtils.isEmpty(etStreet.getText().toString()))) {
            showToast(R.string.please_input_street);
            return false;
        }

        // The text is copied into the field here so that submitInfo and onSaveState see the
        // validated value.
        detailAddress = etDetailAddress.getText().toString();
        if (TextUtils.isEmpty(detailAddress)) {
            showToast(R.string.please_input_address_detail);
            showSoftInput(etDetailAddress);
            return false;
        }
        if (detailAddress.length() < 5) {
            showToast(R.string.address_must_be_more_than_4);
            showSoftInput(etDetailAddress);
            return false;
        }
        return true;
    }

    /**
     * Choice fields send their LabelBean value, while state, district and a listed street send
     * their label. An "others" street sends the typed etStreet text instead.
     */
    private void submitInfo() {
        showLoadingDialog();
        HashMap<String, Object> bodyMap = new HashMap<>();

        bodyMap.put("marryStatus", maritalStatus.value);
        bodyMap.put("education", education.value);
        bodyMap.put("numberOfChildren", numberOfChildren.value);
        bodyMap.put("postCode", postcode);
        bodyMap.put("state", state.label);
        bodyMap.put("district", district.label);
        if (isOthersStreetSelected()) {
            bodyMap.put("street", etStreet.getText().toString());
        } else {
            bodyMap.put("street", street.label);
        }
        bodyMap.put("detailAddress", detailAddress);

        apiHelper.create().uploadPersonalInformation(gson.toJson(bodyMap))
                .subscribe(new CredMexObserver<UploadIdentityInfoV2Response>(this) {
                    @Override
                    public void onSuccess(UploadIdentityInfoV2Response response) {
                        // The loading dialog stays up on success until continueAuthFlow closes it,
                        // just before the auth flow starts. On error it is closed here.
                        continueAuthFlow();
                    }

                    @Override
                    protected void handleError(Throwable e, UploadIdentityInfoV2Response responseError) {
                        super.handleError(e, responseError);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Hands control to authUtil.startAuthFlow with an AuthUtils.DefaultAuthCallBack, which decides
     * where the user goes after this screen.
     */
    void continueAuthFlow() {
        dismissLoadingDialog();
        authUtil.startAuthFlow(this, new AuthUtils.DefaultAuthCallBack(this));
    }

    /**
     * Looks up the string and shows it as a long message. An unknown resource id is swallowed, and
     * nothing is shown.
     */
    private void showToast(int textId) {
        String text;
        try {
            text = this.getResources().getString(textId);
            BaseUtils.showLongMessage(this, text);
        } catch (Resources.NotFoundException e) {
            return;
        }
    }

    /**
     * Options are fetched only when none are cached. An empty server list counts as none, so the
     * next tap fetches again.
     */
    private void pickEducation() {
        if (CollectionUtils.isEmpty(educationOptions)) {
            loadEducationOptions();
        } else {
            showSelectEducation();
        }
    }

    /**
     * On success the list is cached and the picker opens in the same step, so one tap both loads
     * and shows.
     */
    private void loadEducationOptions() {
        showLoadingDialog();
        apiHelper.create().getEducationOptions()
                .subscribe(new CredMexObserver<LabelBeanResponse>(this) {
                    @Override
                    public void onSuccess(LabelBeanResponse responseData) {
                        educationOptions = responseData.body;
                        dismissLoadingDialog();
                        showSelectEducation();
                    }
                });
    }

    public void showSelectEducation() {
        if (educationPicker == null) {
            // The picker gets the cached list and tvEducation. The last argument is a plain
            // string, passed as written.
            educationPicker = new SinglePickViewHolder<>(this, educationOptions, tvEducation, "R.id.tv_education");
            // The listener only stores the chosen bean in the field; it does not set any view text
            // itself.
            educationPicker.setSelectListener((view, educationBean) -> setEducation(view, educationBean));
        }
        educationPicker.show();
    }

    private void setEducation(View view, LabelBean educationBean) {
        education = educationBean;
    }

    /**
     * Same fetch-or-show rule as pickEducation, applied to the marital status options.
     */
    private void pickMaritalStatus() {
        if (CollectionUtils.isEmpty(maritalStatusOptions)) {
            loadMaritalStatusOptions();
        } else {
            showSelectMaritalStatus();
        }
    }

    private void loadMaritalStatusOptions() {
        showLoadingDialog();
        apiHelper.create().getMaritalStatusOptions()
                .subscribe(new CredMexObserver<LabelBeanResponse>(this) {
                    @Override
                    public void onSuccess(LabelBeanResponse responseData) {
                        maritalStatusOptions = responseData.body;
                        dismissLoadingDialog();
                        showSelectMaritalStatus();
                    }
                });
    }

    public void showSelectMaritalStatus() {
        if (maritalStatusPicker == null) {
            // Built once, like the education picker, from the list cached at first show.
            maritalStatusPicker = new SinglePickViewHolder<>(this, maritalStatusOptions, tvMaritalStatus, "R.id.tv_marital_status");
            maritalStatusPicker.setSelectListener((view, maritalStatusBean) -> setMaritalStatus(view, maritalStatusBean));
        }
        maritalStatusPicker.show();
    }

    private void setMaritalStatus(View view, LabelBean maritalStatusBean) {
        maritalStatus = maritalStatusBean;
    }

    /**
     * Same fetch-or-show rule, applied to the number-of-children options.
     */
    private void pickNumberOfChildren() {
        if (CollectionUtils.isEmpty(numberOfChildrenOptions)) {
            loadNumberOfChildrenOptions();
        } else {
            showSelectNumberOfChildren();
        }
    }

    private void loadNumberOfChildrenOptions() {
        showLoadingDialog();
        // Unlike the other two loaders, this one requests labels by type and adds
        // observeOn(AndroidSchedulers.mainThread()) before subscribing.
        apiHelper.create().getLabelsByType("NUMBER_OF_CHILDREN")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<LabelBeanResponse>(this) {
                    @Override
                    public void onSuccess(LabelBeanResponse responseData) {
                        dismissLoadingDialog();

                        numberOfChildrenOptions = responseData.body;
                        showSelectNumberOfChildren();
                    }
                });
    }

    private void showSelectNumberOfChildren() {
        if (numberOfChildrenPicker == null) {
            numberOfChildrenPicker = new SinglePickViewHolder<>(this, numberOfChildrenOptions, tvNumberOfChildren, "R.id.tv_number_of_children");
            numberOfChildrenPicker.setSelectListener((view, numberOfChildrenBean) -> setNumberOfChildren(view, numberOfChildrenBean));
        }
        numberOfChildrenPicker.show();
    }

    private void setNumberOfChildren(View view, LabelBean numberOfChildrenBean) {
        numberOfChildren = numberOfChildrenBean;
    }

    /**
     * Looks up the area for the typed postcode. On success it replaces state and district, clears
     * any street, and preselects the first street. Example: streets ["X","Y"] give the options X,
     * Y, others with X preselected, while an empty list leaves no street chosen.
     */
    private void loadSpecificArea() {
        showLoadingDialog();
        apiHelper.create().getAreaByPostcode(etPostcode.getText().toString())
                .subscribe(new CredMexObserver<SpecificAreaResponse>(this) {
                    @Override
                    public void onSuccess(SpecificAreaResponse response) {
                        dismissLoadingDialog();
                        SpecificAreaResponse.AreaBean area = response.body;
                        // Value equals label here, and openStreetSelector uses that equality to
                        // offer the cached streetOptions instead of passing district.value.
                        state = new LabelBean(area.state, area.state);
                        district = new LabelBean(area.district, area.district);
                        String stateDistrict = MessageFormat.format("{0},{1}", area.state, area.district);
                        tvStateDistrict.setText(stateDistrict);
                        // The street is cleared before the new options are filled, so a street
                        // from an earlier lookup or selection does not survive the district
                        // change.
                        clearStreet();
                        setStreetOptions(area.streets);
                        if (!CollectionUtils.isEmpty(streetOptions)) {
                            street = streetOptions.get(0);
                            tvStreet.setText(street.label);
                        }
                        tvStreet.setEnabled(true);
                    }
                });
    }

    /**
     * Rebuilds the list in place. The trailing "others" entry is added only when at least one
     * street arrived, so an empty response leaves the list empty.
     */
    private void setStreetOptions(List<String> streets) {
        streetOptions.clear();
        if (CollectionUtils.isEmpty(streets)) {
            return;
        }
        for (String s : streets) {
            streetOptions.add(new IndexDataBean(s, s));
        }
        streetOptions.add(new IndexDataBean(getString(R.string.others), getString(R.string.others)));
    }

    private void openStateDistrictSelector() {
        // Request code 1004 is the one onActivityResult matches to read back state and district.
        SelectAreaActivity.startSearchAreaActivityForResult(
                this, 1004, "");
    }

    private void openStreetSelector() {
        // With no district there is nothing to choose from, so the tap is ignored.
        if (district == null) {
            return;
        }

        // When value equals label (set by loadSpecificArea), the selector gets the cached
        // streetOptions and is skipped if that list is empty. Otherwise it gets district.value.
        if (district.label.equals(district.value)) {
            if (CollectionUtils.isEmpty(streetOptions)) {
                return;
            }
            SelectAreaActivity.startSearchAreaActivityForResult(
                    this, 1005, streetOptions);
        } else {
            SelectAreaActivity.startSearchAreaActivityForResult(
                    this, 1005, district.value);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 2001 are handled. Any other result leaves the fields as they
        // were.
        if (2001 == resultCode) {
            if (1004 == requestCode) {
                state = (LabelBean) data.getSerializableExtra("resultOfState");
                district = (LabelBean) data.getSerializableExtra("resultOfDistrict");
                tvStateDistrict.setText(MessageFormat.format("{0},{1}", state.label, district.label));
                // A newly chosen state and district clear the street, so a street picked for the
                // previous district is not kept.
                clearStreet();
                if (state == null || district == null) {
                    tvStreet.setEnabled(false);
                } else {
                    tvStreet.setEnabled(true);
                }
            } else if (1005 == requestCode) {
                // Choosing "others" hides tvStreet, shows etStreet and opens the keyboard for free
                // text. configureBtnConfirmEnable and submitInfo then take the street from
                // etStreet.
                street = (LabelBean) data.getSerializableExtra("resultOfStreet");
                if (!street.label.equals(this.getString(R.string.others))) {
                    tvStreet.setText(street.label);
                } else {
                    tvStreet.setText("");
                    tvStreet.setVisibility(View.GONE);
                    etStreet.setVisibility(View.VISIBLE);
                    showSoftInput(etStreet);
                }
            }
        }
    }

    /**
     * Resets to listed-street mode: clears the street selection and both street views, and shows
     * tvStreet again in place of etStreet.
     */
    private void clearStreet() {
        street = null;
        tvStreet.setText("");
        etStreet.setText("");
        tvStreet.setVisibility(View.VISIBLE);
        etStreet.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        QuitAuthHelper.showQuitDialog(this);
    }
}

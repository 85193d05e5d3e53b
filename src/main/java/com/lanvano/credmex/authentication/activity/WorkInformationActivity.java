/*
 * Collects a loan applicant's work details through a single form and uploads them, then hands off
 * to the authentication flow. Each field opens a picker whose options are fetched from the server
 * on first use (job types, income ranges, income sources, employment lengths, payment methods,
 * industries) or built locally (days of the month and of the week). Selections are kept in
 * LabelBean fields, saved and restored through the same bundle keys, and echoed into the views.
 * Every text change on the form re-evaluates the Next button. The selected job type decides
 * whether the employment block is shown and required, and the payment method decides which payday
 * picker is used and whether a second payday is needed.
 */
package com.lanvano.credmex.authentication.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.R;
import com.lanvano.credmex.appconfig.GeneralConfigManager;
import com.lanvano.credmex.authentication.helper.QuitAuthHelper;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.JobRelatedItemBean;
import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.models.UploadEmploymentInfoRequest;
import com.lanvano.credmex.models.WorkInfoSalaryPaymentMethod;
import com.lanvano.credmex.models.response.LabelBeanResponse;
import com.lanvano.credmex.models.response.UploadEmployeesInfoResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.ThirdPartEventUtils;
import com.lanvano.credmex.utils.YqdUtils;
import com.lanvano.credmex.widght.SinglePickViewHolder;
import com.lanvano.credmex.widght.TwoRowPickViewHolder;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBar;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBarConfig;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkInformationActivity extends CommonActivity {
    @BindView(R.id.tv_job_type)
    AppCompatTextView tvJobType;
    @BindView(R.id.tv_monthly_income)
    AppCompatTextView tvMonthlyIncome;
    @BindView(R.id.tv_source_of_income)
    AppCompatTextView tvSourceOfIncome;
    @BindView(R.id.tv_length_of_employment)
    AppCompatTextView tvLengthOfEmployment;
    @BindView(R.id.tv_industry_vocation)
    AppCompatTextView tvIndustryVocation;
    @BindView(R.id.et_company_name)
    AppCompatEditText etCompanyName;
    @BindView(R.id.tv_salary_payment_method)
    AppCompatTextView tvSalaryPaymentMethod;
    @BindView(R.id.tv_income_date)
    AppCompatTextView tvIncomeDate;
    @BindView(R.id.tv_second_income_date)
    AppCompatTextView tvSecondIncomeDate;
    @BindView(R.id.ll_additional_info)
    LinearLayout llAdditionalInfo;
    @BindView(R.id.ll_second_payday)
    LinearLayout llSecondPayday;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.custom_seek_bar)
    CustomSeekBar customSeekBar;

    private HashMap<Integer, String> idToTextMap = new HashMap<>();

    // all job type
    private ArrayList<LabelBean> jobTypeList;
    // all monthly income value
    private ArrayList<LabelBean> monthlyIncomeList;
    // all source of income
    private ArrayList<LabelBean> sourceOfIncomeList;


    // all length of employment
    private ArrayList<LabelBean> lengthOfEmploymentList;
    // all salary payment method
    private ArrayList<LabelBean> salaryPaymentMethodList;

    // fill after fetch from server all industries
    private ArrayList<LabelBean> industryList;

    /**
     * Built locally on first payday click: thirty-one ordinal labels with values "1" to "31", and
     * seven weekday labels with values "1" to "7".
     */
    private ArrayList<LabelBean> monthDayList;
    private ArrayList<LabelBean> weekDayList;


    /**
     * Each picker is built lazily on its first show with whatever list is loaded at that moment,
     * then reused for every later click.
     */
    private SinglePickViewHolder<LabelBean> jobTypePicker;
    private SinglePickViewHolder<LabelBean> sourceOfIncomePicker;
    private SinglePickViewHolder<LabelBean> lengthOfEmploymentPicker;
    private SinglePickViewHolder<LabelBean> monthlyIncomePicker;
    private SinglePickViewHolder<LabelBean> salaryPaymentMethodPicker;
    private SinglePickViewHolder<LabelBean> monthDayPicker;
    private SinglePickViewHolder<LabelBean> weekDayPicker;
    private SinglePickViewHolder<LabelBean> secondIncomeDayPicker;
    private TwoRowPickViewHolder<LabelBean> industryPicker;

    /**
     * Current selections, null until the user picks a value or one is restored in readExtras; the
     * value of each is what buildUploadRequest sends.
     */
    private LabelBean jobType;
    private LabelBean sourceOfIncome;
    private LabelBean lengthOfEmployment;
    private LabelBean vocation;
    private LabelBean industry;
    private LabelBean monthlyIncome;
    private LabelBean salaryPaymentMethod;
    private LabelBean incomeDay;
    private LabelBean secondIncomeDay;
    private String companyName;

    /**
     * These lists are filled once in collectRequiredViews and then read on every text change.
     */
    private List<TextView> requiredAlwaysViews = new ArrayList<>();
    private List<TextView> requiredEmployedViews = new ArrayList<>();
    private List<TextView> requiredSecondDayViews = new ArrayList<>();

    /**
     * Restored selections are written into the views before the required-view lists are built, so
     * the button check on later text changes sees them.
     */
    @Override
    protected void initViews() {
        super.initViews();
        showSelectedValues();

        CustomSeekBarConfig customSeekBarConfig = new CustomSeekBarConfig();
        customSeekBarConfig.applyConfig(authUtil, customSeekBar);
        collectRequiredViews();
        ThirdPartEventUtils.attachStatisticsWatcher(etCompanyName);
    }

    /**
     * Groups views by when they count: three always, five only for a job type with related items,
     * and the second payday only when pay is twice a month.
     */
    private void collectRequiredViews() {
        requiredAlwaysViews.add(tvJobType);
        requiredAlwaysViews.add(tvMonthlyIncome);
        requiredAlwaysViews.add(tvSourceOfIncome);

        requiredEmployedViews.add(tvLengthOfEmployment);
        requiredEmployedViews.add(tvIndustryVocation);
        requiredEmployedViews.add(etCompanyName);
        requiredEmployedViews.add(tvSalaryPaymentMethod);
        requiredEmployedViews.add(tvIncomeDate);

        requiredSecondDayViews.add(tvSecondIncomeDate);
    }

    /**
     * Fires for every field listed, including the EditText, so the Next button follows the text
     * shown in the views rather than the LabelBean fields.
     */
    @OnTextChanged({
            R.id.tv_industry_vocation,
            R.id.tv_length_of_employment,
            R.id.tv_job_type,
            R.id.tv_monthly_income,
            R.id.et_company_name,
            R.id.tv_source_of_income,
            R.id.tv_salary_payment_method,
            R.id.tv_income_date,
            R.id.tv_second_income_date
    })
    public void adjustBtnCommitStatus(){
        btnNextStep.setEnabled(areRequiredViewsFilled());
    }

    /**
     * The job type and payment method fields choose which view groups are tested. For example, a
     * job type without related items needs only the three always-required views; a job with
     * related items paid ONCE_EVERY_HALF_MONTH needs all nine views non-empty.
     */
    private boolean areRequiredViewsFilled(){
        boolean result;
        // A null job type also takes this branch, since isJobWithRelatedItems returns false for
        // null.
        if (!isJobWithRelatedItems(jobType)){
            result = YqdUtils.allNotEmpty(requiredAlwaysViews);
        } else {
            if (!isSemiMonthlyPayment(salaryPaymentMethod)){
                result = YqdUtils.allNotEmpty(requiredAlwaysViews) && YqdUtils.allNotEmpty(requiredEmployedViews);
            } else {
                result = YqdUtils.allNotEmpty(requiredAlwaysViews)
                        && YqdUtils.allNotEmpty(requiredEmployedViews)
                        && YqdUtils.allNotEmpty(requiredSecondDayViews);
            }
        }

        return result;
    }

    /**
     * Each setter skips a null value, so a fresh start with no restored data leaves the views as
     * laid out.
     */
    private void showSelectedValues() {
        setSinglePickerText(tvJobType, jobType);
        setSinglePickerText(tvMonthlyIncome, monthlyIncome);
        setSinglePickerText(tvSourceOfIncome, sourceOfIncome);

        setSinglePickerText(tvLengthOfEmployment, lengthOfEmployment);
        setCombinedPickerText(tvIndustryVocation, industry, vocation);
        setTextIfNotEmpty(etCompanyName, companyName);

        setSinglePickerText(tvSalaryPaymentMethod, salaryPaymentMethod);
        setSinglePickerText(tvIncomeDate, incomeDay);
        setSinglePickerText(tvSecondIncomeDate, secondIncomeDay);

        ThirdPartEventUtils.attachStatisticsWatcher(etCompanyName);
    }


    @Override
    public int getLayoutID() {
        return R.layout.layout_work_information;
    }

    /**
     * Reads the same keys that onSaveState writes; a key missing from the bundle gives null, which
     * the rest of the class treats as not yet chosen.
     */
    @Override
    protected void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        jobType = (LabelBean) bundle.getSerializable("paramJobType");
        monthlyIncome = (LabelBean) bundle.getSerializable("paramMonthIncome");
        sourceOfIncome = (LabelBean) bundle.getSerializable("paramSourceOfIncome");
        lengthOfEmployment = (LabelBean) bundle.getSerializable("paramLengthOfEmployment");
        companyName = bundle.getString("paramCompanyName");
        industry = (LabelBean) bundle.getSerializable("paramIndustry");
        vocation = (LabelBean) bundle.getSerializable("paramVocation");
        salaryPaymentMethod = (LabelBean) bundle.getSerializable("paramSalaryPaymentMethod");
        incomeDay = (LabelBean) bundle.getSerializable("paramIncomeDay");
        secondIncomeDay = (LabelBean) bundle.getSerializable("paramSecondIncomeDay");
    }

    /**
     * Writes every selection under the keys readExtras reads back.
     */
    @Override
    protected void onSaveState(Bundle savedInstanceState) {
        super.onSaveState(savedInstanceState);
        savedInstanceState.putSerializable("paramJobType", jobType);
        savedInstanceState.putSerializable("paramMonthIncome", monthlyIncome);
        savedInstanceState.putSerializable("paramSourceOfIncome", sourceOfIncome);
        savedInstanceState.putSerializable("paramLengthOfEmployment", lengthOfEmployment);
        savedInstanceState.putSerializable("paramIndustry", industry);
        savedInstanceState.putSerializable("paramVocation", vocation);
        // The company name is taken from the current EditText text, trimmed, not from the
        // companyName field, so edits made since the restore are kept.
        savedInstanceState.putString("paramCompanyName", etCompanyName.getText().toString().trim());
        savedInstanceState.putSerializable("paramSalaryPaymentMethod", salaryPaymentMethod);
        savedInstanceState.putSerializable("paramIncomeDay", incomeDay);
        savedInstanceState.putSerializable("paramSecondIncomeDay", secondIncomeDay);
    }


    /**
     * Starts the screen with no extras, so every selection begins as null.
     */
    public static void startWorkInfoActivity(Activity activity) {
        Intent intent = new Intent(activity, WorkInformationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * One handler serves the Next button and every picker field, each routed to its own click
     * method by view id.
     */
    @OnClick({R.id.btn_next_step, R.id.tv_job_type, R.id.tv_monthly_income, R.id.tv_source_of_income,
            R.id.tv_industry_vocation, R.id.tv_length_of_employment,
            R.id.tv_salary_payment_method, R.id.tv_income_date, R.id.tv_second_income_date})
    public void onViewClicked(View view) {
        // When BaseUtils.isFastClick returns true the click is dropped before any routing.
        if (BaseUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_next_step:
                validateAndSubmit();
                break;
            case R.id.tv_income_date:
                onIncomeDateClicked();
                break;
            case R.id.tv_industry_vocation:
                onIndustryClicked();
                break;
            case R.id.tv_job_type:
                onJobTypeClicked();
                break;
            case R.id.tv_length_of_employment:
                onLengthOfEmploymentClicked();
                break;
            case R.id.tv_monthly_income:
                onMonthlyIncomeClicked();
                break;
            case R.id.tv_salary_payment_method:
                onSalaryPaymentMethodClicked();
                break;
            case R.id.tv_second_income_date:
                onSecondIncomeDateClicked();
                break;
            case R.id.tv_source_of_income:
                onSourceOfIncomeClicked();
                break;
            default:
                break;
        }
    }

    /**
     * For an EditText this focuses the field and asks the input method for the keyboard with
     * SHOW_IMPLICIT; any other view is left to the base class.
     */
    @Override
    public void showSoftInput(View view) {
        if (!(view instanceof EditText)) {
            super.showSoftInput(view);
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Checks fields in form order and stops at the first one missing, showing a message and
     * opening that field's picker or keyboard, so the user fixes one field per press.
     */
    private void validateAndSubmit() {
        if (this.jobType == null) {
            BaseUtils.showLongMessage(getApplicationContext(),
                    getResources().getString(R.string.please_select_job_type));
            onJobTypeClicked();
            return;
        }

        if (this.monthlyIncome == null) {
            BaseUtils.showLongMessage(getApplicationContext(),
                    getResources().getString(R.string.please_select_month_incom));
            onMonthlyIncomeClicked();
            return;
        }

        if (this.sourceOfIncome == null) {
            BaseUtils.showLongMessage(getApplicationContext(),
                    getResources().getString(R.string.please_select_source_of_income));
            onSourceOfIncomeClicked();
            return;
        }

        // The employment checks apply only to job types with related items, matching the hidden or
        // shown additional-info block.
        if (isJobWithRelatedItems(jobType)) {
            if (lengthOfEmployment == null) {
                BaseUtils.showLongMessage(getApplicationContext(),
                        getResources().getString(R.string.please_select_length_of_employment));
                onLengthOfEmploymentClicked();
                return;
            }
            if (industry == null || vocation == null) {
                BaseUtils.showLongMessage(getApplicationContext(),
                        getResources().getString(R.string.please_select_industry_occupation));
                onIndustryClicked();
                return;
            }
            // Tests the EditText's trimmed text, so a name of only spaces counts as empty.
            if (etCompanyName.getText().toString().trim().isEmpty()) {
                BaseUtils.showLongMessage(this,
                        getResources().getString(R.string.please_input_company_name));
                showSoftInput(etCompanyName);
                return;
            }
            if (salaryPaymentMethod == null) {
                BaseUtils.showLongMessage(getApplicationContext(),
                        getResources().getString(R.string.please_select_salary_payment_method));
                onSalaryPaymentMethodClicked();
                return;
            }
            if (incomeDay == null) {
                BaseUtils.showLongMessage(getApplicationContext(),
                        getResources().getString(R.string.please_select_pay_day));
                onIncomeDateClicked();
                return;
            }
            // Only twice-a-month pay needs a second payday; other methods pass with just the
            // first.
            if (isSemiMonthlyPayment(salaryPaymentMethod)) {
                if (secondIncomeDay == null) {
                    BaseUtils.showLongMessage(getApplicationContext(),
                            getResources().getString(R.string.please_select_second_pay_day));
                    onSecondIncomeDateClicked();
                    return;
                }
            }
        }
        // Reached only after every check above has passed, which buildUploadRequest relies on when
        // it reads each selection's value.
        UploadEmploymentInfoRequest request = buildUploadRequest();
        uploadEmploymentInfo(request);
    }

    /**
     * The loading dialog shown here is dismissed in onSuccess before the response body is
     * inspected.
     */
    private void uploadEmploymentInfo(UploadEmploymentInfoRequest request) {
        showLoadingDialog();
        // The request object is serialized to a JSON string with gson and sent as the single
        // argument.
        apiHelper.create().uploadEmploymentInfo(gson.toJson(request))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<UploadEmployeesInfoResponse>(this) {
                    @Override
                    public void onSuccess(UploadEmployeesInfoResponse response) {
                        WorkInformationActivity.this.dismissLoadingDialog();
                        // A true body moves on to authentication; false keeps the user on this
                        // screen with an error message.
                        if (response.body) {
                            startAuthentication();
                        } else {
                            BaseUtils.showLongMessage(WorkInformationActivity.this,
                                    WorkInformationActivity.this.getResources()
                                            .getString(R.string.error_in_upload_employees_info));
                        }
                    }
                });
    }

    private void startAuthentication() {
        authUtil.startAuthFlow(this, new AuthUtils.DefaultAuthCallBack(this));
    }

    /**
     * Dereferences each required selection without null checks, so it must only run after
     * validateAndSubmit has passed. Employment fields are filled only for a job type with related
     * items; otherwise they are left at the request's defaults even if values were picked earlier.
     */
    private UploadEmploymentInfoRequest buildUploadRequest() {
        UploadEmploymentInfoRequest request = new UploadEmploymentInfoRequest();
        request.jobType = jobType.value;
        request.monthlyIncomeRange = monthlyIncome.value;
        request.loanInfoIncomeSource = sourceOfIncome.value;
        if (isJobWithRelatedItems(jobType)) {
            request.lengthOfEmployment = lengthOfEmployment.value;
            request.industry = industry.value;
            request.profession = vocation.value;
            request.companyName = etCompanyName.getText().toString().trim();
            request.salaryPaymentMethod = salaryPaymentMethod.value;
            // Payday values come from the local day lists, so they are numeric strings: "15" from
            // the month list gives 15, and Monday from the week list gives 1.
            request.payDay = parseDay(incomeDay.value);
            if (isSemiMonthlyPayment(salaryPaymentMethod)) {
                request.secondPayDay = parseDay(secondIncomeDay.value);
            }
        }
        return request;
    }

    /**
     * Converts a day value to int with Integer.valueOf; "7" gives 7.
     */
    private int parseDay(String value) {
        int valueInt;

        try {
            valueInt = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            // Any non-numeric text, including null, yields -1 instead of throwing.
            valueInt = -1;
        }

        return valueInt;
    }

    /**
     * Job types are loaded once; after that the cached list opens the picker directly.
     */
    private void onJobTypeClicked() {
        if (CollectionUtils.isEmpty(jobTypeList)) {
            showLoadingDialog();
            fetchConfigThenJobTypes();
        } else {
            showSelectJobType();
        }
    }

    /**
     * The job-type request is chained inside the success callback of fetchJobTypeRelatedItem, so
     * it starts only after that call reports success.
     */
    private void fetchConfigThenJobTypes() {
        GeneralConfigManager configManager = new GeneralConfigManager(this);
        configManager.fetchJobTypeRelatedItem(new GeneralConfigManager.FetchGeneralConfigListener() {
            @Override
            public void onSuccess() {
                fetchJobTypes();
            }

            // On failure the chain stops here and no picker is opened.
            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * The loading dialog was shown by onJobTypeClicked before the config fetch, and is dismissed
     * only in this success callback.
     */
    private void fetchJobTypes() {
        apiHelper.create().getJobTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<LabelBeanResponse>(this) {
                    @Override
                    public void onSuccess(LabelBeanResponse labelBeanResponse) {
                        WorkInformationActivity.this.dismissLoadingDialog();
                        jobTypeList = labelBeanResponse.body;
                        showSelectJobType();
                    }
                });
    }
    /**
     * The picker is bound to tvJobType and keeps the list it was created with.
     */
    public void showSelectJobType() {
        if (jobTypePicker == null) {
            jobTypePicker = new SinglePickViewHolder<>(this, jobTypeList, tvJobType,"R.id.tv_job_type");
            jobTypePicker.setSelectListener(this::onJobTypeSelected);
        }
        jobTypePicker.show();
    }

    /**
     * Shows the employment block only for a job type with related items. Switching job type does
     * not clear employment selections; buildUploadRequest simply omits them when the block does
     * not apply.
     */
    private void onJobTypeSelected(View view, LabelBean jobType) {
        this.jobType = jobType;
        if (isJobWithRelatedItems(jobType)) {
            llAdditionalInfo.setVisibility(View.VISIBLE);
        } else {
            llAdditionalInfo.setVisibility(View.GONE);
        }
    }

    /**
     * One request path serves three label types; the type string is sent to getLabelsByType and is
     * reused in the callback to pick which list to fill and which picker to open.
     */
    private void fetchOptionList(String type) {
        showLoadingDialog();
        apiHelper.create().getLabelsByType(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<LabelBeanResponse>(this) {
                    @Override
                    public void onSuccess(LabelBeanResponse labelBeanResponse) {
                        WorkInformationActivity.this.dismissLoadingDialog();
                        Logger.getInstance().debug("current type == " + type);
                        // An unknown type only dismisses the dialog and logs, leaving every list
                        // unchanged.
                        switch (type) {
                            case "EMPLOYMENT_LENGTH":
                                lengthOfEmploymentList = labelBeanResponse.body;
                                showSelectLengthOfEmployment();
                                break;
                            case "SALARY_PAYMENT_METHOD":
                                salaryPaymentMethodList = labelBeanResponse.body;
                                showSelectSalaryPaymentMethod();
                                break;
                            case "INCOME_SOURCE":
                                sourceOfIncomeList = labelBeanResponse.body;
                                showSelectSourceOfIncome();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Loads income sources once through fetchOptionList, then reuses the cached list.
     */
    private void onSourceOfIncomeClicked() {
        if (CollectionUtils.isEmpty(sourceOfIncomeList)) {
            fetchOptionList("INCOME_SOURCE");
        } else {
            showSelectSourceOfIncome();
        }
    }

    private void showSelectSourceOfIncome() {
        if (sourceOfIncomePicker == null) {
            sourceOfIncomePicker = new SinglePickViewHolder<>(this, sourceOfIncomeList, tvSourceOfIncome,
                    "R.id.tv_source_of_income");
            sourceOfIncomePicker.setSelectListener(this::onSourceOfIncomeSelected);
        }
        sourceOfIncomePicker.show();
    }

    private void onSourceOfIncomeSelected(View view, LabelBean sourceOfIncome) {
        this.sourceOfIncome = sourceOfIncome;
    }

    private void onLengthOfEmploymentClicked() {
        if (CollectionUtils.isEmpty(lengthOfEmploymentList)) {
            fetchOptionList("EMPLOYMENT_LENGTH");
        } else {
            showSelectLengthOfEmployment();
        }
    }

    private void showSelectLengthOfEmployment() {
        if (lengthOfEmploymentPicker == null) {
            lengthOfEmploymentPicker = new SinglePickViewHolder<>(this,
                    lengthOfEmploymentList, tvLengthOfEmployment, "R.id.tv_length_of_employment");
            lengthOfEmploymentPicker.setSelectListener(this::onLengthOfEmploymentSelected);
        }
        lengthOfEmploymentPicker.show();
    }

    private void onLengthOfEmploymentSelected(View view, LabelBean lengthOfEmployment) {
        this.lengthOfEmployment = lengthOfEmployment;
    }

    /**
     * Payment methods are fetched once with the SALARY_PAYMENT_METHOD type and cached for later
     * clicks.
     */
    private void onSalaryPaymentMethodClicked() {
        if (CollectionUtils.isEmpty(salaryPaymentMethodList)) {
            fetchOptionList("SALARY_PAYMENT_METHOD");
        } else {
            showSelectSalaryPaymentMethod();
        }
    }

    private void showSelectSalaryPaymentMethod() {
        if (salaryPaymentMethodPicker == null) {
            salaryPaymentMethodPicker = new SinglePickViewHolder<>(this,
                    salaryPaymentMethodList, tvSalaryPaymentMethod,"R.id.tv_salary_payment_method");
            salaryPaymentMethodPicker.setSelectListener(this::onSalaryPaymentMethodSelected);
        }
        salaryPaymentMethodPicker.show();
    }

    /**
     * Shows the second-payday row only for ONCE_EVERY_HALF_MONTH, then clears both paydays.
     */
    private void onSalaryPaymentMethodSelected(View view, LabelBean salaryPaymentMethod) {
        this.salaryPaymentMethod = salaryPaymentMethod;
        if (isSemiMonthlyPayment(salaryPaymentMethod)) {
            llSecondPayday.setVisibility(View.VISIBLE);
        } else {
            llSecondPayday.setVisibility(View.GONE);
        }
        // Clearing is needed because the chosen method decides whether the first payday comes from
        // the weekday or the month-day list, so an old value could belong to the wrong list.
        resetIncomeDates();
    }

    /**
     * Emptying both payday views also triggers the text-change handler, which re-evaluates the
     * Next button.
     */
    private void resetIncomeDates() {
        tvIncomeDate.setText("");
        tvSecondIncomeDate.setText("");
        this.incomeDay = null;
        this.secondIncomeDay = null;
        areRequiredViewsFilled();
    }

    /**
     * True only when the session config's jobRelatedItemList has an entry whose jobType equals
     * this job type's value and whose jobRelatedItem list is non-empty; a null job type or an
     * empty config list gives false.
     */
    private boolean isJobWithRelatedItems(LabelBean jobType) {
        if (jobType == null) {
            return false;
        }
        if (CollectionUtils.isEmpty(userSession.getConfig().jobRelatedItemList)) {
            return false;
        }
        for (JobRelatedItemBean itemBean : userSession.getConfig().jobRelatedItemList) {
            // TextUtils.equals treats two nulls as equal, so a job type with a null value matches
            // an entry with a null jobType.
            if (TextUtils.equals(jobType.value, itemBean.jobType) && !CollectionUtils.isEmpty(itemBean.jobRelatedItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the selection's value with the enum constant's name, so a value of
     * "ONCE_EVERY_HALF_MONTH" is twice-monthly pay.
     */
    private boolean isSemiMonthlyPayment(LabelBean salaryPaymentMethod) {
        if (salaryPaymentMethod == null) {
            return false;
        }
        return salaryPaymentMethod.value.equals(WorkInfoSalaryPaymentMethod.ONCE_EVERY_HALF_MONTH.name());
    }

    /**
     * Both weekly and every-two-weeks pay select the weekday list for the first payday; every
     * other method, including null, uses month days.
     */
    private boolean isWeeklyPayment(LabelBean salaryPaymentMethod) {
        if (salaryPaymentMethod == null) {
            return false;
        }
        return salaryPaymentMethod.value.equals(WorkInfoSalaryPaymentMethod.ONCE_A_WEEK.name())
                || salaryPaymentMethod.value.equals(WorkInfoSalaryPaymentMethod.ONCE_EVERY_TWO_WEEKS.name());
    }

    /**
     * Both local lists are built on demand, each at most once, before the payment method chooses
     * which one to show.
     */
    private void onIncomeDateClicked() {
        if (CollectionUtils.isEmpty(monthDayList)) {
            initMonthDays();
        }
        if (CollectionUtils.isEmpty(weekDayList)) {
            initWeekDays();
        }
        showIncomeDatePicker();
    }

    /**
     * The weekday and month-day pickers both write to tvIncomeDate; which one opens is decided by
     * the payment method at click time. For example, ONCE_EVERY_TWO_WEEKS opens the weekday
     * picker, while ONCE_EVERY_HALF_MONTH opens the month-day picker.
     */
    private void showIncomeDatePicker() {
        if (isWeeklyPayment(salaryPaymentMethod)) {
            if (weekDayPicker == null) {
                weekDayPicker = new SinglePickViewHolder<>(this, weekDayList, tvIncomeDate,
                        "R.id.tv_income_date");
                weekDayPicker.setSelectListener(this::onWeekIncomeDateSelected);
            }
            weekDayPicker.show();
        } else {
            if (monthDayPicker == null) {
                monthDayPicker = new SinglePickViewHolder<>(this, monthDayList,
                        tvIncomeDate, "R.id.tv_income_date");
                monthDayPicker.setSelectListener(this::onMonthIncomeDateSelected);
            }
            monthDayPicker.show();
        }
    }

    private void onWeekIncomeDateSelected(View view, LabelBean incomeDay) {
        this.incomeDay = incomeDay;
    }

    private void onMonthIncomeDateSelected(View view, LabelBean incomeDay) {
        this.incomeDay = incomeDay;
    }

    /**
     * The second payday always uses month days, so only that list is built here.
     */
    private void onSecondIncomeDateClicked() {
        if (CollectionUtils.isEmpty(monthDayList)) {
            initMonthDays();
        }
        showSecondIncomeDatePicker();
    }

    private void showSecondIncomeDatePicker() {
        // A separate picker instance over the same month-day list, bound to tvSecondIncomeDate.
        if (secondIncomeDayPicker == null) {
            secondIncomeDayPicker = new SinglePickViewHolder<>(this, monthDayList,
                    tvSecondIncomeDate, "R.id.tv_second_income_date");
            secondIncomeDayPicker.setSelectListener(this::onSecondIncomeDateSelected);
        }
        secondIncomeDayPicker.show();
    }

    private void onSecondIncomeDateSelected(View view, LabelBean incomeDay) {
        this.secondIncomeDay = incomeDay;
    }

    // industry picker method
    private void onIndustryClicked() {
        // Industries are fetched once; the two-level picker then yields an industry and a vocation
        // together.
        if (CollectionUtils.isEmpty(industryList)) {
            fetchIndustries();
        } else {
            showIndustryPicker();
        }
    }

    /**
     * Returns without creating a picker when the list is still empty, for example after the server
     * sent no industries, so no empty picker is cached.
     */
    private void showIndustryPicker() {
        if (CollectionUtils.isEmpty(industryList)) {
            return;
        }
        if (industryPicker == null) {
            industryPicker = new TwoRowPickViewHolder<>(this, industryList,
                    tvIndustryVocation, "R.id.tv_industry_vocation");
            industryPicker.setListener(this::onIndustrySelected);
        }
        industryPicker.show();
    }

    private void onIndustrySelected(View view, LabelBean industry,
                                    LabelBean vocation) {
        this.industry = industry;
        this.vocation = vocation;
    }

    /**
     * Shows its own loading dialog and dismisses it on success before trying to open the picker.
     */
    private void fetchIndustries() {
        showLoadingDialog();
        apiHelper.create().getIndustries()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<LabelBeanResponse>(this) {
                    @Override
                    public void onSuccess(LabelBeanResponse labelBeanResponse) {
                        WorkInformationActivity.this.dismissLoadingDialog();
                        industryList = labelBeanResponse.body;
                        showIndustryPicker();
                    }
                });
    }

    /**
     * Does not show the loading dialog itself; onMonthlyIncomeClicked shows it before calling
     * here, and onSuccess dismisses it.
     */
    private void fetchMonthlyIncomeOptions() {
        apiHelper.create().getMonthlyIncomeRanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<LabelBeanResponse>(this) {
                    @Override
                    public void onSuccess(LabelBeanResponse labelBeanResponse) {
                        WorkInformationActivity.this.dismissLoadingDialog();
                        monthlyIncomeList = labelBeanResponse.body;
                        showSelectMonthlyIncome();
                    }
                });
    }


    /**
     * Monthly income ranges are fetched once and cached for later clicks.
     */
    private void onMonthlyIncomeClicked() {
        if (CollectionUtils.isEmpty(monthlyIncomeList)) {
            showLoadingDialog();
            fetchMonthlyIncomeOptions();
        } else {
            showSelectMonthlyIncome();
        }
    }

    public void showSelectMonthlyIncome() {
        if (monthlyIncomePicker == null) {
            monthlyIncomePicker = new SinglePickViewHolder<>(this, monthlyIncomeList, tvMonthlyIncome,"R.id.tv_monthly_income");
            monthlyIncomePicker.setSelectListener(this::onMonthlyIncomeSelected);
        }
        monthlyIncomePicker.show();
    }

    private void onMonthlyIncomeSelected(View view, LabelBean monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    /**
     * Joins the two labels with one space, for example "Retail" and "Cashier" give "Retail
     * Cashier"; writes nothing unless both values and the view are present.
     */
    private void setCombinedPickerText(TextView tv, IPickerViewData f, IPickerViewData s) {
        if (f == null || s == null || tv == null) {
            return;
        }
        String text = String.format("%s %s", f.getPickerViewText(), s.getPickerViewText());
        tv.setText(text);
    }

    /**
     * An empty or null text leaves the view's current content as it is.
     */
    private void setTextIfNotEmpty(TextView tv, String text) {
        if (TextUtils.isEmpty(text) || tv == null) {
            return;
        }
        tv.setText(text);
    }

    /**
     * Writes the picker label of a restored selection; a null selection leaves the view unchanged.
     */
    private void setSinglePickerText(TextView tv, IPickerViewData o) {
        if (o == null || tv == null) {
            return;
        }
        tv.setText(o.getPickerViewText());
    }

    /**
     * The base back behaviour is not called, so leaving this screen goes through the quit dialog
     * instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        QuitAuthHelper.showQuitDialog(this);
    }

    /**
     * 初始化月
     */
    private void initMonthDays() {
        // Each call replaces the list; values are plain day numbers and labels carry English
        // ordinal suffixes.
        monthDayList = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            LabelBean model = new LabelBean();
            model.value = String.valueOf(i);
            // 11, 12 and 13 take "th" and are tested before the last-digit rules, otherwise they
            // would become "11st", "12nd" and "13rd"; 21 gives "21st", 22 "22nd", 23 "23rd", 31
            // "31st".
            if (i == 11) {
                model.label = i + "th";
            } else if (i == 12) {
                model.label = i + "th";
            } else if (i == 13) {
                model.label = i + "th";
            } else if (i % 10 == 1) {
                model.label = i + "st";
            } else if (i % 10 == 2) {
                model.label = i + "nd";
            } else if (i % 10 == 3) {
                model.label = i + "rd";
            } else {
                model.label = i + "th";
            }
            monthDayList.add(model);
        }
    }

    /**
     * 初始星期
     */
    private void initWeekDays() {
        // Values run from "1" for Monday to "7" for Sunday, with labels taken from string
        // resources.
        weekDayList = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            LabelBean model = new LabelBean();
            model.value = String.valueOf(i);
            // The final else covers only i equal to 7, which gets the Sunday label.
            if (i == 1) {
                model.label = getString(R.string.work_monday);
            } else if (i == 2) {
                model.label = getString(R.string.work_tuesday);
            } else if (i == 3) {
                model.label = getString(R.string.work_wednesday);
            } else if (i == 4) {
                model.label = getString(R.string.work_thursday);
            } else if (i == 5) {
                model.label = getString(R.string.work_friday);
            } else if (i == 6) {
                model.label = getString(R.string.work_saturday);
            } else {
                model.label = getString(R.string.work_sunday);
            }
            weekDayList.add(model);
        }
    }
}

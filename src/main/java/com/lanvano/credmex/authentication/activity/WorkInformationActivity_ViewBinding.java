/*
 * Connects the work-information form's views to a WorkInformationActivity instance and later
 * detaches them. The constructor looks up each view by id under the given root and assigns it to
 * the activity's field. It then attaches listeners: eight text views and the next-step button
 * forward debounced clicks to onViewClicked, and those eight text views plus the company-name edit
 * text call adjustBtnCommitStatus whenever their text changes. Construct it once the layout
 * holding these ids exists. Call unbind at most once; afterwards the activity's view fields are
 * null and the views no longer call back into it.
 */
package com.lanvano.credmex.authentication.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBar;

/**
 * Implements Unbinder so the owner can release everything set up here in one call, holding the
 * target and the listener-bearing views between construction and unbind.
 */
public class WorkInformationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof it already ran.
   */
  private WorkInformationActivity target;

  /**
   * These view references are kept apart from the activity's own fields so unbind can still reach
   * each view to detach its listeners after it has cleared the activity's references.
   */
  private View jobTypeView;

  /**
   * Each watcher instance is stored because removeTextChangedListener removes only the same object
   * that was added; a new watcher built at unbind time would match nothing.
   */
  private TextWatcher jobTypeTextWatcher;

  private View monthlyIncomeView;

  private TextWatcher monthlyIncomeTextWatcher;

  private View sourceOfIncomeView;

  private TextWatcher sourceOfIncomeTextWatcher;

  private View lengthOfEmploymentView;

  private TextWatcher lengthOfEmploymentTextWatcher;

  private View industryVocationView;

  private TextWatcher industryVocationTextWatcher;

  private View companyNameView;

  private TextWatcher companyNameTextWatcher;

  private View salaryPaymentMethodView;

  private TextWatcher salaryPaymentMethodTextWatcher;

  private View incomeDateView;

  private TextWatcher incomeDateTextWatcher;

  private View secondIncomeDateView;

  private TextWatcher secondIncomeDateTextWatcher;

  /**
   * The next-step button gets a click listener but no watcher, so only its view reference is kept.
   */
  private View nextStepView;

  /**
   * Fields are bound in order, so a missing id stops construction partway, after earlier activity
   * fields have already been assigned.
   */
  public WorkInformationActivity_ViewBinding(final WorkInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description string only
    // feeds that error message, naming the field and both methods so a layout mismatch is easy to
    // trace.
    view = Utils.findRequiredView(source, R.id.tv_job_type, "field 'tvJobType', method 'onViewClicked', and method 'adjustBtnCommitStatus'");
    // castView requires an AppCompatTextView here; since that type extends TextView, the later
    // (TextView) cast used to add the watcher cannot fail.
    target.tvJobType = Utils.castView(view, R.id.tv_job_type, "field 'tvJobType'", AppCompatTextView.class);
    jobTypeView = view;
    // Every click listener in this constructor forwards to the same onViewClicked, so the activity
    // must tell the fields apart by the passed view's id. Debouncing drops rapid repeat clicks
    // before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    jobTypeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // onTextChanged fires for user edits and for programmatic setText alike, so when the
      // activity writes a chosen value into this view the commit button state is re-evaluated
      // without a separate call.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.adjustBtnCommitStatus();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(jobTypeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_monthly_income, "field 'tvMonthlyIncome', method 'onViewClicked', and method 'adjustBtnCommitStatus'");
    target.tvMonthlyIncome = Utils.castView(view, R.id.tv_monthly_income, "field 'tvMonthlyIncome'", AppCompatTextView.class);
    monthlyIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    monthlyIncomeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.adjustBtnCommitStatus();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(monthlyIncomeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_source_of_income, "field 'tvSourceOfIncome', method 'onViewClicked', and method 'adjustBtnCommitStatus'");
    target.tvSourceOfIncome = Utils.castView(view, R.id.tv_source_of_income, "field 'tvSourceOfIncome'", AppCompatTextView.class);
    sourceOfIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    sourceOfIncomeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.adjustBtnCommitStatus();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(sourceOfIncomeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_length_of_employment, "field 'tvLengthOfEmployment', method 'onViewClicked', and method 'adjustBtnCommitStatus'");
    target.tvLengthOfEmployment = Utils.castView(view, R.id.tv_length_of_employment, "field 'tvLengthOfEmployment'", AppCompatTextView.class);
    lengthOfEmploymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    lengthOfEmploymentTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.adjustBtnCommitStatus();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(lengthOfEmploymentTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_industry_vocation, "field 'tvIndustryVocation', method 'onViewClicked', and method 'adjustBtnCommitStatus'");
    target.tvIndustryVocation = Utils.castView(view, R.id.tv_industry_vocation, "field 'tvIndustryVocation'", AppCompatTextView.class);
    industryVocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    industryVocationTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.adjustBtnCommitStatus();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(industryVocationTextWatcher);
    // Company name is typed directly and gets no click handler, only a text watcher; unbind
    // matches this by skipping setOnClickListener(null) for it.
    view = Utils.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName' and method 'adjustBtnCommitStatus'");
    target.etCompanyName = Utils.castView(view, R.id.et_company_name, "field 'etCompanyName'", AppCompatEditText.class);
    companyNameView = view;
    companyNameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke, including deletions down to an empty field, so
        // adjustBtnCommitStatus must cope with empty text.
        target.adjustBtnCommitStatus();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(companyNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_salary_payment_method, "field 'tvSalaryPaymentMethod', method 'onViewClicked', and method 'adjustBtnCommitStatus'");
    target.tvSalaryPaymentMethod = Utils.castView(view, R.id.tv_salary_payment_method, "field 'tvSalaryPaymentMethod'", AppCompatTextView.class);
    salaryPaymentMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    salaryPaymentMethodTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.adjustBtnCommitStatus();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(salaryPaymentMethodTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_income_date, "field 'tvIncomeDate', method 'onViewClicked', and method 'adjustBtnCommitStatus'");
    target.tvIncomeDate = Utils.castView(view, R.id.tv_income_date, "field 'tvIncomeDate'", AppCompatTextView.class);
    incomeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    incomeDateTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.adjustBtnCommitStatus();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(incomeDateTextWatcher);
    // The second payday view is bound and watched like the others even when its container
    // llSecondPayday may be hidden, so its text changes still reach adjustBtnCommitStatus.
    view = Utils.findRequiredView(source, R.id.tv_second_income_date, "field 'tvSecondIncomeDate', method 'onViewClicked', and method 'adjustBtnCommitStatus'");
    target.tvSecondIncomeDate = Utils.castView(view, R.id.tv_second_income_date, "field 'tvSecondIncomeDate'", AppCompatTextView.class);
    secondIncomeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    secondIncomeDateTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.adjustBtnCommitStatus();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(secondIncomeDateTextWatcher);
    // These two layouts, like the seek bar below, are bound as plain fields with no listeners, so
    // unbind only nulls them.
    target.llAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.ll_additional_info, "field 'llAdditionalInfo'", LinearLayout.class);
    target.llSecondPayday = Utils.findRequiredViewAsType(source, R.id.ll_second_payday, "field 'llSecondPayday'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound last; if an earlier id is missing, this field is never assigned.
    target.customSeekBar = Utils.findRequiredViewAsType(source, R.id.custom_seek_bar, "field 'customSeekBar'", CustomSeekBar.class);
  }

  /**
   * Reverses the constructor: clears the activity's fields first, then strips the listeners from
   * each stored view and drops the stored references.
   */
  @Override
  public void unbind() {
    WorkInformationActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated call is rejected even if a later step in this
    // call throws.
    this.target = null;

    // After these assignments the activity holds no view references; any activity code that
    // touches these fields after unbind will see null.
    target.tvJobType = null;
    target.tvMonthlyIncome = null;
    target.tvSourceOfIncome = null;
    target.tvLengthOfEmployment = null;
    target.tvIndustryVocation = null;
    target.etCompanyName = null;
    target.tvSalaryPaymentMethod = null;
    target.tvIncomeDate = null;
    target.tvSecondIncomeDate = null;
    target.llAdditionalInfo = null;
    target.llSecondPayday = null;
    target.btnNextStep = null;
    target.customSeekBar = null;

    // The anonymous click and text listeners capture target, so they are removed from the views;
    // left attached, any still-living view would keep the activity reachable and keep calling into
    // it.
    jobTypeView.setOnClickListener(null);
    ((TextView) jobTypeView).removeTextChangedListener(jobTypeTextWatcher);
    // The watcher reference is dropped only after removal, because removeTextChangedListener
    // needed this exact instance.
    jobTypeTextWatcher = null;
    jobTypeView = null;
    monthlyIncomeView.setOnClickListener(null);
    ((TextView) monthlyIncomeView).removeTextChangedListener(monthlyIncomeTextWatcher);
    monthlyIncomeTextWatcher = null;
    monthlyIncomeView = null;
    sourceOfIncomeView.setOnClickListener(null);
    ((TextView) sourceOfIncomeView).removeTextChangedListener(sourceOfIncomeTextWatcher);
    sourceOfIncomeTextWatcher = null;
    sourceOfIncomeView = null;
    lengthOfEmploymentView.setOnClickListener(null);
    ((TextView) lengthOfEmploymentView).removeTextChangedListener(lengthOfEmploymentTextWatcher);
    lengthOfEmploymentTextWatcher = null;
    lengthOfEmploymentView = null;
    industryVocationView.setOnClickListener(null);
    ((TextView) industryVocationView).removeTextChangedListener(industryVocationTextWatcher);
    industryVocationTextWatcher = null;
    industryVocationView = null;
    ((TextView) companyNameView).removeTextChangedListener(companyNameTextWatcher);
    // Company name had no click listener, so only its watcher is removed before the references are
    // cleared.
    companyNameTextWatcher = null;
    companyNameView = null;
    salaryPaymentMethodView.setOnClickListener(null);
    ((TextView) salaryPaymentMethodView).removeTextChangedListener(salaryPaymentMethodTextWatcher);
    salaryPaymentMethodTextWatcher = null;
    salaryPaymentMethodView = null;
    incomeDateView.setOnClickListener(null);
    ((TextView) incomeDateView).removeTextChangedListener(incomeDateTextWatcher);
    incomeDateTextWatcher = null;
    incomeDateView = null;
    secondIncomeDateView.setOnClickListener(null);
    ((TextView) secondIncomeDateView).removeTextChangedListener(secondIncomeDateTextWatcher);
    secondIncomeDateTextWatcher = null;
    secondIncomeDateView = null;
    // The button carried just a click listener, so clearing it and its reference completes the
    // teardown of every listener the constructor added.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}

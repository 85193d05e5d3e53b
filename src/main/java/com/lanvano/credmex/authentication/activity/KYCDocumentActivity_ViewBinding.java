/*
 * Binds the views of KYCDocumentActivity's layout to its fields and wires their listeners, and
 * later undoes all of it. The constructor looks up each view in `source` and assigns it to the
 * activity. Six text fields (three names, gender, birthday and ietCurp) get a watcher that calls
 * configureBtnConfirmEnable on every text change. Gender and birthday also open pickers on click,
 * the confirm button calls submitDocuments, and three card views share clickScanCard. unbind must
 * come after the constructor and runs only once; it nulls the activity's view fields and detaches
 * every listener through the views and watchers saved here.
 */
package com.lanvano.credmex.authentication.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;
import com.lanvano.credmex.widght.RoundImageView;
import com.lanvano.credmex.widght.editTextBridge.separatorEditText.IdentityEditText;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBar;

public class KYCDocumentActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here is how a second unbind is detected.
   */
  private KYCDocumentActivity target;

  /**
   * Each saved View is the view a listener was attached to, so unbind can still reach it after the
   * activity's own fields have been nulled.
   */
  private View etGivenNameView;

  /**
   * Kept so unbind can pass this same instance to removeTextChangedListener; a newly built watcher
   * would not match and the old one would stay attached.
   */
  private TextWatcher givenNameWatcher;

  private View fatherLastNameView;

  private TextWatcher fatherLastNameWatcher;

  private View motherLastNameView;

  private TextWatcher motherLastNameWatcher;

  private View genderView;

  private TextWatcher genderWatcher;

  private View birthdayView;

  private TextWatcher birthdayWatcher;

  private View curpView;

  private TextWatcher curpWatcher;

  private View confirmView;

  private View cardFrontView;

  private View cardBackView;

  private View selfieView;

  public KYCDocumentActivity_ViewBinding(KYCDocumentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted description goes into that error message.
    target.customSeekBar = Utils.findRequiredViewAsType(source, R.id.custom_seek_bar, "field 'customSeekBar'", CustomSeekBar.class);
    target.ivIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_card_front, "field 'ivIdCardFront'", ImageView.class);
    target.ivIdCardBack = Utils.findRequiredViewAsType(source, R.id.iv_card_back, "field 'ivIdCardBack'", ImageView.class);
    target.ivSelfie = Utils.findRequiredViewAsType(source, R.id.iv_selfie, "field 'ivSelfie'", RoundImageView.class);
    target.ivUploadSelfMark = Utils.findRequiredViewAsType(source, R.id.iv_upload_selfie_mark, "field 'ivUploadSelfMark'", ImageView.class);
    // The raw view is found first and cast separately because it is also kept in etGivenNameView
    // for removing the watcher later.
    view = Utils.findRequiredView(source, R.id.et_given_name, "field 'etGivenName' and method 'configureBtnConfirmEnable'");
    target.etGivenName = Utils.castView(view, R.id.et_given_name, "field 'etGivenName'", EditText.class);
    etGivenNameView = view;
    givenNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each change, typed or set in code, so the activity recomputes whether the
        // confirm button is enabled after every edit.
        target.configureBtnConfirmEnable();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(givenNameWatcher);
    view = Utils.findRequiredView(source, R.id.et_father_last_name, "field 'etFatherLastName' and method 'configureBtnConfirmEnable'");
    target.etFatherLastName = Utils.castView(view, R.id.et_father_last_name, "field 'etFatherLastName'", EditText.class);
    fatherLastNameView = view;
    fatherLastNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.configureBtnConfirmEnable();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(fatherLastNameWatcher);
    view = Utils.findRequiredView(source, R.id.et_mother_last_name, "field 'etMotherLastName' and method 'configureBtnConfirmEnable'");
    target.etMotherLastName = Utils.castView(view, R.id.et_mother_last_name, "field 'etMotherLastName'", EditText.class);
    motherLastNameView = view;
    motherLastNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.configureBtnConfirmEnable();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(motherLastNameWatcher);
    // tvGender is a TextView, so its text is set in code; the watcher makes that assignment re-run
    // the enablement check as well.
    view = Utils.findRequiredView(source, R.id.tv_gender, "field 'tvGender', method 'showGenderPickView', and method 'configureBtnConfirmEnable'");
    target.tvGender = Utils.castView(view, R.id.tv_gender, "field 'tvGender'", TextView.class);
    genderView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showGenderPickView();
      }
    });
    genderWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.configureBtnConfirmEnable();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(genderWatcher);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday', method 'showBirthDayPickView', and method 'configureBtnConfirmEnable'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showBirthDayPickView();
      }
    });
    birthdayWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.configureBtnConfirmEnable();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(birthdayWatcher);
    view = Utils.findRequiredView(source, R.id.iet_curp, "field 'ietCurp' and method 'configureBtnConfirmEnable'");
    // The TextView cast further down relies on IdentityEditText being a TextView subclass;
    // otherwise it throws ClassCastException.
    target.ietCurp = Utils.castView(view, R.id.iet_curp, "field 'ietCurp'", IdentityEditText.class);
    curpView = view;
    curpWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.configureBtnConfirmEnable();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(curpWatcher);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'submitDocuments'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    // Repeat taps are dropped here too, so one tap leads to a single submitDocuments call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitDocuments();
      }
    });
    // The NSS views get no watcher, so editing etNss never triggers configureBtnConfirmEnable.
    target.etNss = Utils.findRequiredViewAsType(source, R.id.et_nss, "field 'etNss'", EditText.class);
    target.tvNssTitle = Utils.findRequiredViewAsType(source, R.id.tv_nss_title, "field 'tvNssTitle'", TextView.class);
    // findRequiredView without a type, since vNssDivider is a plain View.
    target.vNssDivider = Utils.findRequiredView(source, R.id.v_nss_divider, "field 'vNssDivider'");
    // The three card views have no activity field, only a click handler, and all three go to the
    // same method.
    view = Utils.findRequiredView(source, R.id.cv_card_front, "method 'clickScanCard'");
    cardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the clicked view lets clickScanCard tell front, back and selfie apart.
        target.clickScanCard(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_card_back, "method 'clickScanCard'");
    cardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickScanCard(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_selfie, "method 'clickScanCard'");
    selfieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickScanCard(v);
      }
    });
  }

  @Override
  public void unbind() {
    KYCDocumentActivity target = this.target;
    // Calling unbind a second time fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the cleanup below, so an exception part way through still leaves the binding
    // marked as unbound.
    this.target = null;

    // After unbind the activity no longer holds any bound view.
    target.customSeekBar = null;
    target.ivIdCardFront = null;
    target.ivIdCardBack = null;
    target.ivSelfie = null;
    target.ivUploadSelfMark = null;
    target.etGivenName = null;
    target.etFatherLastName = null;
    target.etMotherLastName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.ietCurp = null;
    target.btnConfirm = null;
    target.etNss = null;
    target.tvNssTitle = null;
    target.vNssDivider = null;

    ((TextView) etGivenNameView).removeTextChangedListener(givenNameWatcher);
    givenNameWatcher = null;
    etGivenNameView = null;

    ((TextView) fatherLastNameView).removeTextChangedListener(fatherLastNameWatcher);
    fatherLastNameWatcher = null;
    fatherLastNameView = null;

    ((TextView) motherLastNameView).removeTextChangedListener(motherLastNameWatcher);
    motherLastNameWatcher = null;
    motherLastNameView = null;

    // Gender has both a click listener and a watcher, so both are detached.
    genderView.setOnClickListener(null);
    ((TextView) genderView).removeTextChangedListener(genderWatcher);
    genderWatcher = null;
    genderView = null;

    birthdayView.setOnClickListener(null);
    ((TextView) birthdayView).removeTextChangedListener(birthdayWatcher);
    birthdayWatcher = null;
    birthdayView = null;

    ((TextView) curpView).removeTextChangedListener(curpWatcher);
    curpWatcher = null;
    curpView = null;

    // The confirm button and the three card views only have click listeners to clear.
    confirmView.setOnClickListener(null);
    confirmView = null;

    cardFrontView.setOnClickListener(null);
    cardFrontView = null;

    cardBackView.setOnClickListener(null);
    cardBackView = null;

    selfieView.setOnClickListener(null);
    selfieView = null;
  }
}

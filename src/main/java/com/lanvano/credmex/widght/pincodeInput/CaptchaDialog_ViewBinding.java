/*
 * Connects CaptchaDialog to its layout: it fills the dialog's two view fields from a source view
 * and attaches click listeners that call dismissCaptchaDialog or refreshGraphCaptcha. It keeps the
 * clicked views so that unbind can detach those listeners and clear every reference.
 */
package com.lanvano.credmex.widght.pincodeInput;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class CaptchaDialog_ViewBinding implements Unbinder {
  private CaptchaDialog target;

  /**
   * The three clicked views are kept only so unbind can remove their listeners.
   */
  private View viewIvClose;

  private View viewClContainer;

  private View viewClGraphCaptcha;

  public CaptchaDialog_ViewBinding(CaptchaDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing from the layout or the view has
    // another type.
    target.ivCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_graph_captcha, "field 'ivCaptcha'", ImageView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input, "field 'inputView'", CodeInputViewCompact.class);
    // The string names the target member, for the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'dismissCaptchaDialog'");
    viewIvClose = view;
    // Debouncing listeners suppress rapid repeated clicks, so a double tap does not dismiss or
    // refresh twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissCaptchaDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_container, "method 'dismissCaptchaDialog'");
    viewClContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissCaptchaDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_graph_captcha, "method 'refreshGraphCaptcha'");
    viewClGraphCaptcha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshGraphCaptcha();
      }
    });
  }

  @Override
  public void unbind() {
    CaptchaDialog target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCaptcha = null;
    target.inputView = null;

    // The listeners are removed as well as the fields cleared, so the views no longer hold this
    // binding or the dialog.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewClContainer.setOnClickListener(null);
    viewClContainer = null;
    viewClGraphCaptcha.setOnClickListener(null);
    viewClGraphCaptcha = null;
  }
}

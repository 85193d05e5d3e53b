package com.lanvano.credmex.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.credmex.R;

public class HomeWebviewFragment_ViewBinding implements Unbinder {
  private HomeWebviewFragment target;

  private View retryView;

  public HomeWebviewFragment_ViewBinding(final HomeWebviewFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", BridgeWebView.class);
    target.llErrorContent = Utils.findRequiredViewAsType(source, R.id.ll_error_content, "field 'llErrorContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    HomeWebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.llErrorContent = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}

/*
 * Wires the home fragment's views with ButterKnife: it looks up the refresh layout and the error
 * panel into their fields and routes retry-button taps to retry through a debouncing listener.
 * unbind clears all of them.
 */
package com.lanvano.credmex.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View retryView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is missing or its view has the wrong type, so the
    // layout must contain all three ids.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.llErrorContent = Utils.findRequiredViewAsType(source, R.id.ll_error_content, "field 'llErrorContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retry(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.llErrorContent = null;

    // Detaching the listener stops the released button from calling into the fragment.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}

/*
 * Finds rv_data_list and et_search_data in the root view and assigns them to
 * SearchLocalDataActivity's fields. It also sends iv_back clicks through a debouncing listener to
 * clickBack, and unbind undoes each of these bindings.
 */
package com.lanvano.credmex.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class SearchLocalDataActivity_ViewBinding implements Unbinder {
  private SearchLocalDataActivity activity;

  /**
   * Held only so that unbind can clear the listener placed on the back view.
   */
  private View backView;

  public SearchLocalDataActivity_ViewBinding(final SearchLocalDataActivity activity,
      View source) {
    this.activity = activity;

    activity.rvDataList = Utils.findRequiredViewAsType(source, R.id.rv_data_list, "field 'rvDataList'", RecyclerView.class);
    activity.etSearchData = Utils.findRequiredViewAsType(source, R.id.et_search_data, "field 'etSearchData'", AppCompatEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SearchLocalDataActivity activity = this.activity;
    // A second unbind throws, since the first one set activity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.rvDataList = null;
    activity.etSearchData = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}

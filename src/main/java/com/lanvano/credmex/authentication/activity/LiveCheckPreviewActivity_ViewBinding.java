/*
 * Binds LiveCheckPreviewActivity's preview image and start button; the constructor sends button
 * clicks to startRecognition, dropping rapid repeats. unbind clears the image field and the click
 * listener, and throws if called a second time.
 */
package com.lanvano.credmex.authentication.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class LiveCheckPreviewActivity_ViewBinding implements Unbinder {
  private LiveCheckPreviewActivity target;

  /**
   * Kept so unbind can remove the click listener after the constructor has finished.
   */
  private View startRecognitionView;

  public LiveCheckPreviewActivity_ViewBinding(LiveCheckPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.ivLiveCheckPreview = Utils.findRequiredViewAsType(source, R.id.iv_live_check_preview, "field 'ivLiveCheckPreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_recognition, "method 'startRecognition'");
    startRecognitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startRecognition();
      }
    });
  }

  @Override
  public void unbind() {
    LiveCheckPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call hits the exception above.
    this.target = null;

    target.ivLiveCheckPreview = null;

    startRecognitionView.setOnClickListener(null);
    startRecognitionView = null;
  }
}

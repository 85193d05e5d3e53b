package com.lanvano.credmex.commom;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.supertoolkit.customtools.Logger;

/**
 * H5 调用 native 方法的接口与实现
 */
public class JavaScriptInterface {

  private Activity activity;

  public JavaScriptInterface(Activity activity) {
    this.activity = activity;
  }

  /**
   * Exposed to page script, which calls it on the WebView's own thread, so the dialog is shown on the UI
   * thread. Only a BaseActivity host can show the dialog; any other activity only gets a log line.
   */
  @JavascriptInterface
  public void showLoadingDialog() {
    if (activity instanceof BaseActivity) {
      activity.runOnUiThread(((BaseActivity) activity)::showLoadingDialog);
    } else {
      Logger.getInstance().log("此 activity 不支持 showLoadingDialog 调用");
    }
  }

  /**
   * Same rule as showLoadingDialog: a non-BaseActivity host only logs.
   */
  @JavascriptInterface
  public void dismissLoadingDialog() {
    if (activity instanceof BaseActivity) {
      activity.runOnUiThread(((BaseActivity) activity)::dismissLoadingDialog);
    } else {
      Logger.getInstance().log("此 activity 不支持 dismissLoadingDialog 调用");
    }
  }
}

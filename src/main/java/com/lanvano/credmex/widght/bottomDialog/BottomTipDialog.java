/*
 * A plain dialog whose close icon and bottom text button each call an optional listener and then
 * dismiss the dialog. The view fields are filled, and the two clicks are wired to closeDialog and
 * clickBottom, by a separate binding class.
 */
package com.lanvano.credmex.widght.bottomDialog;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;

/**
 * Description bottom dialog.
 * 底部展示显示的对话框
 */
public class BottomTipDialog extends Dialog {
  @BindView(R.id.iv_close)
  AppCompatImageView ivClose;
  @BindView(R.id.iv_title_icon)
  AppCompatImageView ivTitle;
  @BindView(R.id.tv_tip)
  AppCompatTextView tvTip;
  @BindView(R.id.actv_bottom)
  AppCompatTextView tvBottom;
  /**
   * Optional. When it is null, both click handlers still dismiss the dialog without any callback.
   */
  private OnDialogClickListener listener;

  protected BottomTipDialog(Context context) {
    super(context);
  }

  public void setOnDialogClickListener(OnDialogClickListener listener) {
    this.listener = listener;
  }

  /**
   * The listener runs before dismiss(), so its callback executes while the dialog is still
   * showing.
   */
  @OnClick(R.id.actv_bottom)
  public void clickBottom() {
    if (listener != null) {
      listener.onBottomClicked();
    }
    dismiss();
  }

  @OnClick(R.id.iv_close)
  public void closeDialog() {
    if (listener != null) {
      listener.onCloseClicked();
    }
    dismiss();
  }

  /**
   * 弹窗监听
   */
  public interface OnDialogClickListener {
    void onBottomClicked();

    void onCloseClicked();
  }
}

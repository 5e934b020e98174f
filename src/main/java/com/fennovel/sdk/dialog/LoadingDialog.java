/*
 * Centered progress dialog that inflates the dialog_progress layout. It keeps its own copy of the
 * cancelable flag so that a back press calls onBackPressed2 on its BackPressListener only when the
 * dialog can be cancelled.
 */
package com.fennovel.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;

import com.fennovel.sdk.R;

public class LoadingDialog extends Dialog
{
  /**
   * Although the listener type also extends OnDismissListener, this class calls only its
   * onBackPressed2 method.
   */
  public BackPressListener dismissListener;

  private boolean cancelable;

  public LoadingDialog(Context context, int theme)
  {
    super(context, theme);
  }

  @Override
  public void setCancelable(boolean cancelable)
  {
    super.setCancelable(cancelable);
    // Dialog offers no getter for this flag, so it is mirrored here for onBackPressed to read.
    this.cancelable = cancelable;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutInflater().inflate(R.layout.dialog_progress, null));
    getWindow().setGravity(Gravity.CENTER);
  }

  @Override
  public void onBackPressed()
  {
    // The base call cancels the dialog when it is cancelable, so the listener runs after the
    // dialog has begun closing.
    super.onBackPressed();
    if ((this.cancelable) && (this.dismissListener != null))
      this.dismissListener.onBackPressed2(this);
  }

  public static abstract interface BackPressListener extends DialogInterface.OnDismissListener
  {
    public abstract void onBackPressed2(DialogInterface dialog);
  }
}

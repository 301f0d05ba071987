/*
 * Holds only the name-remark tip dialog's root RelativeLayout, which getRoot returns unchanged;
 * there are no child fields and no bind method.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogNameRemarkTipBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  private DialogNameRemarkTipBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Holds a LinearLayout root, a second LinearLayout for cancelling a request and the cancel button.
 * getRoot returns the outer root, not cancelRequestLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class IncludeCoInteractiveRequestCancelBinding implements ViewBinding {
  private final LinearLayout root;

  public final LinearLayout cancelRequestLayout;

  public final AppStyleButton cancelRequestView;

  private IncludeCoInteractiveRequestCancelBinding(LinearLayout root,
      LinearLayout cancelRequestLayout, AppStyleButton cancelRequestView) {
    this.root = root;
    this.cancelRequestLayout = cancelRequestLayout;
    this.cancelRequestView = cancelRequestView;
  }

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }

}

/*
 * Exposes a ConstraintLayout root as a ViewBinding. Only the root is reachable through the
 * binding, and getRoot returns the instance passed in.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class LayoutEmptyNetworkErrorAiChatBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  private LayoutEmptyNetworkErrorAiChatBinding(ConstraintLayout rootView,
      AppStyleButton reloadView, TextView textView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

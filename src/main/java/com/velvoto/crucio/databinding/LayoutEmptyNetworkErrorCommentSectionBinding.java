/*
 * Exposes a LinearLayout root as a ViewBinding. Only the root is reachable through the binding,
 * and getRoot returns the instance passed in.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class LayoutEmptyNetworkErrorCommentSectionBinding implements ViewBinding {
  public final LinearLayout rootView;

  private LayoutEmptyNetworkErrorCommentSectionBinding(LinearLayout rootView,
      AppStyleButton reloadView, TextView textView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

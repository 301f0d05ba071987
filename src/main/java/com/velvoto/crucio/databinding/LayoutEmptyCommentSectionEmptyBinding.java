/*
 * Holds a LinearLayout root for this empty-state layout and returns it unchanged from getRoot.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyCommentSectionEmptyBinding implements ViewBinding {
  public final LinearLayout rootView;

  private LayoutEmptyCommentSectionEmptyBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

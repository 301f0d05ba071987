/*
 * Exposes a FrameLayout root as a ViewBinding. getRoot returns the constructor's view, and the
 * binding has no public child fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyIndexCategorySubscribeBinding implements ViewBinding {
  public final FrameLayout rootView;

  private LayoutEmptyIndexCategorySubscribeBinding(FrameLayout rootView,
      RecyclerView recyclerViewCategory) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

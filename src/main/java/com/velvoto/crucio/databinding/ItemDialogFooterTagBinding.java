package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Only the LinearLayout root is exposed through this binding, so its children are reached through
 * getRoot.
 */
public final class ItemDialogFooterTagBinding implements ViewBinding {
  public final LinearLayout rootView;

  // Only the root view is kept; the child views are accepted but not stored.
  private ItemDialogFooterTagBinding(LinearLayout rootView,
      RecyclerView recyclerView, TextView titleView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

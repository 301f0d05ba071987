package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import unnamed.Logger2;

public final class ItemCommonSectionBinding implements ViewBinding {
  @NonNull
  public final TextView root;

  private ItemCommonSectionBinding(@NonNull TextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Wraps an existing view without inflating. A null view is logged and gives null; a root that is
   * not a TextView throws ClassCastException.
   */
  public static ItemCommonSectionBinding bind(View rootView) {
    if (rootView == null) {
      Logger2.error("rootView");
      return null;
    }

    return new ItemCommonSectionBinding((TextView) rootView);
  }

  /** Callers read root under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return root;
  }

  /** Callers read root under the name textView. */
  @NonNull
  public TextView getTextView() {
    return root;
  }

  /** Callers that use the section as a floating sticky header read root as stickyTitle. */
  @NonNull
  public TextView getStickyTitle() {
    return root;
  }
}

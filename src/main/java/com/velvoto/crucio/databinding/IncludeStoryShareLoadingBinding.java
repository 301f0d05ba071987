/*
 * Wraps a share-loading view whose root is a CardLinearLayout and which exposes no children.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class IncludeStoryShareLoadingBinding implements ViewBinding {
  @NonNull
  public final CardLinearLayout rootView;

  private IncludeStoryShareLoadingBinding(@NonNull CardLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeStoryShareLoadingBinding bind(@NonNull View rootView) {
    // No lookups happen, so this never returns null; a root of another class throws
    // ClassCastException from the cast.
    return new IncludeStoryShareLoadingBinding((CardLinearLayout) rootView);
  }
}

/*
 * Wraps a layout whose root view is itself a SkyStateButton and has no child lookups, so bind only
 * checks for null and casts the root.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemAiMessageIdealBinding implements ViewBinding {
  @NonNull
  public final SkyStateButton rootView;

  private ItemAiMessageIdealBinding(@NonNull SkyStateButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SkyStateButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageIdealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the call return the new button rather than parent;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(2131559070, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageIdealBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAiMessageIdealBinding((SkyStateButton) rootView);
  }
}

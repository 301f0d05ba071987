package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with no child views; only the FrameLayout root is held.
 */
public final class ItemAiMessageLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ItemAiMessageLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559072, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageLoadingBinding bind(@NonNull View rootView) {
    // Rejects null early with a named exception rather than failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout or ClassCastException is thrown; nothing else is checked.
    return new ItemAiMessageLoadingBinding((FrameLayout) rootView);
  }
}

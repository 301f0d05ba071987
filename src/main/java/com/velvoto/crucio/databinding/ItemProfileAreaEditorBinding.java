/*
 * Wraps a FrameLayout root that the private constructor stores and getRoot returns; the root is
 * the only view this object exposes as a field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ItemProfileAreaEditorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ItemProfileAreaEditorBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView nameView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

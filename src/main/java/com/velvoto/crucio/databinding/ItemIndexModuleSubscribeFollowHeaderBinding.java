/*
 * Binds a header item whose whole layout is a single TextView, so the binding holds only its root.
 * inflate builds the layout, adds it to the parent only when asked, and passes it to bind, which
 * rejects null and casts.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemIndexModuleSubscribeFollowHeaderBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private ItemIndexModuleSubscribeFollowHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleSubscribeFollowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559233, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleSubscribeFollowHeaderBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store a null root, so null is rejected here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are needed; a root of another type fails with ClassCastException.
    return new ItemIndexModuleSubscribeFollowHeaderBinding((TextView) rootView);
  }
}

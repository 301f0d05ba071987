/*
 * Wraps a layout made of one SimpleDraweeSpanTextView, so the root is the only bound view and bind
 * does no child lookups.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.span.SimpleDraweeSpanTextView;

public final class ItemLiveChatBinding implements ViewBinding {
  @NonNull
  public final SimpleDraweeSpanTextView rootView;

  private ItemLiveChatBinding(@NonNull SimpleDraweeSpanTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SimpleDraweeSpanTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(2131559166, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveChatBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check: a null rootView throws with the message
    // rootView, and a root of another type fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemLiveChatBinding((SimpleDraweeSpanTextView) rootView);
  }
}

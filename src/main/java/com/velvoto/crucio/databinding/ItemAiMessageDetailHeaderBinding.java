/*
 * Binds the message detail header layout: a FrameLayout root with a single TextView child. inflate
 * builds the tree from its layout resource and can add it to a parent, then bind checks for the
 * one child and throws naming its id if it is absent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAiMessageDetailHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  private ItemAiMessageDetailHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout params; a
    // non-null parent is required when attachToParent is true.
    View root = inflater.inflate(2131559009, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageDetailHeaderBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block; the id literal is repeated in the failure
    // branch so the message names it directly.
    TextView titleText = ViewBindings.findChildViewById(rootView, 2131365180);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(2131365180);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root view is not a FrameLayout.
    return new ItemAiMessageDetailHeaderBinding((FrameLayout) rootView, titleText);
  }

  /** Callers read titleText under the name textView. */
  @NonNull
  public TextView getTextView() {
    return titleText;
  }
}

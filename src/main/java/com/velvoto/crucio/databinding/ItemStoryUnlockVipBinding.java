/*
 * Binds a FrameLayout row holding two text views, created either by inflate from its layout or by
 * bind on an existing root. bind checks both ids in turn and throws a NullPointerException naming
 * the first one missing; getMessageView is a second accessor for firstText.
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

public final class ItemStoryUnlockVipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ItemStoryUnlockVipBinding(@NonNull FrameLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootLayout = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemStoryUnlockVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation, but the view is not attached here;
    // attaching, when requested, needs a non-null parent.
    View root = inflater.inflate(2131559327, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryUnlockVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131364034;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131365195;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Reached only when both lookups found a view, so both fields are non-null.
      return new ItemStoryUnlockVipBinding((FrameLayout) rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read firstText under the name messageView. */
  @NonNull
  public TextView getMessageView() {
    // Returns the same instance held in the public field, so text set through either reference
    // appears on one view.
    return firstText;
  }
}

/*
 * Works like PopupLiveCenterLayoutBinding but with a CardFrameLayout root and different ids for
 * three of the four children. inflate builds the tree, optionally attaches it to parent, and hands
 * it to bind. bind resolves bottomFrame, tagsLayout, leftFrame and topFrame in that order. It
 * either constructs the binding or throws with the resource name of the first id that matched
 * nothing.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class PopupLiveMoreLayoutBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final FrameLayout topFrame;

  /**
   * Parameter order is bind's lookup order, not field order. The three FrameLayout arguments can
   * be swapped without a compile error.
   */
  private PopupLiveMoreLayoutBinding(@NonNull CardFrameLayout rootView,
      @NonNull FrameLayout bottomFrame, @NonNull FlexboxLayout tagsLayout,
      @NonNull FrameLayout leftFrame, @NonNull FrameLayout topFrame) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.leftFrame = leftFrame;
    this.tagsLayout = tagsLayout;
    this.topFrame = topFrame;
  }

  @Override
  @NonNull
  public CardFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater size the root from parent's layout
    // params, and attaching stays a separate, optional step.
    View root = inflater.inflate(2131559729, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveMoreLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131362774;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      // This id is the same one PopupLiveCenterLayoutBinding uses for its tagsLayout. The lookup
      // is scoped to this rootView, so the two layouts do not interfere.
      id = 2131362833;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = 2131364570;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = 2131364819;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      // A root that is not a CardFrameLayout fails this cast with ClassCastException.
      return new PopupLiveMoreLayoutBinding((CardFrameLayout) rootView, bottomFrame, tagsLayout,
          leftFrame, topFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

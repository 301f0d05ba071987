/*
 * Holds typed references to a FrameLayout root and four of its children, three FrameLayouts and a
 * FlexboxLayout, taken from one inflated layout. Both inflate overloads build the view tree and
 * pass it to bind. bind looks the children up by id in a fixed order. It then either builds the
 * binding through the private constructor or throws, naming the first child it could not find. The
 * fields are final and set once, so a binding refers to the tree it was bound to and nothing else.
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

public final class PopupLiveCenterLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final FrameLayout topFrame;

  /**
   * Parameters follow the lookup order in bind, not the field order. Three of them share the
   * FrameLayout type, so swapping two arguments here would still compile.
   */
  private PopupLiveCenterLayoutBinding(@NonNull FrameLayout rootView,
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view, so the returned root is the inflated view whether or not it is
    // attached below.
    View root = inflater.inflate(2131559727, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveCenterLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131362499;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = 2131362833;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = 2131364809;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = 2131365523;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other view type fails this cast with
      // ClassCastException.
      return new PopupLiveCenterLayoutBinding((FrameLayout) rootView, bottomFrame, tagsLayout,
          leftFrame, topFrame);
    }
    // getResourceName turns the id into its "package:type/name" form, so the message names the
    // view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

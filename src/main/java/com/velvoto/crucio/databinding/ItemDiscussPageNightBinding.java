/*
 * Wraps a FrameLayout root that contains a nested layout, exposed as an
 * IncludeDiscussBaseNightBinding. inflate builds the view tree from a layout resource and hands it
 * to bind, which finds the nested root by id and binds it in turn.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

public final class ItemDiscussPageNightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IncludeDiscussBaseNightBinding discussLayout;

  private ItemDiscussPageNightBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeDiscussBaseNightBinding discussLayout) {
    this.rootView = rootView;
    this.discussLayout = discussLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscussPageNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
    // needs; parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.item_discuss_page_night, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscussPageNightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discuss_layout;
      View discussLayout = rootView.findViewById(id);
      if (discussLayout == null) {
        break missingId;
      }
      IncludeDiscussBaseNightBinding binding_discussLayout = IncludeDiscussBaseNightBinding.bind(discussLayout);

      // This cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemDiscussPageNightBinding((FrameLayout) rootView, binding_discussLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

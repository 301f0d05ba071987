/*
 * Inflates the item_ai_skin_config_create layout, whose root must be a CardFrameLayout, and
 * exposes only that root. Inflation succeeds only if a content_layout child is found under the
 * root; if not, the resource name of that ID is reported through Logger2.reportError and null is
 * returned. The three-argument inflate delegates and can then attach the root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiSkinConfigCreateBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  private ItemAiSkinConfigCreateBinding(@NonNull CardFrameLayout rootView,
      @NonNull CardFrameLayout contentLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiSkinConfigCreateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing parent with false lets the inflater take layout parameters from parent without
    // adding the view, which leaves attachment to the caller or the other overload.
    View root = inflater.inflate(R.layout.item_ai_skin_config_create, parent, false);
    int id;
    missingId: {
      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new ItemAiSkinConfigCreateBinding((CardFrameLayout) root, contentLayout);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiSkinConfigCreateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    ItemAiSkinConfigCreateBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}

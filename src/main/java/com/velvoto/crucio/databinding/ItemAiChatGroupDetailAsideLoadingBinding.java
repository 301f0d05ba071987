/*
 * Inflates item_ai_chat_group_detail_aside_loading, requires a loading_layout card inside it and
 * keeps the FrameLayout root. The two-argument inflate returns a binding only when loading_layout
 * is found. Otherwise it passes the resource name of that id to Logger2.i and returns null. The
 * three-argument overload adds the root to the parent when attachToParent is true.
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

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiChatGroupDetailAsideLoadingBinding implements ViewBinding {
  /**
   * The only view this binding holds; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  private ItemAiChatGroupDetailAsideLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull CardFrameLayout loadingLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatGroupDetailAsideLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_chat_group_detail_aside_loading, parent, false);
    int id;
    missingId: {
      // The card has to be present in the layout for inflate to return a binding; without it the
      // result is null.
      id = R.id.loading_layout;
      CardFrameLayout loadingLayout = ViewBindings.findChildViewById(root, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout for this cast to succeed.
      return new ItemAiChatGroupDetailAsideLoadingBinding((FrameLayout) root, loadingLayout);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiChatGroupDetailAsideLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiChatGroupDetailAsideLoadingBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}

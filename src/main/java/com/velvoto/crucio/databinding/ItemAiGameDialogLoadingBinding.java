/*
 * Inflates the loading dialog item layout into a FrameLayout root and binds a CardFrameLayout
 * (loading_layout) and a SkyStateButton (reconnect_view) to final fields. The two-argument inflate
 * finds both children or returns null, naming the first missing id. The three-argument inflate
 * wraps it and can attach the root to the parent.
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


import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiGameDialogLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardFrameLayout loadingLayout;

  @NonNull
  public final SkyStateButton reconnectView;

  private ItemAiGameDialogLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull CardFrameLayout loadingLayout, @NonNull SkyStateButton reconnectView) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.reconnectView = reconnectView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiGameDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing the parent with false lets the inflater size the root with the parent's layout
    // params while leaving the attach step to the caller. The parent may be null here.
    View rootView = inflater.inflate(R.layout.item_ai_game_dialog_loading, parent, false);
    int id;
    // loading_layout is searched before reconnect_view, so if both are absent only loading_layout
    // is reported.
    missingId: {
      id = R.id.loading_layout;
      CardFrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.reconnect_view;
      SkyStateButton reconnectView = ViewBindings.findChildViewById(rootView, id);
      if (reconnectView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // ClassCastException here rather than returning null.
      return new ItemAiGameDialogLoadingBinding((FrameLayout) rootView, loadingLayout,
          reconnectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiGameDialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiGameDialogLoadingBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}

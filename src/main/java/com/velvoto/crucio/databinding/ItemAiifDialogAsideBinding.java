/*
 * Binds the item_aiif_dialog_aside layout: a RelativeLayout root holding a card content layout, a
 * loading view, a reconnect button and a text view. inflate builds the layout detached and checks
 * the four child IDs in order. It returns a binding holding them all, or logs the first missing ID
 * and returns null. There is no attaching overload, so the caller adds the root to a parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.loading.AiLoadingView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

/**
 * All fields are final and set once by the private constructor, which inflate calls only after
 * every lookup succeeds.
 */
public final class ItemAiifDialogAsideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardLinearLayout contentLayout;

  @NonNull
  public final AiLoadingView loadingView;

  @NonNull
  public final SkyStateButton reconnectView;

  @NonNull
  public final TextView textView;

  private ItemAiifDialogAsideBinding(@NonNull RelativeLayout rootView,
      @NonNull CardLinearLayout contentLayout, @NonNull AiLoadingView loadingView,
      @NonNull SkyStateButton reconnectView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.reconnectView = reconnectView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so parent is only used for layout parameters and the caller must
   * add the root to a container itself.
   */
  public static ItemAiifDialogAsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_aiif_dialog_aside, parent, false);
    int id;
    // The lookups run from content_layout to text_view; the first null breaks out with id still
    // set to that ID. For example, if reconnect_view is absent, text_view is never looked up and
    // the log names reconnect_view.
    missingId: {
      id = R.id.content_layout;
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      AiLoadingView loadingView = ViewBindings.findChildViewById(root, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.reconnect_view;
      SkyStateButton reconnectView = ViewBindings.findChildViewById(root, id);
      if (reconnectView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // Casts root to RelativeLayout, so the layout's top element must be a RelativeLayout or a
      // subclass.
      return new ItemAiifDialogAsideBinding((RelativeLayout) root, contentLayout, loadingView,
          reconnectView, textView);
    }
    // Turns the failed numeric ID into its resource name for the log, then falls through to return
    // null.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

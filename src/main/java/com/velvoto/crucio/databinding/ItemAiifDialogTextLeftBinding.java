/*
 * Binds six required views of the item_aiif_dialog_text_left layout under a RelativeLayout root:
 * the avatar, card content, loading indicator, name, reconnect button and text. inflate inflates
 * the layout without attaching it and looks the children up one by one in a fixed order. The
 * constructor receives them only when all are found; otherwise the resource name of the first
 * missing id goes to Logger2.error and null is returned, so callers must null-check before using
 * any field.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.loading.AiLoadingView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemAiifDialogTextLeftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final CardLinearLayout contentLayout;

  @NonNull
  public final AiLoadingView loadingView;

  @NonNull
  public final TextView nameView;

  /**
   * This field is filled from the id reconnect_view, not reconnect_button, so edits to the layout
   * must keep that id.
   */
  @NonNull
  public final SkyStateButton reconnectButton;

  @NonNull
  public final TextView textView;

  private ItemAiifDialogTextLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull CardLinearLayout contentLayout,
      @NonNull AiLoadingView loadingView, @NonNull TextView nameView,
      @NonNull SkyStateButton reconnectButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.nameView = nameView;
    this.reconnectButton = reconnectButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemAiifDialogTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The false argument keeps the new row out of parent while still using parent for layout
    // parameters. A null parent is accepted by the signature.
    View rootView = inflater.inflate(R.layout.item_aiif_dialog_text_left, parent, false);
    int id;
    // Left with the id of the first required child view that is missing.
    missingId: {
      // The order is avatar, content, loading, name, reconnect, text. For example, with
      // loading_view absent, the avatar and content lookups succeed, the log names loading_view,
      // and the last three are never searched.
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      AiLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.reconnect_view;
      SkyStateButton reconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (reconnectButton == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // This line is reached only after all six lookups succeeded. The cast requires the layout's
      // root to be a RelativeLayout or it throws ClassCastException.
      return new ItemAiifDialogTextLeftBinding((RelativeLayout) rootView, avatarView, contentLayout,
          loadingView, nameView, reconnectButton, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

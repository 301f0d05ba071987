/*
 * Binds a reconnect card whose root is a CardRelativeLayout, with an icon, a message text and a
 * retry SkyStateButton. bind resolves the three children in that order. It fails with a
 * NullPointerException naming the first id it cannot find, and otherwise stores all four views in
 * final fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class IncludeLiveStreamingReconnectBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final SkyStateButton retryButton;

  private IncludeLiveStreamingReconnectBinding(@NonNull CardRelativeLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull TextView messageText,
      @NonNull SkyStateButton retryButton) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public CardRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveStreamingReconnectBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported below.
    int id;
    missingId: {
      id = 2131362422;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364545;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131364547;
      SkyStateButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The root is cast to CardRelativeLayout, so binding a plain RelativeLayout or any other
      // view type fails here with ClassCastException.
      return new IncludeLiveStreamingReconnectBinding((CardRelativeLayout) rootView, iconImage,
          messageText, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the moment live card layout. bind() looks up six required child views under a given root
 * by resource ID. Only when all six are found does it call the private constructor, passing the
 * root cast to CardRelativeLayout. Because bind() is the only caller of that constructor, every
 * instance holds non-null views. getRoot() returns the same root, typed as CardRelativeLayout.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.AvatarListLayout2;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class IncludeMomentLiveCardBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AvatarListLayout2 avatarList;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final SkyStateButton actionButton;

  private IncludeMomentLiveCardBinding(@NonNull CardRelativeLayout rootView,
      @NonNull TextView textView, @NonNull LinearLayout linearLayout,
      @NonNull AvatarListLayout2 avatarList, @NonNull SimpleDraweeView imageView,
      @NonNull TextView infoText, @NonNull SkyStateButton actionButton) {
    this.rootView = rootView;
    this.textView = textView;
    this.linearLayout = linearLayout;
    this.avatarList = avatarList;
    this.imageView = imageView;
    this.infoText = infoText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public CardRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMomentLiveCardBinding bind(@NonNull View rootView) {
    // id is set before each lookup and is not changed on a break, so after the labeled block it
    // holds the ID of the view that was not found. The lookups run in the order shown, so when
    // several views are absent only the first is reported.
    int id;
    missingId: {
      id = 2131362079;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131362114;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131362116;
      AvatarListLayout2 avatarList = ViewBindings.findChildViewById(rootView, id);
      if (avatarList == null) {
        break missingId;
      }

      id = 2131363029;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131364466;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = 2131365809;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a CardRelativeLayout, even when all
      // six children exist.
      return new IncludeMomentLiveCardBinding((CardRelativeLayout) rootView, textView, linearLayout,
          avatarList, imageView, infoText, actionButton);
    }
    // Reached only through a break. getResourceName turns the failing ID into its resource name
    // for the message, and throws Resources.NotFoundException instead if these resources do not
    // know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

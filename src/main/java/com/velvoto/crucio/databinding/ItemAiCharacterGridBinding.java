/*
 * Binds one grid item for an AI character: a CardFrameLayout root holding two images, a content
 * LinearLayout, two text views and a button. inflate builds the view tree from a layout resource,
 * can add it to a parent, then delegates to bind. bind checks that each child exists in the order
 * the fields are declared and throws naming the first one missing.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.msdk.adapter.BaiduMobAds.R;
import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemAiCharacterGridBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final TextView subtitleText;

  private ItemAiCharacterGridBinding(@NonNull CardFrameLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull LinearLayout contentLayout,
      @NonNull SimpleDraweeView cover, @NonNull TextView titleText,
      @NonNull SkyStateButton actionButton, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.cover = cover;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CardFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent when attachToParent is true, because parent.addView is then called
   * on it.
   */
  @NonNull
  public static ItemAiCharacterGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent supply layout params
    // for the root without adding it yet; adding happens only in the branch below.
    View root = inflater.inflate(2131558996, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so a missing child id fails here either way.
    return bind(root);
  }

  @NonNull
  public static ItemAiCharacterGridBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves the block with id still set to that view's id; for example, a
    // missing cover leaves the cover id for the exception message.
    missingId: {
      id = 2131362105;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362554;
      SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = 2131362602;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364367;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // This int id is bound to titleText in the message detail header binding; each binding
      // searches only its own root, so the same id can map to different fields.
      id = 2131365180;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a CardFrameLayout.
      return new ItemAiCharacterGridBinding((CardFrameLayout) rootView, avatar, contentLayout,
          cover, titleText, actionButton, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read avatar under the name avatarView. */
  @NonNull
  public SimpleDraweeView getAvatarView() {
    return avatar;
  }
}

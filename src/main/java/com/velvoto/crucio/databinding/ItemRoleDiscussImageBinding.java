/*
 * Binds the views of one discuss-image item layout to typed fields, so callers reach the avatar,
 * buttons, like view, texts, images and card without their own lookups. A caller either gets a
 * binding from inflate, which inflates the layout and may attach it to a parent, or passes an
 * already inflated view to bind. Both paths end in bind, which resolves every child id and only
 * then calls the private constructor. The fields are final and set once, and two getters return
 * the content text and the avatar under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateThemeButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class ItemRoleDiscussImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final SkyStateButton button;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final SkyStateThemeButton themeButton;

  @NonNull
  public final LikeV5AnimatedView likeView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SimpleDraweeView picture;

  @NonNull
  public final CardLinearLayout cardLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView timeText;

  /**
   * Private so that instances come only from bind, after every lookup has returned a view.
   */
  private ItemRoleDiscussImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull SkyStateButton button,
      @NonNull SimpleDraweeView image, @NonNull SkyStateThemeButton themeButton,
      @NonNull LikeV5AnimatedView likeView, @NonNull TextView titleText,
      @NonNull SimpleDraweeView picture, @NonNull CardLinearLayout cardLayout,
      @NonNull TextView contentText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.button = button;
    this.image = image;
    this.themeButton = themeButton;
    this.likeView = likeView;
    this.titleText = titleText;
    this.picture = picture;
    this.cardLayout = cardLayout;
    this.contentText = contentText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleDiscussImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for layout params, but it returns the item
    // root rather than parent, and the attachment is then done by hand. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_role_discuss_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleDiscussImageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this block leaves id holding
    // the first view not found, in the order avatar, button, image and so on down to timeText.
    // Once one lookup fails, the ids after it are not checked.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the views under rootView. Its result is assigned to the
      // declared type, so a view of another class under that id throws ClassCastException.
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.button;
      SkyStateButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.themeButton;
      SkyStateThemeButton themeButton = ViewBindings.findChildViewById(rootView, id);
      if (themeButton == null) {
        break missingId;
      }

      id = R.id.like_view;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.picture;
      SimpleDraweeView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.card_layout;
      CardLinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemRoleDiscussImageBinding((ConstraintLayout) rootView, avatar, button, image,
          themeButton, likeView, titleText, picture, cardLayout, contentText, timeText);
    }
    // Reached only by a break. The numeric id is turned into its resource name, so the message
    // names the missing view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read contentText under the name contentView. */
  @NonNull
  public TextView getContentView() {
    return contentText;
  }

  /** Callers read avatar under the name avatarView. */
  @NonNull
  public SimpleDraweeView getAvatarView() {
    return avatar;
  }
}

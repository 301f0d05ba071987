/*
 * Binds the widget_live_seat_chat_small layout to ten typed, non-null fields, using the same ids
 * and view types as the large seat chat layout. inflate places the layout's views into the
 * supplied parent and then binds against that parent. bind can also be called directly on a view
 * that already holds the children. Construction happens only inside bind, after every child has
 * been found. A missing child produces a NullPointerException that carries its resource name.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;

import li.etc.skywidget.button.CyveNia;

import org.libpag.PAGImageView;

public final class WidgetLiveSeatChatSmallBinding implements ViewBinding {
  /**
   * Refers to the parent given to inflate when created that way, since inflation adds the children
   * into the parent instead of returning a separate root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LiveAvatarWidgetView avatarWidget;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CyveNia actionButton;

  @NonNull
  public final View overlayView;

  @NonNull
  public final PAGImageView animationView;

  @NonNull
  public final AppCompatImageView badgeImage;

  /**
   * Only bind calls this, after confirming each view exists, so no argument here is null.
   */
  private WidgetLiveSeatChatSmallBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull LiveAvatarWidgetView avatarWidget,
      @NonNull TextView contentText, @NonNull LinearLayout container,
      @NonNull AppCompatImageView iconImage, @NonNull TextView subtitleText,
      @NonNull CyveNia actionButton, @NonNull View overlayView, @NonNull PAGImageView animationView,
      @NonNull AppCompatImageView badgeImage) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarWidget = avatarWidget;
    this.contentText = contentText;
    this.container = container;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.overlayView = overlayView;
    this.animationView = animationView;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLiveSeatChatSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent at runtime, where the @NonNull annotation alone would not stop
    // the call.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means parent is the only root available, which is why bind receives
    // parent rather than the inflated result.
    inflater.inflate(R.layout.widget_live_seat_chat_small, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLiveSeatChatSmallBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // id is set before every lookup, so breaking out leaves it naming the view just found missing.
    // Checks run top to bottom and stop at the first gap: with content_text absent, avatar_image
    // and avatar_widget are resolved, and then the error cites content_text.
    missingId: {
      id = R.id.avatar_image;
      // Because the returned view is cast to SimpleDraweeView here, a view of a different class
      // under this id throws ClassCastException instead of breaking out.
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_widget;
      LiveAvatarWidgetView avatarWidget = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidget == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.action_button;
      CyveNia actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.animation_view;
      PAGImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.badge_image;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // Reached only once every lookup above has returned a view.
      return new WidgetLiveSeatChatSmallBinding(rootView, avatarImage, avatarWidget, contentText,
          container, iconImage, subtitleText, actionButton, overlayView, animationView, badgeImage);
    }
    // The numeric id is turned into its resource name so the exception message identifies which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

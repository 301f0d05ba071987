/*
 * Inflates item_ai_chat_detail_text_right and holds seven child views under a ConstraintLayout
 * root: the avatar, checkbox, content background, content Layer, image, send-failed indicator and
 * text. The two-argument inflate looks up all seven in a fixed order and stops at the first
 * missing one. In that case it passes the resource name of that id to Logger2.i and returns null.
 * The three-argument overload adds the root to the parent on request.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class ItemAiChatDetailTextRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout contentBackgroundView;

  /**
   * A ConstraintLayout helper Layer; it is a View, so ViewBindings finds it like any other child.
   */
  @NonNull
  public final Layer contentLayout;

  /**
   * A second SimpleDraweeView beside avatarView; the two are told apart only by their ids.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateImageView sendFailedView;

  @NonNull
  public final TextView textView;

  private ItemAiChatDetailTextRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull ImageView checkbox,
      @NonNull LinearLayout contentBackgroundView, @NonNull Layer contentLayout,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateImageView sendFailedView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.checkbox = checkbox;
    this.contentBackgroundView = contentBackgroundView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.sendFailedView = sendFailedView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatDetailTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_chat_detail_text_right, parent, false);
    // Each step below stores its id before the lookup, so on failure this names the view that was
    // missing.
    int id;
    missingId: {
      // Lookups run in this order, so only the first missing id is reported: with image_view and
      // text_view both absent, the first four lookups succeed, image_view fails and text_view is
      // never tried.
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(root, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.content_background_view;
      LinearLayout contentBackgroundView = ViewBindings.findChildViewById(root, id);
      if (contentBackgroundView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      Layer contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.send_failed_view;
      SkyStateImageView sendFailedView = ViewBindings.findChildViewById(root, id);
      if (sendFailedView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemAiChatDetailTextRightBinding((ConstraintLayout) root, avatarView, checkbox,
          contentBackgroundView, contentLayout, imageView, sendFailedView, textView);
    }
    // getResourceName gives the full resource name, such as the image_view entry in the example
    // above.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiChatDetailTextRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiChatDetailTextRightBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}

/*
 * Inflates item_ai_character_staggered, whose root is a CardRelativeLayout, and gathers ten
 * required children by ID. Nine are kept as public fields. cover_layout must exist but is passed
 * to the constructor and dropped. The two-argument inflate builds the tree without attaching it,
 * searches the children in a fixed order and, on the first miss, logs that ID's resource name
 * through Logger2.i and returns null. The three-argument form calls it and adds the root to parent
 * on request.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemAiCharacterStaggeredBinding implements ViewBinding {
  /**
   * Typed CardRelativeLayout, unlike the FrameLayout roots of the other item bindings; getRoot
   * returns it as a plain View.
   */
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView animatedImageView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SkyStateButton gameModeView;

  @NonNull
  public final SkyStateImageView labelView;

  @NonNull
  public final SkyStateButton privacyView;

  @NonNull
  public final TextView textView;

  /**
   * coverLayout is accepted so that inflate can pass every view it found, but no field stores it;
   * all other arguments map one to one onto fields.
   */
  private ItemAiCharacterStaggeredBinding(@NonNull CardRelativeLayout rootView,
      @NonNull SimpleDraweeView animatedImageView, @NonNull SimpleDraweeView avatarView,
      @NonNull LinearLayout contentLayout, @NonNull CardFrameLayout coverLayout,
      @NonNull SimpleDraweeView coverView, @NonNull TextView descView,
      @NonNull SkyStateButton gameModeView, @NonNull SkyStateImageView labelView,
      @NonNull SkyStateButton privacyView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.animatedImageView = animatedImageView;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.coverView = coverView;
    this.descView = descView;
    this.gameModeView = gameModeView;
    this.labelView = labelView;
    this.privacyView = privacyView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ItemAiCharacterStaggeredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and may be null.
    View rootView = inflater.inflate(R.layout.item_ai_character_staggered, parent, false);
    int id;
    // Lookups follow the order of the views below and stop at the first null; e.g. if privacy_view
    // is absent, the eight earlier views are found, text_view is never searched, and id is left at
    // R.id.privacy_view for the log.
    missingId: {
      id = R.id.animated_image_view;
      SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(rootView, id);
      if (animatedImageView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Required like the others: a layout without cover_layout makes inflate return null even
      // though the view is not kept.
      id = R.id.cover_layout;
      CardFrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.game_mode_view;
      SkyStateButton gameModeView = ViewBindings.findChildViewById(rootView, id);
      if (gameModeView == null) {
        break missingId;
      }

      id = R.id.label_view;
      SkyStateImageView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // privacyView is a SkyStateButton; a view of an unrelated class under this ID throws
      // ClassCastException at this assignment.
      id = R.id.privacy_view;
      SkyStateButton privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the layout's top element to
      // be a CardRelativeLayout.
      return new ItemAiCharacterStaggeredBinding((CardRelativeLayout) rootView, animatedImageView,
          avatarView, contentLayout, coverLayout, coverView, descView, gameModeView, labelView,
          privacyView, textView);
    }
    // Resolves the last tried ID to its resource name, so the message names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiCharacterStaggeredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiCharacterStaggeredBinding binding = inflate(inflater, parent);
    // Attachment is done only here and only when attachToParent is true; parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}

/*
 * Inflates the item_ai_character_normal layout and collects its required child views into one
 * object, whose public fields a caller reads to fill the item. inflate builds the view tree
 * without attaching it and looks up nine children by ID in a fixed order. It passes them, with the
 * FrameLayout root, to the private constructor, which keeps eight and drops contentLayout. When
 * any lookup fails, the first missing ID is turned into its resource name and sent to Logger2.i,
 * and the caller gets null instead of a binding.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import unnamed.Logger2;

public final class ItemAiCharacterNormalBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; inflate casts the layout's top
   * element to FrameLayout, so a layout with another root type throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView animatedImageView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SkyStateButton gameModeView;

  @NonNull
  public final SkyStateImageView labelView;

  @NonNull
  public final TextView nameView;

  /**
   * The constructor is private, so inflate is the only way to get an instance, and on success
   * every field is non-null; contentLayout must be found by inflate but is not stored here.
   */
  private ItemAiCharacterNormalBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView animatedImageView, @NonNull TextView authorView,
      @NonNull SimpleDraweeView avatarView, @NonNull LinearLayout contentLayout,
      @NonNull SimpleDraweeView coverView, @NonNull TextView descView,
      @NonNull SkyStateButton gameModeView, @NonNull SkyStateImageView labelView,
      @NonNull TextView nameView) {
    this.rootView = rootView;
    this.animatedImageView = animatedImageView;
    this.authorView = authorView;
    this.avatarView = avatarView;
    this.coverView = coverView;
    this.descView = descView;
    this.gameModeView = gameModeView;
    this.labelView = labelView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ItemAiCharacterNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters, and the caller decides
    // when to add the view.
    View rootView = inflater.inflate(R.layout.item_ai_character_normal, parent, false);
    // Set before each lookup, so after a break it still holds the ID of the view that was missing.
    int id;
    // A null lookup breaks out of this block, so the search stops at the first missing view: if
    // author_view is absent, id is left at R.id.author_view and avatar_view and the later IDs are
    // never searched.
    missingId: {
      id = R.id.animated_image_view;
      SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(rootView, id);
      if (animatedImageView == null) {
        break missingId;
      }

      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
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

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ItemAiCharacterNormalBinding((FrameLayout) rootView, animatedImageView,
          authorView, avatarView, contentLayout, coverView, descView, gameModeView, labelView,
          nameView);
    }
    // Converts the numeric ID into its full resource name, so the log line names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Null signals a layout that lacks a required child, so callers must check for it before
    // reading any field.
    return null;
  }
}

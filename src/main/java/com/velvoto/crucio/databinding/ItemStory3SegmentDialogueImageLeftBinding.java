/*
 * Binds the left-side image dialogue item layout, whose image is a SimpleDraweeView and whose
 * required children include a FrameLayout container. The static inflate method inflates the layout
 * unattached. It resolves the avatar, comment count, image, name and container views in that order
 * and passes them, with the RelativeLayout root, to the private constructor. The first lookup that
 * returns null ends the search; its resource name is logged and null is returned instead of a
 * binding.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateThemeButton;

import unnamed.Logger2;

public final class ItemStory3SegmentDialogueImageLeftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SkyStateThemeButton dialogCommentCount;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final FrameLayout viewGroup;

  /**
   * Reached only from inflate after all five lookups succeed, so each final field is set once and
   * is never null.
   */
  private ItemStory3SegmentDialogueImageLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull SkyStateThemeButton dialogCommentCount,
      @NonNull SimpleDraweeView imageView, @NonNull TextView nameView,
      @NonNull FrameLayout viewGroup) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.dialogCommentCount = dialogCommentCount;
    this.imageView = imageView;
    this.nameView = nameView;
    this.viewGroup = viewGroup;
  }

  public static ItemStory3SegmentDialogueImageLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_story3_segment_dialogue_image_left, parent, false);
    int id;
    // A break from any check skips the rest, and id still holds the failed lookup. For example,
    // with avatar_view and dialog_comment_count present but image_view absent, the log names
    // image_view, and name_view and view_group are never checked.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.dialog_comment_count;
      SkyStateThemeButton dialogCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommentCount == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.view_group;
      FrameLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; a different root element would throw
      // ClassCastException instead of reaching the null return.
      return new ItemStory3SegmentDialogueImageLeftBinding((RelativeLayout) rootView, avatarView,
          dialogCommentCount, imageView, nameView, viewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Callers get null, not an exception, when the layout lacks a required id.
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Binds the left-side text dialogue item, which holds an avatar, a comment count button, a name
 * and a message TextView under a RelativeLayout root. inflate creates the layout unattached and
 * looks up these four views in that order. It passes them to the private constructor only when
 * every one is found; otherwise it logs the first missing id's resource name and returns null.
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


import li.etc.skywidget.button.SkyStateThemeButton;

import unnamed.Logger2;

public final class ItemStory3SegmentDialogueTextLeftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SkyStateThemeButton dialogCommentCount;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView textView;

  private ItemStory3SegmentDialogueTextLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull SkyStateThemeButton dialogCommentCount,
      @NonNull TextView nameView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.dialogCommentCount = dialogCommentCount;
    this.nameView = nameView;
    this.textView = textView;
  }

  public static ItemStory3SegmentDialogueTextLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_story3_segment_dialogue_text_left, parent, false);
    int id;
    // A break from any check skips the remaining lookups while id keeps the failed value. For
    // example, if dialog_comment_count is absent, the log reports it, and name_view and text_view
    // are never searched.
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

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; another root element throws ClassCastException
      // rather than returning null.
      return new ItemStory3SegmentDialogueTextLeftBinding((RelativeLayout) rootView, avatarView,
          dialogCommentCount, nameView, textView);
    }
    // getResourceName turns the numeric id into its package:id/name form for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Binds the right-side text dialogue item, which holds an avatar, a comment count button, a name
 * and a message TextView under a RelativeLayout root. inflate inflates the layout unattached and
 * looks up these four views in fixed order. It builds the binding only if all are present;
 * otherwise it logs the resource name of the first missing id and returns null.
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

public final class ItemStory3SegmentDialogueTextRightBinding implements ViewBinding {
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

  /**
   * Called only from inflate once all four lookups succeed, so every field is set once and
   * non-null.
   */
  private ItemStory3SegmentDialogueTextRightBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull SkyStateThemeButton dialogCommentCount,
      @NonNull TextView nameView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.dialogCommentCount = dialogCommentCount;
    this.nameView = nameView;
    this.textView = textView;
  }

  public static ItemStory3SegmentDialogueTextRightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_story3_segment_dialogue_text_right, parent, false);
    int id;
    // The first failed lookup exits this block with id still naming it. For example, if all views
    // except text_view are found, the three earlier lookups succeed and only text_view is
    // reported.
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

      // Casting to RelativeLayout relies on the layout's root element; any other type throws
      // ClassCastException.
      return new ItemStory3SegmentDialogueTextRightBinding((RelativeLayout) rootView, avatarView,
          dialogCommentCount, nameView, textView);
    }
    // Converts the failed id to its package:id/name form so the log line identifies the missing
    // entry.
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

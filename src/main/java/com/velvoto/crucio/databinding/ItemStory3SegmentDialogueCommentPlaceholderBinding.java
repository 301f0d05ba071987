/*
 * Wraps the comment placeholder item layout, whose only bound view is its FrameLayout root.
 * inflate creates the root unattached to the parent and returns a binding around it; if inflation
 * yields null, it logs and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemStory3SegmentDialogueCommentPlaceholderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ItemStory3SegmentDialogueCommentPlaceholderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  public static ItemStory3SegmentDialogueCommentPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_story3_segment_dialogue_comment_placeholder, parent, false);
    // Guards the cast below, since casting null to FrameLayout would succeed and leave the
    // @NonNull root field null.
    if (rootView == null) {
      Logger2.error("rootView");
      return null;
    }
    return new ItemStory3SegmentDialogueCommentPlaceholderBinding((FrameLayout) rootView);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

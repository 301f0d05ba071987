/*
 * Binds the item_story3_segment_dialogue_aside layout: a FrameLayout root that holds a
 * CardFrameLayout content layout and a TextView. inflate inflates the layout detached from the
 * parent, finds the content layout and then the text view, and either wraps both or logs the first
 * missing id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemStory3SegmentDialogueAsideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardFrameLayout contentLayout;

  @NonNull
  public final TextView textView;

  private ItemStory3SegmentDialogueAsideBinding(@NonNull FrameLayout rootView,
      @NonNull CardFrameLayout contentLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.textView = textView;
  }

  public static ItemStory3SegmentDialogueAsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_story3_segment_dialogue_aside, parent, false);
    // On a missing child view, id holds that view's id when leaving the block.
    int id;
    missingId: {
      // The content layout is checked first, so if both children are absent only content_layout is
      // logged.
      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException here.
      return new ItemStory3SegmentDialogueAsideBinding((FrameLayout) rootView, contentLayout,
          textView);
    }
    // Only a break reaches this point; the failed id's full resource name is logged, and the
    // caller receives null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

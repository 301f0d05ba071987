/*
 * Inflates the item_story3_segment_ai_chat_text_right layout and keeps typed, final references to
 * its RelativeLayout root and three required children: an avatar SimpleDraweeView and two
 * TextViews. The static inflate method is the only way to build an instance. It inflates the
 * layout, looks up each child by id, and either wraps them all in a binding or logs the first
 * missing id and returns null.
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

import unnamed.Logger2;

public final class ItemStory3SegmentAiChatTextRightBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView textView;

  private ItemStory3SegmentAiChatTextRightBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView nameView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.textView = textView;
  }

  public static ItemStory3SegmentAiChatTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false the parent only supplies layout params, and the new view stays
    // detached until the caller adds it.
    View rootView = inflater.inflate(R.layout.item_story3_segment_ai_chat_text_right, parent, false);
    // On a missing child view, id holds that view's id when leaving the block.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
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

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of returning null.
      return new ItemStory3SegmentAiChatTextRightBinding((RelativeLayout) rootView, avatarView,
          nameView, textView);
    }
    // Only a break reaches this point. For example, a layout without name_view logs that id's full
    // resource name, and the caller gets null instead of a binding.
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

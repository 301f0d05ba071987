/*
 * Inflates the item_story3_segment_ai_chat_loading_left layout and binds its RelativeLayout root
 * together with four children: avatar, content frame, loading view and name text. Inflate checks
 * each id in that order. The first one missing is logged by resource name and makes inflate return
 * null. Otherwise the root is cast and every view is passed to the private constructor, which
 * stores them in final fields.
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
import com.velvoto.crucio.ui.loading.AiLoadingView;

import unnamed.Logger2;

public final class ItemStory3SegmentAiChatLoadingLeftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final AiLoadingView loadingView;

  @NonNull
  public final TextView nameView;

  /**
   * Only inflate calls this constructor, and it does so after every view has been found.
   */
  private ItemStory3SegmentAiChatLoadingLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull FrameLayout contentLayout,
      @NonNull AiLoadingView loadingView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory3SegmentAiChatLoadingLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflating with attachToRoot false uses the parent for layout params only.
    View rootView = inflater.inflate(R.layout.item_story3_segment_ai_chat_loading_left, parent, false);
    int id;
    // id keeps the id being checked, and a break leaves the block with that id set. For example, a
    // missing loading_view logs R.id.loading_view's name.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      AiLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws.
      return new ItemStory3SegmentAiChatLoadingLeftBinding((RelativeLayout) rootView, avatarView,
          contentLayout, loadingView, nameView);
    }
    // The id is converted to its package:type/entry name, and null is then returned to mark the
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

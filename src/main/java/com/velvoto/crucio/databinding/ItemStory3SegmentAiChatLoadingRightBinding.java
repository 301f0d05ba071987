/*
 * Inflates the item_story3_segment_ai_chat_loading_right layout and holds its RelativeLayout root
 * with four children: avatar, content frame, loading view and name text. Lookups run in that fixed
 * order, and the first absent id is logged by resource name and makes inflate return null. When
 * all four exist, the root is cast and every view is stored once in final fields through the
 * private constructor.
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

public final class ItemStory3SegmentAiChatLoadingRightBinding implements ViewBinding {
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
   * The constructor does no checks of its own, because inflate guarantees each argument was found.
   */
  private ItemStory3SegmentAiChatLoadingRightBinding(@NonNull RelativeLayout rootView,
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
  public static ItemStory3SegmentAiChatLoadingRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false here, so the parent stays unchanged and only supplies the layout
    // params.
    View rootView = inflater.inflate(R.layout.item_story3_segment_ai_chat_loading_right, parent, false);
    int id;
    // Every failed lookup breaks out of this block with id set to the missing view. For example,
    // if name_view is absent after the other three are found, id is R.id.name_view.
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

      // This cast requires a RelativeLayout at the root of the layout.
      return new ItemStory3SegmentAiChatLoadingRightBinding((RelativeLayout) rootView, avatarView,
          contentLayout, loadingView, nameView);
    }
    // getResourceName builds the readable package:type/entry name for the log, and null is
    // returned after it.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

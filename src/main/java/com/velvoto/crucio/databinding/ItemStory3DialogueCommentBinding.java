/*
 * Inflates the item_story3_dialogue_comment layout and gathers its child views into one holder
 * whose public final fields are set once and never change. The two-argument inflate builds the
 * view tree without attaching it and then looks up each required id in a fixed order. The first id
 * that cannot be found stops the search, is logged by resource name, and makes inflate return null
 * instead of a binding. When every lookup succeeds, the root is cast to FrameLayout and all views
 * go to the private constructor. The three-argument inflate calls the two-argument one and can
 * then add the root to the parent.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.fresco.FansBadgeView;
import com.velvoto.crucio.ui.fresco.MultipleDraweeView;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.media.widget.audioplayer.AudioPlayerButton;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

/**
 * Instances come only from inflate, so a binding that exists has already passed every id check.
 */
public final class ItemStory3DialogueCommentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AudioPlayerButton audioPlayButton;

  @NonNull
  public final AvatarWidgetView avatarWidgetView;

  @NonNull
  public final BadgesLayout badgeListView;

  @NonNull
  public final ExpandableTextView commentExpandableLayout;

  @NonNull
  public final AudioPlayerButton commentReplyAudioView;

  @NonNull
  public final SimpleDraweeView commentReplyImageView;

  @NonNull
  public final CardRelativeLayout commentReplyLayout;

  @NonNull
  public final TextView commentReplyTextView;

  @NonNull
  public final FansBadgeView fansBadgeView;

  @NonNull
  public final SimpleDraweeView milerexBadgeView;

  /**
   * The view with id like_layout is kept here as its own nested binding, not as a raw View, so
   * callers reach its children through that binding.
   */
  @NonNull
  public final IncludeCommonLikeLayoutBinding likeLayout;

  @NonNull
  public final MultipleDraweeView multiImageView;

  @NonNull
  public final SkyStateButton nameView;

  @NonNull
  public final SimpleDraweeView imageView;

  /**
   * The constructor only stores references and does no checks, because inflate has already checked
   * each view for null before calling it.
   */
  private ItemStory3DialogueCommentBinding(@NonNull FrameLayout rootView,
      @NonNull AudioPlayerButton audioPlayButton, @NonNull AvatarWidgetView avatarWidgetView,
      @NonNull BadgesLayout badgeListView, @NonNull TextView commentExpandableCollapse,
      @NonNull SkyStateButton commentExpandableContentView,
      @NonNull ExpandableTextView commentExpandableLayout,
      @NonNull AudioPlayerButton commentReplyAudioView,
      @NonNull SimpleDraweeView commentReplyImageView,
      @NonNull CardRelativeLayout commentReplyLayout, @NonNull TextView commentReplyTextView,
      @NonNull FansBadgeView fansBadgeView, @NonNull SimpleDraweeView milerexBadgeView,
      @NonNull IncludeCommonLikeLayoutBinding likeLayout,
      @NonNull MultipleDraweeView multiImageView, @NonNull SkyStateButton nameView, @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.audioPlayButton = audioPlayButton;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.commentExpandableLayout = commentExpandableLayout;
    this.commentReplyAudioView = commentReplyAudioView;
    this.commentReplyImageView = commentReplyImageView;
    this.commentReplyLayout = commentReplyLayout;
    this.commentReplyTextView = commentReplyTextView;
    this.fansBadgeView = fansBadgeView;
    this.milerexBadgeView = milerexBadgeView;
    this.likeLayout = likeLayout;
    this.multiImageView = multiImageView;
    this.nameView = nameView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This returns the same FrameLayout instance on every call, which is the view a caller shows
    // or attaches.
    return rootView;
  }

  @NonNull
  public static ItemStory3DialogueCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false, the parent only supplies layout params for the root, and the
    // returned view is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_story3_dialogue_comment, parent, false);
    // id always holds the id being looked up, so after a break the error path knows exactly which
    // view was absent.
    int id;
    // A break out of this labeled block skips the return and falls into the logging path below.
    // For example, if audio_play_button is found but avatar_widget_view is not, id is left as
    // R.id.avatar_widget_view when control leaves the block.
    missingId: {
      id = R.id.audio_play_button;
      AudioPlayerButton audioPlayButton = ViewBindings.findChildViewById(root, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.avatar_widget_view;
      AvatarWidgetView avatarWidgetView = ViewBindings.findChildViewById(root, id);
      if (avatarWidgetView == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeListView = ViewBindings.findChildViewById(root, id);
      if (badgeListView == null) {
        break missingId;
      }

      // A missing comment_expandable_collapse or comment_expandable_content_view fails the whole
      // inflate, just like any other id in this list.
      id = R.id.comment_expandable_collapse;
      TextView commentExpandableCollapse = ViewBindings.findChildViewById(root, id);
      if (commentExpandableCollapse == null) {
        break missingId;
      }

      id = R.id.comment_expandable_content_view;
      SkyStateButton commentExpandableContentView = ViewBindings.findChildViewById(root, id);
      if (commentExpandableContentView == null) {
        break missingId;
      }

      id = R.id.comment_expandable_layout;
      ExpandableTextView commentExpandableLayout = ViewBindings.findChildViewById(root, id);
      if (commentExpandableLayout == null) {
        break missingId;
      }

      id = R.id.comment_reply_audio_view;
      AudioPlayerButton commentReplyAudioView = ViewBindings.findChildViewById(root, id);
      if (commentReplyAudioView == null) {
        break missingId;
      }

      id = R.id.comment_reply_image_view;
      SimpleDraweeView commentReplyImageView = ViewBindings.findChildViewById(root, id);
      if (commentReplyImageView == null) {
        break missingId;
      }

      id = R.id.comment_reply_layout;
      CardRelativeLayout commentReplyLayout = ViewBindings.findChildViewById(root, id);
      if (commentReplyLayout == null) {
        break missingId;
      }

      id = R.id.comment_reply_text_view;
      TextView commentReplyTextView = ViewBindings.findChildViewById(root, id);
      if (commentReplyTextView == null) {
        break missingId;
      }

      id = R.id.fans_badge_view;
      FansBadgeView fansBadgeView = ViewBindings.findChildViewById(root, id);
      if (fansBadgeView == null) {
        break missingId;
      }

      id = R.id.milerex_badge_view;
      SimpleDraweeView milerexBadgeView = ViewBindings.findChildViewById(root, id);
      if (milerexBadgeView == null) {
        break missingId;
      }

      id = R.id.like_layout;
      // like_layout is looked up as a plain View, because it is wrapped by its own binding class
      // rather than used directly.
      View likeLayout = ViewBindings.findChildViewById(root, id);
      if (likeLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as like_layout is found, so it has already happened even if a
      // later lookup such as multi_image_view fails.
      IncludeCommonLikeLayoutBinding binding_likeLayout = IncludeCommonLikeLayoutBinding.bind(likeLayout);

      id = R.id.multi_image_view;
      MultipleDraweeView multiImageView = ViewBindings.findChildViewById(root, id);
      if (multiImageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      SkyStateButton nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout, or else a
      // ClassCastException is thrown here.
      return new ItemStory3DialogueCommentBinding((FrameLayout) root, audioPlayButton,
          avatarWidgetView, badgeListView, commentExpandableCollapse,
          commentExpandableContentView, commentExpandableLayout, commentReplyAudioView,
          commentReplyImageView, commentReplyLayout, commentReplyTextView, fansBadgeView,
          milerexBadgeView, binding_likeLayout, multiImageView, nameView, imageView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the log
    // line readable.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A caller gets null here rather than an exception, so it must handle a null result.
    return null;
  }

  @NonNull
  public static ItemStory3DialogueCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is added after inflation and not by inflating with attachToRoot true, which keeps
    // getRoot as the item view. Passing true requires a non-null parent, since addView is called
    // on it.
    ItemStory3DialogueCommentBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}

/*
 * Binds the item_notification_comment layout: avatar, name, badges and labels, comment text,
 * images and audio, a quoted reply card, a like include, a more button and an unread dot. inflate
 * looks each view up by id in a fixed order inside a labeled block, and the first absent one ends
 * the block with its resource name reported. The like area is an include, so its view is wrapped
 * in IncludeCommonLikeLayoutBinding rather than kept as a plain view. The getters at the end
 * return existing fields under other names, so two names can refer to one view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.fresco.MultipleDraweeView;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.media.widget.audioplayer.AudioPlayerButton;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemNotificationCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AudioPlayerButton audioPlayButton;

  @NonNull
  public final AvatarWidgetView avatarWidgetView;

  @NonNull
  public final BadgesLayout badgeListView;

  @NonNull
  public final SkyStateButton collectionLabelView;

  @NonNull
  public final AudioPlayerButton commentReplyAudioView;

  @NonNull
  public final SimpleDraweeView commentReplyImageView;

  @NonNull
  public final CardRelativeLayout commentReplyLayout;

  @NonNull
  public final TextView commentReplyTextView;

  @NonNull
  public final TextView createTimeView;

  @NonNull
  public final SimpleDraweeView milerexBadgeView;

  /**
   * Nested binding for the like include; its own views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final IncludeCommonLikeLayoutBinding likeLayoutBinding;

  @NonNull
  public final MultipleDraweeView multiImageView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SkyStateButton notificationView;

  @NonNull
  public final SkyStateButton roleLabelView;

  @NonNull
  public final TextView textView;

  /**
   * Declared as plain View, so any view type with id more_button satisfies the lookup.
   */
  @NonNull
  public final View moreButton;

  /**
   * Also a plain View, so the lookup places no constraint on the dot's widget type.
   */
  @NonNull
  public final View unreadDotView;

  @NonNull
  public final SimpleDraweeView imageView;

  private ItemNotificationCommentBinding(@NonNull LinearLayout rootView,
      @NonNull AudioPlayerButton audioPlayButton, @NonNull AvatarWidgetView avatarWidgetView,
      @NonNull LinearLayout badgeLayout, @NonNull BadgesLayout badgeListView,
      @NonNull SkyStateButton collectionLabelView,
      @NonNull AudioPlayerButton commentReplyAudioView,
      @NonNull SimpleDraweeView commentReplyImageView,
      @NonNull CardRelativeLayout commentReplyLayout, @NonNull TextView commentReplyTextView,
      @NonNull TextView createTimeView, @NonNull SimpleDraweeView milerexBadgeView,
      @NonNull IncludeCommonLikeLayoutBinding likeLayoutBinding,
      @NonNull MultipleDraweeView multiImageView, @NonNull TextView nameView,
      @NonNull SkyStateButton notificationView, @NonNull SkyStateButton roleLabelView,
      @NonNull TextView textView, @NonNull View moreButton, @NonNull View unreadDotView, @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.audioPlayButton = audioPlayButton;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.collectionLabelView = collectionLabelView;
    this.commentReplyAudioView = commentReplyAudioView;
    this.commentReplyImageView = commentReplyImageView;
    this.commentReplyLayout = commentReplyLayout;
    this.commentReplyTextView = commentReplyTextView;
    this.createTimeView = createTimeView;
    this.milerexBadgeView = milerexBadgeView;
    this.likeLayoutBinding = likeLayoutBinding;
    this.multiImageView = multiImageView;
    this.nameView = nameView;
    this.notificationView = notificationView;
    this.roleLabelView = roleLabelView;
    this.textView = textView;
    this.moreButton = moreButton;
    this.unreadDotView = unreadDotView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated detached from parent; parent only provides layout parameters.
    View root = inflater.inflate(R.layout.item_notification_comment, parent, false);
    // Holds the id of the current lookup, so after an early break it names the first view that was
    // absent.
    int id;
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

      // badge_layout is required like every other id here; if it is absent, inflate fails even
      // when all other views exist.
      id = R.id.badge_layout;
      LinearLayout badgeLayout = ViewBindings.findChildViewById(root, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeListView = ViewBindings.findChildViewById(root, id);
      if (badgeListView == null) {
        break missingId;
      }

      id = R.id.collection_label_view;
      SkyStateButton collectionLabelView = ViewBindings.findChildViewById(root, id);
      if (collectionLabelView == null) {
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

      id = R.id.create_time_view;
      TextView createTimeView = ViewBindings.findChildViewById(root, id);
      if (createTimeView == null) {
        break missingId;
      }

      id = R.id.milerex_badge_view;
      SimpleDraweeView milerexBadgeView = ViewBindings.findChildViewById(root, id);
      if (milerexBadgeView == null) {
        break missingId;
      }

      // The include's view is checked for null before it is wrapped, so bind always receives a
      // real view.
      id = R.id.like_layout;
      View likeLayout = ViewBindings.findChildViewById(root, id);
      if (likeLayout == null) {
        break missingId;
      }
      // Built mid-sequence; if any later lookup fails, this nested binding is discarded along with
      // the partial results.
      IncludeCommonLikeLayoutBinding likeLayoutBinding = IncludeCommonLikeLayoutBinding.bind(likeLayout);

      id = R.id.multi_image_view;
      MultipleDraweeView multiImageView = ViewBindings.findChildViewById(root, id);
      if (multiImageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.notification_view;
      SkyStateButton notificationView = ViewBindings.findChildViewById(root, id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.role_label_view;
      SkyStateButton roleLabelView = ViewBindings.findChildViewById(root, id);
      if (roleLabelView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.more_button;
      View moreButton = ViewBindings.findChildViewById(root, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.unread_dot_view;
      View unreadDotView = ViewBindings.findChildViewById(root, id);
      if (unreadDotView == null) {
        break missingId;
      }

      // Last lookup in the chain; reaching the return below means all twenty ids were found.
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      // Arguments are matched by position, and several share a type: three SkyStateButtons, four
      // TextViews, three SimpleDraweeViews. A swap among them still compiles but binds the wrong
      // view, so this order must follow the constructor's parameter list exactly.
      return new ItemNotificationCommentBinding((LinearLayout) root, audioPlayButton,
          avatarWidgetView, badgeLayout, badgeListView, collectionLabelView,
          commentReplyAudioView, commentReplyImageView, commentReplyLayout, commentReplyTextView,
          createTimeView, milerexBadgeView, likeLayoutBinding, multiImageView, nameView,
          notificationView, roleLabelView, textView, moreButton, unreadDotView, imageView);
    }
    // Example: with only collection_label_view absent, the first four lookups succeed and the
    // break follows id = R.id.collection_label_view, so that name ends the message.
    String missingId = root.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemNotificationCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemNotificationCommentBinding binding = inflate(inflater, parent);
    // parent must be non-null whenever this flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read roleLabelView under the name roleButton. */
  @NonNull
  public SkyStateButton getRoleButton() {
    // Returns the same instance as roleLabelView.
    return roleLabelView;
  }

  /** Callers read audioPlayButton under the name audioPlayerButton. */
  @NonNull
  public AudioPlayerButton getAudioPlayerButton() {
    // Same object as the audioPlayButton field; no second view is involved.
    return audioPlayButton;
  }

  /** Callers read multiImageView under the name imageGridView. */
  @NonNull
  public MultipleDraweeView getImageGridView() {
    // Returns the multiImageView field itself.
    return multiImageView;
  }

  /** Callers read commentReplyLayout under the name replyLayout. */
  @NonNull
  public CardRelativeLayout getReplyLayout() {
    // Returns commentReplyLayout unchanged.
    return commentReplyLayout;
  }

  /** Callers read createTimeView under the name infoTextView. */
  @NonNull
  public TextView getInfoTextView() {
    // The same TextView that is bound to create_time_view.
    return createTimeView;
  }
}

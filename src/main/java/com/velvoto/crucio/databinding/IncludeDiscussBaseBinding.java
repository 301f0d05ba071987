/*
 * Holds typed references to the views of a discussion item layout whose root is a FrameLayout. The
 * static bind method looks up each required child by id in a fixed order and hands the nested like
 * area to its own binding. The instance is built only after every lookup succeeds; otherwise the
 * first view not found aborts binding with an exception naming its resource. Two getters expose
 * the nested binding and the image view under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.fresco.FansBadgeView;
import com.velvoto.crucio.ui.fresco.MultipleDraweeView;
import com.velvoto.crucio.view.widget.AvatarWidgetView;
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.text.ExpandableTextView;

public final class IncludeDiscussBaseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarWidgetView avatarView;

  @NonNull
  public final BadgesLayout badgesLayout;

  /**
   * Filled from R.id.title_view, not R.id.name_view; the view with id name_view is stored in
   * replyCountView instead.
   */
  @NonNull
  public final TextView nameView;

  /**
   * Filled from R.id.date_view.
   */
  @NonNull
  public final TextView timeView;

  /**
   * Filled from R.id.description_view.
   */
  @NonNull
  public final ExpandableTextView contentView;

  @NonNull
  public final FansBadgeView fansBadgeView;

  @NonNull
  public final SimpleDraweeView avatarCoverView;

  /**
   * Not a view itself but the binding built from the child with id story_like_base.
   */
  @NonNull
  public final IncludeStoryLikeLayoutBinding storyLikeBinding;

  @NonNull
  public final MultipleDraweeView imagesView;

  /**
   * Filled from R.id.name_view, so the field name and the resource name differ.
   */
  @NonNull
  public final TextView replyCountView;

  /**
   * Private, so instances come only from bind, which passes a found, non-null view for every
   * argument.
   */
  private IncludeDiscussBaseBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarWidgetView avatarView, @NonNull BadgesLayout badgesLayout,
      @NonNull TextView nameView, @NonNull TextView timeView,
      @NonNull ExpandableTextView contentView, @NonNull FansBadgeView fansBadgeView,
      @NonNull SimpleDraweeView avatarCoverView,
      @NonNull IncludeStoryLikeLayoutBinding storyLikeBinding,
      @NonNull MultipleDraweeView imagesView, @NonNull TextView replyCountView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.badgesLayout = badgesLayout;
    this.nameView = nameView;
    this.timeView = timeView;
    this.contentView = contentView;
    this.fansBadgeView = fansBadgeView;
    this.avatarCoverView = avatarCoverView;
    this.storyLikeBinding = storyLikeBinding;
    this.imagesView = imagesView;
    this.replyCountView = replyCountView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The same object that was passed to bind, cast to FrameLayout.
    return rootView;
  }

  @NonNull
  public static IncludeDiscussBaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup assigns id before searching, so after a break id holds the failing one. For
    // example, if date_view is absent, the first three lookups succeed and id is R.id.date_view
    // when the exception is built.
    missingId: {
      id = R.id.avatar_widget_view;
      // The lookup searches the descendants of rootView for the id, so a matching view nested at
      // any depth is accepted.
      AvatarWidgetView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.badges_layout;
      BadgesLayout badgesLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgesLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.description_view;
      ExpandableTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.fans_badge_view;
      FansBadgeView fansBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (fansBadgeView == null) {
        break missingId;
      }

      id = R.id.avatar_cover_view;
      SimpleDraweeView avatarCoverView = ViewBindings.findChildViewById(rootView, id);
      if (avatarCoverView == null) {
        break missingId;
      }

      id = R.id.story_like_base;
      View storyLikeBase = ViewBindings.findChildViewById(rootView, id);
      if (storyLikeBase == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a failure inside the nested binding surfaces first
      // even if images_view or name_view are also missing.
      IncludeStoryLikeLayoutBinding storyLikeBinding = IncludeStoryLikeLayoutBinding.bind(storyLikeBase);

      id = R.id.images_view;
      MultipleDraweeView imagesView = ViewBindings.findChildViewById(rootView, id);
      if (imagesView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView replyCountView = ViewBindings.findChildViewById(rootView, id);
      if (replyCountView == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed; a root that is not a FrameLayout fails
      // here with a ClassCastException rather than the missing-view exception.
      return new IncludeDiscussBaseBinding((FrameLayout) rootView, avatarView, badgesLayout,
          nameView, timeView, contentView, fansBadgeView, avatarCoverView, storyLikeBinding,
          imagesView, replyCountView);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read storyLikeBinding under the name likeLayout. */
  @NonNull
  public IncludeStoryLikeLayoutBinding getLikeLayout() {
    return storyLikeBinding;
  }

  /** Callers read imagesView under the name multiImageView. */
  @NonNull
  public MultipleDraweeView getMultiImageView() {
    return imagesView;
  }
}

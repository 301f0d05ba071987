/*
 * Binds the views of a discussion item: avatar, name, badges, fan badge, expandable text with its
 * collapse toggle, multiple images, like animation and count, and the comment and more controls.
 * bind is the only way to build an instance here. It looks up each of twelve views by id under the
 * given root, in a fixed order, and either returns a binding holding all of them or throws an
 * exception that names the first id it could not find.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.fresco.FansBadgeView;
import com.velvoto.crucio.ui.fresco.MultipleDraweeView;
import com.velvoto.crucio.view.widget.AvatarWidgetView;
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout;
import com.velvoto.crucio.view.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.text.ExpandableTextView;
import li.etc.skywidget.button.SkyStateButton;

public final class IncludeDiscussBaseNightBinding implements ViewBinding {
  private final FrameLayout root;

  public final AvatarWidgetView avatarWidgetView;

  public final BadgesLayout badgeListView;

  public final SkyStateButton commentView;

  public final TextView expandCollapseView;

  public final TextView expandableTextView;

  public final ExpandableTextView expandableView;

  public final FansBadgeView fansBadgeView;

  public final SkyStateButton likeCountView;

  public final LikeV5AnimatedView likeView;

  public final AppCompatImageView moreView;

  public final MultipleDraweeView multiImageView;

  public final TextView nameView;

  private IncludeDiscussBaseNightBinding(FrameLayout root, AvatarWidgetView avatarWidgetView,
      BadgesLayout badgeListView, SkyStateButton commentView, TextView expandCollapseView,
      TextView expandableTextView, ExpandableTextView expandableView,
      FansBadgeView fansBadgeView, SkyStateButton likeCountView, LikeV5AnimatedView likeView,
      AppCompatImageView moreView, MultipleDraweeView multiImageView, TextView nameView) {
    this.root = root;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.commentView = commentView;
    this.expandCollapseView = expandCollapseView;
    this.expandableTextView = expandableTextView;
    this.expandableView = expandableView;
    this.fansBadgeView = fansBadgeView;
    this.likeCountView = likeCountView;
    this.likeView = likeView;
    this.moreView = moreView;
    this.multiImageView = multiImageView;
    this.nameView = nameView;
  }

  @Override
  public FrameLayout getRoot() {
    return this.root;
  }

  /**
   * Requires rootView to be a FrameLayout whose tree holds all twelve ids, since findViewById
   * searches rootView and its descendants. If rootView is not a FrameLayout, the cast at the end
   * throws ClassCastException, but only after every lookup has succeeded.
   */
  public static IncludeDiscussBaseNightBinding bind(View rootView) {
    // Set before each lookup, so when the block is left early it still names the view that failed.
    // Java also needs it definitely assigned before it is read after the block, which the first
    // assignment inside the block guarantees.
    int id;
    // Leaves the block with the id of the first view that was not found.
    missingId: {
      id = R.id.avatar_widget_view;
      AvatarWidgetView avatarWidgetView = rootView.findViewById(id);
      if (avatarWidgetView == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeListView = rootView.findViewById(id);
      if (badgeListView == null) {
        break missingId;
      }

      id = R.id.comment_view;
      SkyStateButton commentView = rootView.findViewById(id);
      if (commentView == null) {
        break missingId;
      }

      // Field names and resource ids differ here and for moreView: expandCollapseView is found by
      // R.id.expand_collapse, and moreView by R.id.more.
      id = R.id.expand_collapse;
      TextView expandCollapseView = rootView.findViewById(id);
      if (expandCollapseView == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableTextView = rootView.findViewById(id);
      if (expandableTextView == null) {
        break missingId;
      }

      id = R.id.expandable_view;
      ExpandableTextView expandableView = rootView.findViewById(id);
      if (expandableView == null) {
        break missingId;
      }

      id = R.id.fans_badge_view;
      FansBadgeView fansBadgeView = rootView.findViewById(id);
      if (fansBadgeView == null) {
        break missingId;
      }

      id = R.id.like_count_view;
      SkyStateButton likeCountView = rootView.findViewById(id);
      if (likeCountView == null) {
        break missingId;
      }

      id = R.id.like_view;
      LikeV5AnimatedView likeView = rootView.findViewById(id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageView moreView = rootView.findViewById(id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.multi_image_view;
      MultipleDraweeView multiImageView = rootView.findViewById(id);
      if (multiImageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the constructor arguments follow the
      // same order as the lookups.
      return new IncludeDiscussBaseNightBinding((FrameLayout) rootView, avatarWidgetView,
          badgeListView, commentView, expandCollapseView, expandableTextView, expandableView,
          fansBadgeView, likeCountView, likeView, moreView, multiImageView, nameView);
    }
    // Example: if comment_view is absent, the first two lookups succeed, id holds
    // R.id.comment_view when the block breaks, and the message reads "Missing required view with
    // ID: " followed by that resource's full name in the package:type/entry form that
    // getResourceName returns. Because lookups stop at the first failure, any later missing views
    // are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

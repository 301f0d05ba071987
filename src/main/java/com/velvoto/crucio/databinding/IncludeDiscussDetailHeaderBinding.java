/*
 * Binds the discuss detail header layout: bind looks up each required child below a
 * ConstraintLayout root in a fixed order, wraps the two included sub-layouts in their own binding
 * classes, and passes everything to the private constructor. If a lookup finds nothing, bind stops
 * there, names the missing id through Logger2.i and returns null, so callers must handle a null
 * result. The built object holds final references that getRoot and getCommonLikeLayout return
 * without further lookup.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.user.FollowUserStrokeButtonV2;
import com.velvoto.crucio.ui.fresco.FansBadgeView;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgeTextLayout;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeDiscussDetailHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AvatarWidgetView avatarWidgetView;

  public final BadgesLayout badgeListView;

  public final SkyStateButton collectionLabelView;

  public final TextView contentText;

  public final TextView createTimeView;

  /**
   * Built by IncludeDiscussImageLayoutBinding.bind on the discuss_image_layout child; null when
   * that nested bind found one of its own children missing.
   */
  public final IncludeDiscussImageLayoutBinding discussImageLayout;

  public final FansBadgeView fansBadgeView;

  public final SimpleDraweeView milerexBadgeView;

  public final FollowUserStrokeButtonV2 followButton;

  /**
   * Holds whatever IncludeCommonLikeLayoutBinding.bind returned for the like_layout child.
   */
  public final IncludeCommonLikeLayoutBinding likeLayout;

  public final TextView nameView;

  public final SkyStateButton roleLabelView;

  /**
   * Arguments match by position and several share a type, such as the three TextViews, so swapping
   * contentText and createTimeView in bind's call would compile and bind each field to the other's
   * view.
   */
  private IncludeDiscussDetailHeaderBinding(ConstraintLayout rootView,
      AvatarWidgetView avatarWidgetView, BadgesLayout badgeListView,
      SkyStateButton collectionLabelView, TextView contentText,
      TextView createTimeView, IncludeDiscussImageLayoutBinding discussImageLayout,
      FansBadgeView fansBadgeView, SimpleDraweeView milerexBadgeView,
      FlexboxLayout flexBoxLayout, FollowUserStrokeButtonV2 followButton,
      IncludeCommonLikeLayoutBinding likeLayout, BadgeTextLayout nameLayout,
      TextView nameView, ConstraintLayout rightLayout, SkyStateButton roleLabelView) {
    this.rootView = rootView;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.collectionLabelView = collectionLabelView;
    this.contentText = contentText;
    this.createTimeView = createTimeView;
    this.discussImageLayout = discussImageLayout;
    this.fansBadgeView = fansBadgeView;
    this.milerexBadgeView = milerexBadgeView;
    this.followButton = followButton;
    this.likeLayout = likeLayout;
    this.nameView = nameView;
    this.roleLabelView = roleLabelView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeDiscussDetailHeaderBinding bind(View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Each break skips the return and falls to the error path with id still holding the id just
    // tried; e.g. if avatar_widget_view is found but badge_list_view is not, id equals
    // R.id.badge_list_view and the message names that view.
    missingId: {
      id = R.id.avatar_widget_view;
      // findChildViewById returns null when no descendant of rootView carries the id; a view that
      // exists with a different class instead fails with ClassCastException on this assignment.
      AvatarWidgetView avatarWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidgetView == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeListView = ViewBindings.findChildViewById(rootView, id);
      if (badgeListView == null) {
        break missingId;
      }

      id = R.id.collection_label_view;
      SkyStateButton collectionLabelView = ViewBindings.findChildViewById(rootView, id);
      if (collectionLabelView == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.create_time_view;
      TextView createTimeView = ViewBindings.findChildViewById(rootView, id);
      if (createTimeView == null) {
        break missingId;
      }

      id = R.id.discuss_image_layout;
      View discussImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (discussImageLayout == null) {
        break missingId;
      }
      // The included view gets its own binding class; if that nested bind returns null, the header
      // can still be built, with discussImageLayout set to null.
      IncludeDiscussImageLayoutBinding binddiscussImageLayout = IncludeDiscussImageLayoutBinding.bind(discussImageLayout);

      id = R.id.fans_badge_view;
      FansBadgeView fansBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (fansBadgeView == null) {
        break missingId;
      }

      id = R.id.milerex_badge_view;
      SimpleDraweeView milerexBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (milerexBadgeView == null) {
        break missingId;
      }

      // flex_box_layout, and later name_layout and right_layout, are required as well: a missing
      // one makes bind return null.
      id = R.id.flex_box_layout;
      FlexboxLayout flexBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexBoxLayout == null) {
        break missingId;
      }

      id = R.id.follow_button;
      FollowUserStrokeButtonV2 followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.like_layout;
      View likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }
      IncludeCommonLikeLayoutBinding binddlikeLayout = IncludeCommonLikeLayoutBinding.bind(likeLayout);

      id = R.id.name_layout;
      BadgeTextLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.right_layout;
      ConstraintLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.role_label_view;
      SkyStateButton roleLabelView = ViewBindings.findChildViewById(rootView, id);
      if (roleLabelView == null) {
        break missingId;
      }

      // The cast runs only after every child was found and throws ClassCastException if rootView
      // is not a ConstraintLayout, rather than returning null.
      return new IncludeDiscussDetailHeaderBinding((ConstraintLayout) rootView, avatarWidgetView,
          badgeListView, collectionLabelView, contentText, createTimeView, binddiscussImageLayout,
          fansBadgeView, milerexBadgeView, flexBoxLayout, followButton, binddlikeLayout,
          nameLayout, nameView, rightLayout, roleLabelView);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read likeLayout under the name commonLikeLayout. */
  public IncludeCommonLikeLayoutBinding getCommonLikeLayout() {
    // Same instance as the public likeLayout field; no lookup happens here.
    return likeLayout;
  }
}

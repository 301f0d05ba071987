/*
 * Wraps a moment header, whose root must be a ConstraintLayout, exposing the avatar widget, badge
 * list, time text, badge image, follow button and name text. The static bind checks eight ids in
 * order, stops at the first one missing, reports its resource name and returns null. Otherwise it
 * builds the binding through the private constructor. Trailing accessors return existing fields
 * under alternate names, and some fields are reachable under more than one.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.user.FollowUserStrokeButtonV2;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgeTextLayout;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import unnamed.Logger2;

public final class IncludeMomentHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarWidgetView avatarWidget;

  @NonNull
  public final BadgesLayout badgeList;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final SimpleDraweeView milerexBadge;

  @NonNull
  public final FollowUserStrokeButtonV2 followButton;

  @NonNull
  public final TextView nameView;

  /**
   * nameLayout and rightLayout are accepted but not stored. bind still requires name_layout and
   * right_layout, so either one missing makes bind return null.
   */
  private IncludeMomentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWidgetView avatarWidget, @NonNull BadgesLayout badgeList,
      @NonNull TextView createTime, @NonNull SimpleDraweeView milerexBadge,
      @NonNull FollowUserStrokeButtonV2 followButton, @NonNull BadgeTextLayout nameLayout,
      @NonNull TextView nameView, @NonNull ConstraintLayout rightLayout) {
    this.rootView = rootView;
    this.avatarWidget = avatarWidget;
    this.badgeList = badgeList;
    this.createTime = createTime;
    this.milerexBadge = milerexBadge;
    this.followButton = followButton;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static IncludeMomentHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path when a required view is missing.
    int id;
    missingId: {
      id = R.id.avatar_widget_view;
      AvatarWidgetView avatarWidget = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidget == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeList = ViewBindings.findChildViewById(rootView, id);
      if (badgeList == null) {
        break missingId;
      }

      id = R.id.create_time_view;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      // The milerex badge view must be a SimpleDraweeView; a different class under this id throws
      // at this assignment instead of reaching the missing-id report.
      id = R.id.milerex_badge_view;
      SimpleDraweeView milerexBadge = ViewBindings.findChildViewById(rootView, id);
      if (milerexBadge == null) {
        break missingId;
      }

      // This lookup uses the follow_button id but assigns to FollowUserStrokeButtonV2. The layout
      // bound here must place that class under follow_button, or the assignment throws
      // ClassCastException.
      id = R.id.follow_button;
      FollowUserStrokeButtonV2 followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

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

      // right_layout is checked last. When it is missing, the seven earlier lookups have already
      // succeeded and its name is the one reported.
      id = R.id.right_layout;
      ConstraintLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      return new IncludeMomentHeaderBinding((ConstraintLayout) rootView, avatarWidget, badgeList,
          createTime, milerexBadge, followButton, nameLayout, nameView, rightLayout);
    }
    // Entered only through a break, so id is the first id that was not found. getResourceName
    // converts it to a readable name for the error report.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read avatarWidget under the name avatarView. */
  @NonNull
  public AvatarWidgetView getAvatarView() {
    return avatarWidget;
  }

  /** Callers read milerexBadge under the name milerexBadgeView. */
  @NonNull
  public SimpleDraweeView getMilerexBadgeView() {
    return milerexBadge;
  }

  /** Callers read badgeList under the name badgeListView. */
  @NonNull
  public BadgesLayout getBadgeListView() {
    return badgeList;
  }

  /** Callers read nameView under the name nameText. */
  @NonNull
  public TextView getNameText() {
    return nameView;
  }

  /** Callers read createTime under the name timeText. */
  @NonNull
  public TextView getTimeText() {
    return createTime;
  }

  /** Callers read createTime under the name timeView. */
  @NonNull
  public TextView getTimeView() {
    return createTime;
  }
}

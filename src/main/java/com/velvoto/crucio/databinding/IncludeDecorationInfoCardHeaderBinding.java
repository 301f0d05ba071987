/*
 * Binds the header of a decoration info card whose root is a FrameLayout, giving access to the
 * avatar, badge list, gender icon, card image, invite code, location and name views. bind checks
 * eight ids in sequence, including name_layout, and returns null after logging the first one it
 * cannot find. Only when all eight exist does it cast the root and build the binding. The
 * constructor is private, so bind is the only way to get an instance.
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
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgeTextLayout;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class IncludeDecorationInfoCardHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarWidgetView avatarView;

  @NonNull
  public final BadgesLayout badgeListView;

  @NonNull
  public final SkyStateImageView genderView;

  @NonNull
  public final SimpleDraweeView infoCardView;

  @NonNull
  public final CyveNia inviteCodeView;

  @NonNull
  public final SkyStateButton locationView;

  @NonNull
  public final TextView nameView;

  private IncludeDecorationInfoCardHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarWidgetView avatarView, @NonNull BadgesLayout badgeListView,
      @NonNull SkyStateImageView genderView, @NonNull SimpleDraweeView infoCardView,
      @NonNull CyveNia inviteCodeView, @NonNull SkyStateButton locationView,
      @NonNull BadgeTextLayout nameLayout, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.badgeListView = badgeListView;
    this.genderView = genderView;
    this.infoCardView = infoCardView;
    this.inviteCodeView = inviteCodeView;
    this.locationView = locationView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Checks run in the order avatar_view, badge_list_view, gender_view, info_card_view,
   * invite_code_view, location_view, name_layout, name_view. For example, if only name_view is
   * missing, the seven earlier lookups all run before the break reports name_view.
   */
  public static IncludeDecorationInfoCardHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_view;
      AvatarWidgetView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeListView = ViewBindings.findChildViewById(rootView, id);
      if (badgeListView == null) {
        break missingId;
      }

      id = R.id.gender_view;
      SkyStateImageView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.info_card_view;
      SimpleDraweeView infoCardView = ViewBindings.findChildViewById(rootView, id);
      if (infoCardView == null) {
        break missingId;
      }

      id = R.id.invite_code_view;
      // The child under invite_code_view must be a CyveNia. A view of another class with this id
      // raises ClassCastException at this assignment rather than producing null.
      CyveNia inviteCodeView = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeView == null) {
        break missingId;
      }

      id = R.id.location_view;
      SkyStateButton locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      // name_layout is required like every other id here, so its absence makes bind return null.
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

      return new IncludeDecorationInfoCardHeaderBinding((FrameLayout) rootView, avatarView,
          badgeListView, genderView, infoCardView, inviteCodeView, locationView, nameLayout,
          nameView);
    }
    // Resolving the name uses the Resources supplied by the root view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

/*
 * Binds the member profile header, whose root is a FrameLayout, giving typed access to its avatar,
 * counts, badges, name, signature, follow, message, remark and member controls. bind performs
 * twenty-three child lookups in a fixed order and builds the binding only if every one succeeds.
 * Otherwise it logs the resource name of the first id that failed and returns null. The getters at
 * the end return existing fields under the names callers use, so they hold no state of their own
 * and return the same objects as the public fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.user.FollowUserButtonV2;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgeTextLayout;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class IncludeProfileMemberHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found under avatar_widget_view, which bind resolves last and passes as the final constructor
   * argument. It is separate from avatarView, which bind takes from avatar_view as an
   * AvatarWidgetView.
   */
  @NonNull
  public final SimpleDraweeView avatarWidgetView;

  @NonNull
  public final AvatarWidgetView avatarView;

  /**
   * Typed only as View, so any widget under background_mask_view satisfies bind; callers must cast
   * it to use subclass methods.
   */
  @NonNull
  public final View backgroundMaskView;

  @NonNull
  public final SimpleDraweeView milerexBadgeView;

  /**
   * Comes from follow_count_view. getFollowingCountView returns this field, not followerCountView.
   */
  @NonNull
  public final AppCompatTextView followCountView;

  /**
   * Comes from follower_count_view; no getter aliases this one.
   */
  @NonNull
  public final AppCompatTextView followerCountView;

  @NonNull
  public final SkyStateImageView genderView;

  @NonNull
  public final SimpleDraweeView infoCardView;

  @NonNull
  public final SkyStateButton locationView;

  @NonNull
  public final FollowUserButtonV2 profileFollowView;

  @NonNull
  public final SkyStateButton profileUserBadgeWall;

  @NonNull
  public final BadgesLayout profileUserIconBadgeListView;

  @NonNull
  public final SkyStateButton profileUserInviteCodeView;

  @NonNull
  public final BadgesLayout profileUserNameIdBadgeListView;

  @NonNull
  public final TextView profileUserNameView;

  @NonNull
  public final TextView profileUserSignatureView;

  @NonNull
  public final AppStyleButton sendMessageView;

  @NonNull
  public final AppCompatTextView totalClickCountView;

  /**
   * remarkView and memberButton share the SkyStateButton type with locationView,
   * profileUserBadgeWall and profileUserInviteCodeView, so only their ids in bind tell these five
   * apart.
   */
  @NonNull
  public final SkyStateButton remarkView;

  @NonNull
  public final SkyStateButton memberButton;

  /**
   * Private, so only bind can create an instance, and bind has already null-checked every
   * argument. Many parameters share a type: five SkyStateButtons, three AppCompatTextViews, three
   * SimpleDraweeViews, two BadgesLayouts and two TextViews. A swapped argument in bind would
   * therefore still compile, so the call there must follow this list exactly.
   */
  private IncludeProfileMemberHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarWidgetView avatarView, @NonNull View backgroundMaskView,
      @NonNull SimpleDraweeView milerexBadgeView, @NonNull AppCompatTextView followCountView,
      @NonNull AppCompatTextView followerCountView, @NonNull SkyStateImageView genderView,
      @NonNull SimpleDraweeView infoCardView, @NonNull SkyStateButton locationView,
      @NonNull LinearLayout profileCountLayout, @NonNull FollowUserButtonV2 profileFollowView,
      @NonNull ConstraintLayout profileTagView, @NonNull SkyStateButton profileUserBadgeWall,
      @NonNull BadgesLayout profileUserIconBadgeListView,
      @NonNull SkyStateButton profileUserInviteCodeView,
      @NonNull BadgesLayout profileUserNameIdBadgeListView,
      @NonNull BadgeTextLayout profileUserNameLayout, @NonNull TextView profileUserNameView,
      @NonNull TextView profileUserSignatureView, @NonNull AppStyleButton sendMessageView,
      @NonNull AppCompatTextView totalClickCountView, @NonNull SkyStateButton remarkView,
      @NonNull SkyStateButton memberButton,
      @NonNull SimpleDraweeView avatarWidgetView) {
    // Fields are assigned in declaration order, not parameter order, so avatarWidgetView, the
    // final parameter, is stored right after the root.
    this.rootView = rootView;
    this.avatarWidgetView = avatarWidgetView;
    this.avatarView = avatarView;
    this.backgroundMaskView = backgroundMaskView;
    this.milerexBadgeView = milerexBadgeView;
    this.followCountView = followCountView;
    this.followerCountView = followerCountView;
    this.genderView = genderView;
    this.infoCardView = infoCardView;
    this.locationView = locationView;
    this.profileFollowView = profileFollowView;
    this.profileUserBadgeWall = profileUserBadgeWall;
    this.profileUserIconBadgeListView = profileUserIconBadgeListView;
    this.profileUserInviteCodeView = profileUserInviteCodeView;
    this.profileUserNameIdBadgeListView = profileUserNameIdBadgeListView;
    this.profileUserNameView = profileUserNameView;
    this.profileUserSignatureView = profileUserSignatureView;
    this.sendMessageView = sendMessageView;
    this.totalClickCountView = totalClickCountView;
    this.remarkView = remarkView;
    this.memberButton = memberButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null on a missing child rather than throwing, so callers must check before reading any
   * field.
   */
  public static IncludeProfileMemberHeaderBinding bind(@NonNull View rootView) {
    // Resolve each required child; on the first missing one, report its resource name.
    int id;
    // Each break leaves id set to the lookup that just failed. The return inside the block runs
    // only when all twenty-three lookups succeed.
    missingId: {
      // Lookup order decides what gets reported. If both avatar_view and remark_view are absent,
      // id is avatar_view at the first break and remark_view is never searched.
      id = R.id.avatar_view;
      AvatarWidgetView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.background_mask_view;
      View backgroundMaskView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMaskView == null) {
        break missingId;
      }

      id = R.id.milerex_badge_view;
      SimpleDraweeView milerexBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (milerexBadgeView == null) {
        break missingId;
      }

      id = R.id.follow_count_view;
      AppCompatTextView followCountView = ViewBindings.findChildViewById(rootView, id);
      if (followCountView == null) {
        break missingId;
      }

      id = R.id.follower_count_view;
      AppCompatTextView followerCountView = ViewBindings.findChildViewById(rootView, id);
      if (followerCountView == null) {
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

      id = R.id.location_view;
      SkyStateButton locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      // profile_count_layout, profile_tag_view and profile_user_name_layout are looked up and
      // passed to the constructor like the others. A layout without any of them fails bind just as
      // one without a button would.
      id = R.id.profile_count_layout;
      LinearLayout profileCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileCountLayout == null) {
        break missingId;
      }

      id = R.id.profile_follow_view;
      FollowUserButtonV2 profileFollowView = ViewBindings.findChildViewById(rootView, id);
      if (profileFollowView == null) {
        break missingId;
      }

      id = R.id.profile_tag_view;
      ConstraintLayout profileTagView = ViewBindings.findChildViewById(rootView, id);
      if (profileTagView == null) {
        break missingId;
      }

      id = R.id.profile_user_badge_wall;
      SkyStateButton profileUserBadgeWall = ViewBindings.findChildViewById(rootView, id);
      if (profileUserBadgeWall == null) {
        break missingId;
      }

      // The two BadgesLayout lookups come from different ids, icon badges here and name id badges
      // further down, and their types alone would not catch a mix-up.
      id = R.id.profile_user_icon_badge_list_view;
      BadgesLayout profileUserIconBadgeListView = ViewBindings.findChildViewById(rootView, id);
      if (profileUserIconBadgeListView == null) {
        break missingId;
      }

      id = R.id.profile_user_invite_code_view;
      SkyStateButton profileUserInviteCodeView = ViewBindings.findChildViewById(rootView, id);
      if (profileUserInviteCodeView == null) {
        break missingId;
      }

      id = R.id.profile_user_name_id_badge_list_view;
      BadgesLayout profileUserNameIdBadgeListView = ViewBindings.findChildViewById(rootView, id);
      if (profileUserNameIdBadgeListView == null) {
        break missingId;
      }

      id = R.id.profile_user_name_layout;
      BadgeTextLayout profileUserNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileUserNameLayout == null) {
        break missingId;
      }

      id = R.id.profile_user_name_view;
      TextView profileUserNameView = ViewBindings.findChildViewById(rootView, id);
      if (profileUserNameView == null) {
        break missingId;
      }

      id = R.id.profile_user_signature_view;
      TextView profileUserSignatureView = ViewBindings.findChildViewById(rootView, id);
      if (profileUserSignatureView == null) {
        break missingId;
      }

      id = R.id.send_message_view;
      AppStyleButton sendMessageView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageView == null) {
        break missingId;
      }

      id = R.id.total_click_count_view;
      AppCompatTextView totalClickCountView = ViewBindings.findChildViewById(rootView, id);
      if (totalClickCountView == null) {
        break missingId;
      }

      id = R.id.remark_view;
      SkyStateButton remarkView = ViewBindings.findChildViewById(rootView, id);
      if (remarkView == null) {
        break missingId;
      }

      id = R.id.member_button;
      SkyStateButton memberButton = ViewBindings.findChildViewById(rootView, id);
      if (memberButton == null) {
        break missingId;
      }
      // avatar_widget_view is resolved after member_button, so it is reported only when every
      // earlier id was found.
      id = R.id.avatar_widget_view;
      SimpleDraweeView avatarWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidgetView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. A root of another type throws
      // ClassCastException after all lookups have passed, instead of logging and returning null.
      return new IncludeProfileMemberHeaderBinding((FrameLayout) rootView, avatarView,
          backgroundMaskView, milerexBadgeView, followCountView, followerCountView, genderView,
          infoCardView, locationView, profileCountLayout, profileFollowView, profileTagView,
          profileUserBadgeWall, profileUserIconBadgeListView, profileUserInviteCodeView,
          profileUserNameIdBadgeListView, profileUserNameLayout, profileUserNameView,
          profileUserSignatureView, sendMessageView, totalClickCountView, remarkView, memberButton,
          avatarWidgetView);
    }
    // The reported name comes from the id left by the failed step. For example, a missing
    // send_message_view yields a name ending in id/send_message_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read profileFollowView under the name followView. */
  @NonNull
  public FollowUserButtonV2 getFollowView() {
    return profileFollowView;
  }

  /** Callers read profileUserNameView under the name userNameView. */
  @NonNull
  public TextView getUserNameView() {
    return profileUserNameView;
  }

  /** Callers read profileUserSignatureView under the name userSignatureView. */
  @NonNull
  public TextView getUserSignatureView() {
    return profileUserSignatureView;
  }

  /** Callers read profileUserInviteCodeView under the name userCodeView. */
  @NonNull
  public SkyStateButton getUserCodeView() {
    return profileUserInviteCodeView;
  }

  /** Callers read totalClickCountView under the name clickCountView. */
  @NonNull
  public AppCompatTextView getClickCountView() {
    return totalClickCountView;
  }

  /** Callers read followCountView under the name followingCountView. */
  @NonNull
  public AppCompatTextView getFollowingCountView() {
    return followCountView;
  }
}

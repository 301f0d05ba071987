/*
 * Holds typed references to the views of a profile header layout whose root is a FrameLayout. The
 * static bind method looks up twenty child views by resource ID in a fixed order. It stops at the
 * first one it cannot find and throws a NullPointerException that carries that ID's resource name.
 * When every lookup succeeds, it passes the views to the private constructor, so each public final
 * field is set exactly once and is not null afterwards. getRoot and the extra getters only return
 * references captured during bind; nothing here inflates, attaches or changes a view.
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
import com.velvoto.crucio.view.widget.AvatarWidgetView;
import com.velvoto.crucio.view.widget.badgelayout.BadgeTextLayout;
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout;
import com.velvoto.crucio.view.widget.follow.FollowButtonV5;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardConstraintLayout;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class IncludeProfileHeaderInfoBinding implements ViewBinding {
  /**
   * The same object that was handed to bind, cast to FrameLayout; bind throws ClassCastException
   * while building the instance if the root is another view type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarWidgetView avatar;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView subLabelText;

  @NonNull
  public final SkyStateImageView genderIcon;

  @NonNull
  public final SimpleDraweeView iconImage;

  @NonNull
  public final SkyStateButton actionButton;

  /**
   * Looked up with the same ID that IncludeProfileHeaderInfoNeedLoginBinding uses for its
   * cardLayout, but typed here as CardConstraintLayout, so the layout bound here must put that
   * class under that ID.
   */
  @NonNull
  public final CardConstraintLayout cardLayout;

  @NonNull
  public final LinearLayout descContainer;

  @NonNull
  public final FollowButtonV5 bannerfollowButton;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final SkyStateButton bannerMessageButton;

  @NonNull
  public final BadgesLayout bannerSubTitleBadgesLayout;

  @NonNull
  public final SkyStateButton bannersecondaryButton;

  @NonNull
  public final BadgesLayout bannersecondarysubtitleBadgesLayout;

  @NonNull
  public final BadgeTextLayout badgeTextLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final AppStyleButton styleButton;

  @NonNull
  public final AppCompatTextView noticeText;

  /**
   * Stores each argument as given, with no null or type checks, because bind has already made
   * them. Parameters map to fields by position, so a view added to the binding needs the same slot
   * here and in the call from bind.
   */
  private IncludeProfileHeaderInfoBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarWidgetView avatar, @NonNull SimpleDraweeView backgroundImage,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView subLabelText,
      @NonNull SkyStateImageView genderIcon, @NonNull SimpleDraweeView iconImage,
      @NonNull SkyStateButton actionButton, @NonNull CardConstraintLayout cardLayout,
      @NonNull LinearLayout descContainer, @NonNull FollowButtonV5 bannerfollowButton,
      @NonNull ConstraintLayout infoLayout, @NonNull SkyStateButton bannerMessageButton,
      @NonNull BadgesLayout bannerSubTitleBadgesLayout,
      @NonNull SkyStateButton bannersecondaryButton,
      @NonNull BadgesLayout bannersecondarysubtitleBadgesLayout,
      @NonNull BadgeTextLayout badgeTextLayout, @NonNull TextView nameText,
      @NonNull TextView summaryText, @NonNull AppStyleButton styleButton,
      @NonNull AppCompatTextView noticeText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backgroundImage = backgroundImage;
    this.labelText = labelText;
    this.subLabelText = subLabelText;
    this.genderIcon = genderIcon;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.cardLayout = cardLayout;
    this.descContainer = descContainer;
    this.bannerfollowButton = bannerfollowButton;
    this.infoLayout = infoLayout;
    this.bannerMessageButton = bannerMessageButton;
    this.bannerSubTitleBadgesLayout = bannerSubTitleBadgesLayout;
    this.bannersecondaryButton = bannersecondaryButton;
    this.bannersecondarysubtitleBadgesLayout = bannersecondarysubtitleBadgesLayout;
    this.badgeTextLayout = badgeTextLayout;
    this.nameText = nameText;
    this.summaryText = summaryText;
    this.styleButton = styleButton;
    this.noticeText = noticeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root captured in bind, not a fresh lookup, so it is the same FrameLayout the
    // caller passed in.
    return rootView;
  }

  @NonNull
  public static IncludeProfileHeaderInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed and the error path can name it.
    int id;
    // Each failed lookup breaks out of this block to the code below it; only a run in which all
    // twenty views are found reaches the return. For example, if avatar and backgroundImage are
    // found but labelText is not, id is left at labelText's ID and the later lookups never run.
    missingId: {
      id = 2131362140;
      // findChildViewById searches the views inside rootView, not rootView itself. Its result is
      // cast to the declared type by assignment, so a view with this ID but another class throws
      // ClassCastException here rather than a NullPointerException.
      AvatarWidgetView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362943;
      SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131362984;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131362988;
      AppCompatTextView subLabelText = ViewBindings.findChildViewById(rootView, id);
      if (subLabelText == null) {
        break missingId;
      }

      id = 2131363026;
      SkyStateImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = 2131363112;
      SimpleDraweeView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364043;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131364450;
      CardConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = 2131364451;
      LinearLayout descContainer = ViewBindings.findChildViewById(rootView, id);
      if (descContainer == null) {
        break missingId;
      }

      id = 2131364454;
      FollowButtonV5 bannerfollowButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerfollowButton == null) {
        break missingId;
      }

      id = 2131364481;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131364484;
      SkyStateButton bannerMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerMessageButton == null) {
        break missingId;
      }

      id = 2131364485;
      BadgesLayout bannerSubTitleBadgesLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubTitleBadgesLayout == null) {
        break missingId;
      }

      id = 2131364486;
      SkyStateButton bannersecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (bannersecondaryButton == null) {
        break missingId;
      }

      id = 2131364487;
      BadgesLayout bannersecondarysubtitleBadgesLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannersecondarysubtitleBadgesLayout == null) {
        break missingId;
      }

      id = 2131364488;
      BadgeTextLayout badgeTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextLayout == null) {
        break missingId;
      }

      id = 2131364489;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364490;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131364900;
      AppStyleButton styleButton = ViewBindings.findChildViewById(rootView, id);
      if (styleButton == null) {
        break missingId;
      }

      id = 2131365335;
      AppCompatTextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after every child is found, so a missing child is
      // reported before a wrong root type would be.
      return new IncludeProfileHeaderInfoBinding((FrameLayout) rootView, avatar, backgroundImage,
          labelText, subLabelText, genderIcon, iconImage, actionButton, cardLayout,
          descContainer, bannerfollowButton, infoLayout, bannerMessageButton,
          bannerSubTitleBadgesLayout, bannersecondaryButton, bannersecondarysubtitleBadgesLayout,
          badgeTextLayout, nameText, summaryText, styleButton, noticeText);
    }
    // getResourceName turns the failed ID into its package:type/name form for the message; it
    // throws Resources.NotFoundException instead if the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even if several are absent, since
    // the block is left at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read avatar under the name avatarWidgetView. */
  @NonNull
  public AvatarWidgetView getAvatarWidgetView() {
    // Returns the same object as avatar and getAvatarWidget; no lookup happens when these getters
    // run.
    return avatar;
  }

  /** Callers read avatar under the name avatarWidget. */
  @NonNull
  public AvatarWidgetView getAvatarWidget() {
    return avatar;
  }

  /** Callers read bannerMessageButton under the name sendMessageView. */
  @NonNull
  public SkyStateButton getSendMessageView() {
    return bannerMessageButton;
  }

  /** Callers read bannerfollowButton under the name profileFollowView. */
  @NonNull
  public FollowButtonV5 getProfileFollowView() {
    // Like the other alias getters, this reads the field set in bind, so it always returns the
    // view that was present at bind time.
    return bannerfollowButton;
  }
}

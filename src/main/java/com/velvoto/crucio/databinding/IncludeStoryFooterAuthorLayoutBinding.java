/*
 * Holds references to the author section of a story footer, rooted in a CardRelativeLayout. bind
 * looks up thirteen required children by id in a fixed order and builds the binding only when
 * every one is present. Otherwise it reports the first missing id's resource name through
 * Logger2.report and returns null. The private constructor stores each view in a final field, so
 * bind is the only way to get an instance. Four getters expose existing fields under other names
 * and add no behavior.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.user.FollowUserStateButtonV2;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

public final class IncludeStoryFooterAuthorLayoutBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  /**
   * Bound from the id author_list_check_view, whose last word differs from this field's.
   */
  @NonNull
  public final AppStyleButton authorListCheckButton;

  @NonNull
  public final SimpleDraweeView authorSaysImageView;

  @NonNull
  public final TextView authorSaysLabel;

  @NonNull
  public final ExpandableTextView authorSaysTextLayout;

  /**
   * Bound from avatar_list_text and typed as SkyStateButton; IncludeStoryPageVerticalBinding reads
   * that same id name as a plain TextView.
   */
  @NonNull
  public final SkyStateButton avatarListTextButton;

  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final BadgesLayout badgeListView;

  /**
   * This and expandableTextView are looked up from the root, like every other child, not through
   * authorSaysTextLayout.
   */
  @NonNull
  public final TextView expandCollapseView;

  @NonNull
  public final TextView expandableTextView;

  @NonNull
  public final FollowUserStateButtonV2 followButton;

  /**
   * Held only as View, so a caller needs a cast for any subclass method.
   */
  @NonNull
  public final View authorBadgeLayout;

  @NonNull
  public final TextView authorNameText;

  @NonNull
  public final TextView authorSubtitleText;

  private IncludeStoryFooterAuthorLayoutBinding(@NonNull CardRelativeLayout rootView,
      @NonNull AppStyleButton authorListCheckButton,
      @NonNull SimpleDraweeView authorSaysImageView, @NonNull TextView authorSaysLabel,
      @NonNull ExpandableTextView authorSaysTextLayout,
      @NonNull SkyStateButton avatarListTextButton, @NonNull AvatarListLayout2 avatarListView,
      @NonNull BadgesLayout badgeListView, @NonNull TextView expandCollapseView,
      @NonNull TextView expandableTextView,
      @NonNull FollowUserStateButtonV2 followButton, @NonNull View authorBadgeLayout, @NonNull TextView authorNameText, @NonNull TextView authorSubtitleText) {
    // Arguments are stored as given; bind has already rejected every null.
    this.rootView = rootView;
    this.authorListCheckButton = authorListCheckButton;
    this.authorSaysImageView = authorSaysImageView;
    this.authorSaysLabel = authorSaysLabel;
    this.authorSaysTextLayout = authorSaysTextLayout;
    this.avatarListTextButton = avatarListTextButton;
    this.avatarListView = avatarListView;
    this.badgeListView = badgeListView;
    this.expandCollapseView = expandCollapseView;
    this.expandableTextView = expandableTextView;
    this.followButton = followButton;
    this.authorBadgeLayout = authorBadgeLayout;
    this.authorNameText = authorNameText;
    this.authorSubtitleText = authorSubtitleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * May return null when a child is missing, so each caller must check before use.
   */
  public static IncludeStoryFooterAuthorLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order, so the earliest missing child is the one reported: with both
      // badge_list_view and follow_button absent, only badge_list_view is logged.
      id = R.id.author_list_check_view;
      // The generic lookup is cast to AppStyleButton at this assignment, so a child of another
      // class throws ClassCastException instead of reaching the null check.
      AppStyleButton authorListCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (authorListCheckButton == null) {
        break missingId;
      }

      id = R.id.author_says_image_view;
      SimpleDraweeView authorSaysImageView = ViewBindings.findChildViewById(rootView, id);
      if (authorSaysImageView == null) {
        break missingId;
      }

      id = R.id.author_says_label;
      TextView authorSaysLabel = ViewBindings.findChildViewById(rootView, id);
      if (authorSaysLabel == null) {
        break missingId;
      }

      id = R.id.author_says_text_layout;
      ExpandableTextView authorSaysTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorSaysTextLayout == null) {
        break missingId;
      }

      id = R.id.avatar_list_text;
      SkyStateButton avatarListTextButton = ViewBindings.findChildViewById(rootView, id);
      if (avatarListTextButton == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(rootView, id);
      if (avatarListView == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeListView = ViewBindings.findChildViewById(rootView, id);
      if (badgeListView == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      TextView expandCollapseView = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseView == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandableTextView == null) {
        break missingId;
      }

      id = R.id.follow_button;
      FollowUserStateButtonV2 followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.author_badge_layout;
      View authorBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorBadgeLayout == null) {
        break missingId;
      }

      id = R.id.author_name_text;
      TextView authorNameText = ViewBindings.findChildViewById(rootView, id);
      if (authorNameText == null) {
        break missingId;
      }

      id = R.id.author_subtitle_text;
      TextView authorSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (authorSubtitleText == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; a root that is not a CardRelativeLayout
      // throws ClassCastException here.
      return new IncludeStoryFooterAuthorLayoutBinding((CardRelativeLayout) rootView,
          authorListCheckButton, authorSaysImageView, authorSaysLabel, authorSaysTextLayout,
          avatarListTextButton, avatarListView, badgeListView, expandCollapseView,
          expandableTextView, followButton, authorBadgeLayout, authorNameText, authorSubtitleText);
    }
    // id holds the id of the lookup that returned null, expanded by getResourceName into the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.report("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public CardRelativeLayout getRootLayout() {
    // Same object as getRoot, typed as CardRelativeLayout so no cast is needed.
    return rootView;
  }

  /** Callers read avatarListView under the name authorAvatarList. */
  @NonNull
  public AvatarListLayout2 getAuthorAvatarList() {
    return avatarListView;
  }

  /** Callers read badgeListView under the name authorBadges. */
  @NonNull
  public BadgesLayout getAuthorBadges() {
    return badgeListView;
  }

  /** Callers read authorSaysLabel under the name authorSaysClickArea. */
  @NonNull
  public TextView getAuthorSaysClickArea() {
    // Returns the label, not authorSaysTextLayout, so a listener attached through this name sits
    // on authorSaysLabel.
    return authorSaysLabel;
  }
}

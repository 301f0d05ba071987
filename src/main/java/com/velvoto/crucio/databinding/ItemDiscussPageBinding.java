/*
 * Binds the item_discuss_page layout, a FrameLayout holding an avatar widget, a badge list, and an
 * expandable text block with its toggle and text children. It also holds fan and milerex badges, a
 * multi-image view, name, decoration, info and extra info views, and an included like layout.
 * inflate resolves thirteen ids in a fixed order. The like layout is the one child turned into its
 * own binding through IncludeCommonLikeLayoutBinding.bind rather than stored as a raw view. Any
 * absent id stops the lookups, is logged by resource name and makes inflate return null. The
 * attaching overload can add the root to parent, and four getters give other names to existing
 * fields.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.fresco.FansBadgeView;
import com.velvoto.crucio.ui.fresco.MultipleDraweeView;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

/**
 * All fields are final; likeLayout holds a nested binding, so the views of the included layout are
 * reached through that object rather than directly here.
 */
public final class ItemDiscussPageBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AvatarWidgetView avatarWidgetView;

  public final BadgesLayout badgeListView;

  /**
   * expandCollapse and expandableText are looked up by their own ids from rootView, independently
   * of expandableView.
   */
  public final TextView expandCollapse;

  public final TextView expandableText;

  public final ExpandableTextView expandableView;

  public final FansBadgeView fansBadgeView;

  public final SimpleDraweeView milerexBadgeView;

  public final IncludeCommonLikeLayoutBinding likeLayout;

  public final MultipleDraweeView multiImageView;

  public final TextView nameView;

  public final SkyStateButton decorationView;

  @NonNull
  public final TextView infoView;

  @NonNull
  public final TextView extraInfoView;

  private ItemDiscussPageBinding(FrameLayout rootView,
      AvatarWidgetView avatarWidgetView, BadgesLayout badgeListView,
      TextView expandCollapse, TextView expandableText,
      ExpandableTextView expandableView, FansBadgeView fansBadgeView,
      SimpleDraweeView milerexBadgeView, IncludeCommonLikeLayoutBinding likeLayout,
      MultipleDraweeView multiImageView, TextView nameView, SkyStateButton decorationView, @NonNull TextView infoView, @NonNull TextView extraInfoView) {
    this.rootView = rootView;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.expandableView = expandableView;
    this.fansBadgeView = fansBadgeView;
    this.milerexBadgeView = milerexBadgeView;
    this.likeLayout = likeLayout;
    this.multiImageView = multiImageView;
    this.nameView = nameView;
    this.decorationView = decorationView;
    this.infoView = infoView;
    this.extraInfoView = extraInfoView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemDiscussPageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The parent only supplies layout params; the root comes back detached.
    View rootView = inflater.inflate(R.layout.item_discuss_page, parent, false);
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order, and the first null ends them with id
      // naming the failed view.
      id = R.id.avatar_widget_view;
      AvatarWidgetView avatarWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidgetView == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeListView = ViewBindings.findChildViewById(rootView, id);
      if (badgeListView == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      TextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.expandable_view;
      ExpandableTextView expandableView = ViewBindings.findChildViewById(rootView, id);
      if (expandableView == null) {
        break missingId;
      }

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

      id = R.id.like_layout;
      // The included layout's root is first found as a plain View, so its absence is reported
      // under like_layout just like any other child.
      View likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }
      // This line is reached only once like_layout was found, so bind never receives null from
      // this path; the constructor stores the nested binding, not the View.
      IncludeCommonLikeLayoutBinding binding_likeLayout =
          IncludeCommonLikeLayoutBinding.bind(likeLayout);

      id = R.id.multi_image_view;
      MultipleDraweeView multiImageView = ViewBindings.findChildViewById(rootView, id);
      if (multiImageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.decoration_view;
      SkyStateButton decorationView = ViewBindings.findChildViewById(rootView, id);
      if (decorationView == null) {
        break missingId;
      }

      // Both info views are required. If info_view is present but extra_info_view is absent, id
      // ends as R.id.extra_info_view and null is returned even though twelve views were found.
      id = R.id.info_view;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.extra_info_view;
      TextView extraInfoView = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout last, only after all thirteen lookups succeed; a different
      // root type would throw ClassCastException here.
      return new ItemDiscussPageBinding((FrameLayout) rootView, avatarWidgetView, badgeListView,
          expandCollapse, expandableText, expandableView, fansBadgeView, milerexBadgeView,
          binding_likeLayout, multiImageView, nameView, decorationView, infoView, extraInfoView);
    }
    // id holds the lookup that failed, for example milerex_badge_view when that is the first
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /**
   * Works like the two-argument inflate, with an optional addView of the root onto parent
   * afterwards.
   */
  public static ItemDiscussPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemDiscussPageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read avatarWidgetView under the name avatarView. */
  public AvatarWidgetView getAvatarView() {
    return avatarWidgetView;
  }

  /** Callers read badgeListView under the name badgesLayout. */
  public BadgesLayout getBadgesLayout() {
    return badgeListView;
  }

  /** Callers read multiImageView under the name imagesView. */
  @NonNull
  public MultipleDraweeView getImagesView() {
    return multiImageView;
  }

  /** Callers read expandableView under the name textView. */
  @NonNull
  public ExpandableTextView getTextView() {
    return expandableView;
  }
}

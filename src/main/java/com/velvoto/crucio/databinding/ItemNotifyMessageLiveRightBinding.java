/*
 * Binds the item_notify_message_live_right layout, a LinearLayout holding the same eleven
 * children, with the same ids and types, as the left-hand live item. Only the layout resource
 * differs. The two-argument inflate creates the tree detached and walks the ids from avatar_view
 * to tips_view, building the binding only when none comes back null. The first absent id is handed
 * by resource name to Logger2.i. The three-argument inflate adds the finished root to the parent
 * on request.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import unnamed.Logger2;

/**
 * Binds item_notify_message_live_right, which has eleven required children under a LinearLayout root.
 */
public final class ItemNotifyMessageLiveRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView createTimeView;

  @NonNull
  public final SkyStateButton inviteButton;

  @NonNull
  public final AppCompatImageView loadingIconView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SkyStateButton tagButton;

  /**
   * Both follow buttons are SkyStateButton, so the follow_view and followed_view ids are the only
   * thing separating them. A layout that exchanged the two ids would still pass these lookups.
   */
  @NonNull
  public final SkyStateButton followView;

  @NonNull
  public final SkyStateButton followedView;

  @NonNull
  public final TextView tipsView;

  private ItemNotifyMessageLiveRightBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull CardFrameLayout cardLayout,
      @NonNull SimpleDraweeView coverView, @NonNull TextView createTimeView,
      @NonNull SkyStateButton inviteButton, @NonNull AppCompatImageView loadingIconView,
      @NonNull TextView nameView, @NonNull SkyStateButton tagButton,
      @NonNull SkyStateButton followView, @NonNull SkyStateButton followedView,
      @NonNull TextView tipsView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.cardLayout = cardLayout;
    this.coverView = coverView;
    this.createTimeView = createTimeView;
    this.inviteButton = inviteButton;
    this.loadingIconView = loadingIconView;
    this.nameView = nameView;
    this.tagButton = tagButton;
    this.followView = followView;
    this.followedView = followedView;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null when any of the eleven child ids is absent, so callers must check the result.
   */
  public static ItemNotifyMessageLiveRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The inflater receives parent only to build layout params, since attachToRoot is false. The
    // root returned is therefore the layout's top element, not parent.
    View root = inflater.inflate(R.layout.item_notify_message_live_right, parent, false);
    int id;
    // Every null check breaks to the log below, and the constructor is reached only after the
    // eleventh lookup succeeds. id is set before each lookup, so it always names the child that
    // failed. For instance, if loading_icon_view is absent, the log names it, and name_view
    // through tips_view are skipped.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.card_layout;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(root, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.create_time_view;
      TextView createTimeView = ViewBindings.findChildViewById(root, id);
      if (createTimeView == null) {
        break missingId;
      }

      id = R.id.invite_button;
      SkyStateButton inviteButton = ViewBindings.findChildViewById(root, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.loading_icon_view;
      AppCompatImageView loadingIconView = ViewBindings.findChildViewById(root, id);
      if (loadingIconView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.tag_button;
      SkyStateButton tagButton = ViewBindings.findChildViewById(root, id);
      if (tagButton == null) {
        break missingId;
      }

      id = R.id.follow_view;
      SkyStateButton followView = ViewBindings.findChildViewById(root, id);
      if (followView == null) {
        break missingId;
      }

      id = R.id.followed_view;
      SkyStateButton followedView = ViewBindings.findChildViewById(root, id);
      if (followedView == null) {
        break missingId;
      }

      id = R.id.tips_view;
      TextView tipsView = ViewBindings.findChildViewById(root, id);
      if (tipsView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. Another top element type throws
      // ClassCastException even when every child was found.
      return new ItemNotifyMessageLiveRightBinding((LinearLayout) root, avatarView, cardLayout,
          coverView, createTimeView, inviteButton, loadingIconView, nameView, tagButton,
          followView, followedView, tipsView);
    }
    // getResourceName maps the int id to its package:type/entry name for the message text.
    Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static ItemNotifyMessageLiveRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Shares the lookup path of the two-argument inflate. The only extra step is adding the root
    // to parent when attachToParent is true.
    ItemNotifyMessageLiveRightBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}

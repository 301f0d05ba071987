/*
 * Binds a FrameLayout root to six children: an avatar image, a state button, a card layout, two
 * text views and a follow button. inflate creates the tree and attaches it only when asked, then
 * calls bind. bind finds each child by id in a fixed order. If all six are found, the private
 * constructor stores them in public final fields; otherwise bind throws with the resource name of
 * the first id it could not resolve.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.follow.FollowStateButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;

public final class PopupLiveFollowLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final CardConstraintLayout contentLayout;

  @NonNull
  public final FollowStateButton followButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments arrive in bind's lookup order (avatar, actionButton, contentLayout, subtitleText,
   * followButton, titleText), not field order. subtitleText and titleText are both TextView, so a
   * swap would compile unnoticed.
   */
  private PopupLiveFollowLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull SkyStateButton actionButton,
      @NonNull CardConstraintLayout contentLayout, @NonNull TextView subtitleText,
      @NonNull FollowStateButton followButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.followButton = followButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveFollowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveFollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false while passing parent gives the root layout params from
    // parent, and the same root is returned whether it is attached below or not.
    View root = inflater.inflate(2131559728, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveFollowLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131362065;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362335;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Unlike the other lookups, this id is taken by name from the imported R class; it only has
      // to match the card layout's id within this tree.
      id = R.id.content_layout;
      CardConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362517;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362846;
      // findChildViewById is generic, so the result is cast to FollowStateButton on assignment. A
      // view of another type at this id throws ClassCastException instead of breaking out.
      FollowStateButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = 2131364073;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new PopupLiveFollowLayoutBinding((FrameLayout) rootView, avatar, actionButton,
          contentLayout, subtitleText, followButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for a list item with a LinearLayout root, an action button, a follow button and an
 * included user-info layout. That include gets its own ItemIncludeCooperationUserInfoBinding.
 * inflate builds the view tree and hands it to bind. bind finds each child by id in order and
 * throws a NullPointerException naming the first missing one. getUserInfoLayout exposes the nested
 * binding.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.follow.FollowStrokeButtonV5;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemCooperationInvitedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final FollowStrokeButtonV5 followButton;

  @NonNull
  public final ItemIncludeCooperationUserInfoBinding userInfo;

  private ItemCooperationInvitedBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton actionButton, @NonNull FollowStrokeButtonV5 followButton,
      @NonNull ItemIncludeCooperationUserInfoBinding userInfo) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.followButton = followButton;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCooperationInvitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that it supplies layout params without
    // adding the view. Adding is done below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cooperation_invited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCooperationInvitedBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so that after a break it names the view that was not
    // found; checks run in the order action_button, follow_button, user_info.
    missingId: {
      id = R.id.action_button;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.follow_button;
      FollowStrokeButtonV5 followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.user_info;
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }
      // The included layout is bound through its own bind. Anything that call throws passes
      // straight through, since it lies outside the missing-id handling.
      ItemIncludeCooperationUserInfoBinding binding_userInfo = ItemIncludeCooperationUserInfoBinding.bind(userInfo);

      // Unchecked cast: a root that is not a LinearLayout throws ClassCastException.
      return new ItemCooperationInvitedBinding((LinearLayout) rootView, actionButton, followButton,
          binding_userInfo);
    }
    // Builds the message from the full resource name of the id left by the break, for example the
    // name of follow_button when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read userInfo under the name userInfoLayout. */
  @NonNull
  public ItemIncludeCooperationUserInfoBinding getUserInfoLayout() {
    return userInfo;
  }
}

/*
 * View binding for an organizer list item with a LinearLayout root, one SkyStateButton and an
 * included user-info layout bound as ItemIncludeCooperationUserInfoBinding. inflate builds the
 * tree without attaching, adds it to the parent only on request, and calls bind. bind looks up
 * children in order, throws a NullPointerException naming the first missing id, and otherwise
 * casts the root and builds the binding. Two getters expose the nested binding and the button
 * under other names.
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

import li.etc.skywidget.button.SkyStateButton;

public final class ItemCooperationOrganizerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final ItemIncludeCooperationUserInfoBinding userInfo;

  private ItemCooperationOrganizerBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton actionButton, @NonNull ItemIncludeCooperationUserInfoBinding userInfo) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCooperationOrganizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params; when attachToParent is
    // true the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_cooperation_organizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCooperationOrganizerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The actionButton field is looked up under invite_button, so a missing button makes the
      // message name invite_button, not action_button.
      id = R.id.invite_button;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.user_info;
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }
      // Delegates the include to its own binding; anything thrown there is not turned into the
      // missing-id message.
      ItemIncludeCooperationUserInfoBinding binding_userInfo = ItemIncludeCooperationUserInfoBinding.bind(userInfo);

      // Unchecked cast: a root of another type throws ClassCastException.
      return new ItemCooperationOrganizerBinding((LinearLayout) rootView, actionButton,
          binding_userInfo);
    }
    // id holds the id of whichever lookup found nothing, either invite_button or user_info, and
    // its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read userInfo under the name userInfoLayout. */
  @NonNull
  public ItemIncludeCooperationUserInfoBinding getUserInfoLayout() {
    return userInfo;
  }

  /** Callers read actionButton under the name inviteView. */
  @NonNull
  public SkyStateButton getInviteView() {
    return actionButton;
  }
}

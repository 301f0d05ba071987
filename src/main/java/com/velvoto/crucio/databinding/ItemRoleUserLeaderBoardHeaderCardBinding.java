/*
 * Binds item_role_user_leader_board_header_card, a layout whose root is itself a SimpleDraweeView.
 * There are no children to look up, and the root is the only field.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemRoleUserLeaderBoardHeaderCardBinding implements ViewBinding {
  @NonNull
  public final SimpleDraweeView rootView;

  private ItemRoleUserLeaderBoardHeaderCardBinding(@NonNull SimpleDraweeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemRoleUserLeaderBoardHeaderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_role_user_leader_board_header_card, parent, false);
    // The only failure checked is a null inflation result, logged with the plain text rootView. A
    // root of another type throws ClassCastException at the cast below.
    if (rootView == null) {
      Logger2.error("rootView");
      return null;
    }

    return new ItemRoleUserLeaderBoardHeaderCardBinding((SimpleDraweeView) rootView);
  }
}

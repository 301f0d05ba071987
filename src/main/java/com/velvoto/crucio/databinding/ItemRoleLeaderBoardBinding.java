/*
 * Binds the item_role_leader_board layout. inflate builds the view tree without attaching it,
 * looks up five required children by id in a fixed order and keeps them in final fields, so
 * callers can use the views without searching again. If a lookup fails, the resource name of the
 * first missing id goes to Logger2.error and null is returned instead of a binding. The
 * three-argument inflate wraps that result and can then add the root to the parent.
 * getLightUpButton and getBoostValueView return the same objects as roleLightView and
 * roleBoostCountView.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemRoleLeaderBoardBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot. inflate casts the inflated view to
   * ConstraintLayout, so a layout with another root type throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final CyveNia roleBoostCountView;

  @NonNull
  public final SkyStateButton roleLightView;

  /**
   * Private, so a binding exists only after inflate has found all five children non-null.
   */
  private ItemRoleLeaderBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView descView,
      @NonNull TextView nameView, @NonNull CyveNia roleBoostCountView,
      @NonNull SkyStateButton roleLightView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.descView = descView;
    this.nameView = nameView;
    this.roleBoostCountView = roleBoostCountView;
    this.roleLightView = roleLightView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemRoleLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A non-null parent with attachToRoot false only supplies layout params for the root; nothing
    // is added to parent here.
    View rootView = inflater.inflate(R.layout.item_role_leader_board, parent, false);
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.role_boost_count_view;
      CyveNia roleBoostCountView = ViewBindings.findChildViewById(rootView, id);
      if (roleBoostCountView == null) {
        break missingId;
      }

      id = R.id.role_light_view;
      SkyStateButton roleLightView = ViewBindings.findChildViewById(rootView, id);
      if (roleLightView == null) {
        break missingId;
      }

      return new ItemRoleLeaderBoardBinding((ConstraintLayout) rootView, avatarView, descView,
          nameView, roleBoostCountView, roleLightView);
    }
    // Reached only by a break, so id still holds the lookup that failed. getResourceName gives it
    // in package:type/entry form, for example ending in id/name_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemRoleLeaderBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null and this call must not return null,
    // since both are dereferenced before returning.
    ItemRoleLeaderBoardBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read roleLightView under the name lightUpButton. */
  @NonNull
  public SkyStateButton getLightUpButton() {
    return roleLightView;
  }

  /** Callers read roleBoostCountView under the name boostValueView. */
  @NonNull
  public CyveNia getBoostValueView() {
    return roleBoostCountView;
  }
}

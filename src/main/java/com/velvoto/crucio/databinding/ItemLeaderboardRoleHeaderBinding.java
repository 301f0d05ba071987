/*
 * Gives typed access to the views of the item_leaderboard_role_header layout, a ConstraintLayout
 * root with an avatar, a label and several text views. inflate builds the layout unattached, then
 * checks nine required children, including a constraint Barrier, in a fixed order, and builds the
 * binding only when all are found. On the first absent child it passes that child's resource name
 * to Logger2.error and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemLeaderboardRoleHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView fansCountView;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view under label_view must be that
   * class or a subclass for inflate to succeed.
   */
  @NonNull
  public final AppCompatTextView labelView;

  @NonNull
  public final TextView lightCountView;

  @NonNull
  public final TextView monthBoostValueView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView sourceView;

  /**
   * Called only from inflate with views already checked for null. The order of the many TextView
   * parameters must match that call, since a swap compiles silently.
   */
  private ItemLeaderboardRoleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull Barrier barrierView,
      @NonNull TextView descView, @NonNull TextView fansCountView,
      @NonNull AppCompatTextView labelView, @NonNull TextView lightCountView,
      @NonNull TextView monthBoostValueView, @NonNull TextView nameView,
      @NonNull TextView sourceView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.descView = descView;
    this.fansCountView = fansCountView;
    this.labelView = labelView;
    this.lightCountView = lightCountView;
    this.monthBoostValueView = monthBoostValueView;
    this.nameView = nameView;
    this.sourceView = sourceView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemLeaderboardRoleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only lends layout parameters to the root here; the root is returned detached for the
    // caller to attach.
    View root = inflater.inflate(R.layout.item_leaderboard_role_header, parent, false);
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.barrier_view;
      // The Barrier is a required child like the other views: if barrier_view is missing, inflate
      // returns null even though every bound text view exists.
      Barrier barrierView = ViewBindings.findChildViewById(root, id);
      if (barrierView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.fans_count_view;
      TextView fansCountView = ViewBindings.findChildViewById(root, id);
      if (fansCountView == null) {
        break missingId;
      }

      id = R.id.label_view;
      // A plain TextView under label_view would throw ClassCastException here, since the target
      // type is AppCompatTextView.
      AppCompatTextView labelView = ViewBindings.findChildViewById(root, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.light_count_view;
      TextView lightCountView = ViewBindings.findChildViewById(root, id);
      if (lightCountView == null) {
        break missingId;
      }

      id = R.id.month_boost_value_view;
      TextView monthBoostValueView = ViewBindings.findChildViewById(root, id);
      if (monthBoostValueView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.source_view;
      TextView sourceView = ViewBindings.findChildViewById(root, id);
      if (sourceView == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root for the cast; barrierView is passed in second, matching the
      // constructor's parameter list.
      return new ItemLeaderboardRoleHeaderBinding((ConstraintLayout) root, avatarView,
          barrierView, descView, fansCountView, labelView, lightCountView, monthBoostValueView,
          nameView, sourceView);
    }
    // id is the ID whose lookup broke out. For a layout lacking only source_view, the first eight
    // lookups pass and the message names source_view.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

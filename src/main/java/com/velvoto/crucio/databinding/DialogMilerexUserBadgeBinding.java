/*
 * Wraps the inflated milerex user badge dialog, a ConstraintLayout root holding avatar images, an
 * avatar list, several text views, a done button, a loading view and a Group. bind() walks the ids
 * in a fixed order, from avatar_list_view to title_view. Each successful lookup waits in a local
 * until all have passed, and then they go to the private constructor together. A missing id ends
 * the walk with a log line and a null result. Twelve of the looked-up views are held as public
 * final fields next to the root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.LoadingView2;
import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

/**
 * Holds the views of the milerex user badge dialog. Thirteen children must be present in the
 * layout for bind() to succeed.
 */
public final class DialogMilerexUserBadgeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AvatarListLayout2 avatarListView;

  public final SimpleDraweeView avatarView;

  public final SimpleDraweeView badgeView;

  public final TextView countView;

  public final TextView descView;

  public final AppStyleButton doneView;

  public final TextView milerexDayView;

  public final CyveNia milerexOwnerView;

  /**
   * A ConstraintLayout Group draws nothing itself. Its visibility applies to the views it
   * references, so changing it shows or hides those views together.
   */
  public final Group groupView;

  public final LoadingView2 loadingView;

  public final TextView nameView;

  /**
   * Private, so bind() is the only caller. Arguments are positional, and five of them are
   * TextView, so their order alone decides which view lands in which field.
   */
  private DialogMilerexUserBadgeBinding(ConstraintLayout rootView,
      AvatarListLayout2 avatarListView, SimpleDraweeView avatarView,
      SimpleDraweeView badgeView, TextView countView, TextView descView,
      AppStyleButton doneView, TextView milerexDayView,
      CyveNia milerexOwnerView, Group groupView,
      LinearLayout infoRootView, LoadingView2 loadingView,
      TextView nameView, TextView titleView) {
    this.rootView = rootView;
    this.avatarListView = avatarListView;
    this.avatarView = avatarView;
    this.badgeView = badgeView;
    this.countView = countView;
    this.descView = descView;
    this.doneView = doneView;
    this.milerexDayView = milerexDayView;
    this.milerexOwnerView = milerexOwnerView;
    this.groupView = groupView;
    this.loadingView = loadingView;
    this.nameView = nameView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Callers must null-check the result. The root must be a ConstraintLayout, or the final cast
   * throws ClassCastException. Only the first missing id in the order below is reported.
   */
  public static DialogMilerexUserBadgeBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(rootView, id);
      if (avatarListView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.badge_view;
      SimpleDraweeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.milerex_day_view;
      TextView milerexDayView = ViewBindings.findChildViewById(rootView, id);
      if (milerexDayView == null) {
        break missingId;
      }

      id = R.id.milerex_owner_view;
      CyveNia milerexOwnerView = ViewBindings.findChildViewById(rootView, id);
      if (milerexOwnerView == null) {
        break missingId;
      }

      // The ids here and at info_root do not follow the _view naming of the others, so a layout
      // edit must keep exactly group and info_root for bind() to succeed.
      id = R.id.group;
      Group groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.info_root;
      LinearLayout infoRootView = ViewBindings.findChildViewById(rootView, id);
      if (infoRootView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView2 loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The order must follow the constructor's parameter list. For example, exchanging countView
      // and descView compiles, but each field then holds the other text view.
      return new DialogMilerexUserBadgeBinding((ConstraintLayout) rootView, avatarListView,
          avatarView, badgeView, countView, descView, doneView, milerexDayView, milerexOwnerView,
          groupView, infoRootView, loadingView, nameView, titleView);
    }
    // For example, if info_root is missing, id holds R.id.info_root here, and loading_view,
    // name_view and title_view are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

/*
 * Gives typed access to the views of the item_leaderboard_role_page layout: an avatar, a CyveNia
 * under count_view, a label, a name and a source text on a ConstraintLayout root. inflate finds
 * those five required children in order and returns a binding only if all exist. Otherwise it
 * sends the missing child's resource name to Logger2.error and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class ItemLeaderboardRolePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final CyveNia countButton;

  @NonNull
  public final AppCompatTextView labelView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView sourceView;

  /**
   * Private; inflate is the only caller, and it passes countButton second to match this parameter
   * order.
   */
  private ItemLeaderboardRolePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull CyveNia countButton,
      @NonNull AppCompatTextView labelView, @NonNull TextView nameView,
      @NonNull TextView sourceView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.countButton = countButton;
    this.labelView = labelView;
    this.nameView = nameView;
    this.sourceView = sourceView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemLeaderboardRolePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated detached from parent; parent, when given, only sets the root's layout parameters.
    View root = inflater.inflate(R.layout.item_leaderboard_role_page, parent, false);
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      // countButton is found under count_view and must be a CyveNia there.
      id = R.id.count_view;
      CyveNia countButton = ViewBindings.findChildViewById(root, id);
      if (countButton == null) {
        break missingId;
      }

      id = R.id.label_view;
      // The view under label_view must be an AppCompatTextView, or this assignment throws
      // ClassCastException.
      AppCompatTextView labelView = ViewBindings.findChildViewById(root, id);
      if (labelView == null) {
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

      // The cast needs the layout root to be a ConstraintLayout; a different root throws here
      // after all five lookups passed.
      return new ItemLeaderboardRolePageBinding((ConstraintLayout) root, avatarView,
          countButton, labelView, nameView, sourceView);
    }
    // Reached only after a break, with id naming the failed lookup, for example R.id.count_view
    // when the CyveNia is absent.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

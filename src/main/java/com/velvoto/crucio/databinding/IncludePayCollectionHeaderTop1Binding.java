/*
 * Holds typed references to the first-place entry of a pay collection header, with a
 * ConstraintLayout root: an avatar, a name, a value button and a count text. bind looks up six
 * children in order, including a crown image and a rank image, and stops at the first one that is
 * absent. In that case it logs the child's resource name and returns null; otherwise it calls the
 * private constructor. IncludePayCollectionHeaderBinding.bind calls this method for its
 * first_layout container.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludePayCollectionHeaderTop1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SkyStateButton valueView;

  @NonNull
  public final TextView countView;

  /**
   * Also takes crownView and rankView; bind passes them only after both have been found.
   */
  private IncludePayCollectionHeaderTop1Binding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull ImageView crownView, @NonNull TextView nameView,
      @NonNull ImageView rankView, @NonNull SkyStateButton valueView, @NonNull TextView countView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.valueView = valueView;
    this.countView = countView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding, or null if any of the six children is absent. rootView must be a
   * ConstraintLayout, because of the final cast.
   */
  public static IncludePayCollectionHeaderTop1Binding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one missing.
    int id;
    // id keeps the last id tried. For example, if rank_view is absent, avatar_view, crown_view and
    // name_view are found first, and R.id.rank_view is the name logged.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.crown_view;
      ImageView crownView = ViewBindings.findChildViewById(rootView, id);
      if (crownView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.rank_view;
      ImageView rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.value_view;
      SkyStateButton valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException for a root
      // of another type.
      return new IncludePayCollectionHeaderTop1Binding((ConstraintLayout) rootView, avatarView,
          crownView, nameView, rankView, valueView, countView);
    }
    // Converts the failing id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

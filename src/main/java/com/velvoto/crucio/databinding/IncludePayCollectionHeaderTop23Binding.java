/*
 * Holds typed references to the five children of a layout rooted in a ConstraintLayout: an avatar,
 * a crown image, a name, a rank image and a value button. The private constructor is reached only
 * through bind, which looks each child up by id under the given root, in a fixed order, and passes
 * them on. If any child is absent, bind stops there, reports that child's resource name through
 * Logger2.fail and returns null.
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

public final class IncludePayCollectionHeaderTop23Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ImageView crownView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageView rankView;

  @NonNull
  public final SkyStateButton valueView;

  private IncludePayCollectionHeaderTop23Binding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull ImageView crownView,
      @NonNull TextView nameView, @NonNull ImageView rankView, @NonNull SkyStateButton valueView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.crownView = crownView;
    this.nameView = nameView;
    this.rankView = rankView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePayCollectionHeaderTop23Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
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

      // The cast requires the root itself to be a ConstraintLayout; another root type throws
      // ClassCastException here, even after all five lookups succeed.
      return new IncludePayCollectionHeaderTop23Binding((ConstraintLayout) rootView, avatarView,
          crownView, nameView, rankView, valueView);
    }
    // id still holds the id set just before the failed lookup; if the avatar and crown views exist
    // but name_view does not, the message ends with the resource name of name_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

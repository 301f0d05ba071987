/*
 * Binds a ConstraintLayout root with a fragment container, an image, a reconnect button and a
 * title. bind requires all four IDs, image_view included, before it builds the binding, and at the
 * first missing one it logs that ID's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class ActivityServerMaintenanceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Found under the ID reconnect in bind.
   */
  @NonNull
  public final AppStyleButton reconnectButton;

  @NonNull
  public final TextView titleView;

  private ActivityServerMaintenanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ImageView imageView,
      @NonNull AppStyleButton reconnectButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.reconnectButton = reconnectButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ActivityServerMaintenanceBinding bind(@NonNull View rootView) {
    // Every lookup leaves the block early when a required view is missing.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The button's ID is reconnect, so renaming the field does not change which ID is looked up.
      id = R.id.reconnect;
      AppStyleButton reconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (reconnectButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all four lookups succeed.
      return new ActivityServerMaintenanceBinding((ConstraintLayout) rootView, fragmentContainer,
          imageView, reconnectButton, titleView);
    }
    // If, for example, only title_view is missing, id is R.id.title_view when the name is resolved
    // and logged.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

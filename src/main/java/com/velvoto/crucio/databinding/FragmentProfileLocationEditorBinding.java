/*
 * Binds a location editor layout: a ConstraintLayout root with a FrameLayout city container, a
 * RecyclerView and a MaterialToolbar. bind resolves those three by id and stops at the first one
 * it cannot find. It then either returns a holder that exposes them as final fields, or logs the
 * missing id's name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentProfileLocationEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cityContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentProfileLocationEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cityContainer, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cityContainer = cityContainer;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentProfileLocationEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container's id is profile_location_city_container, while the field is cityContainer.
      id = R.id.profile_location_city_container;
      FrameLayout cityContainer = ViewBindings.findChildViewById(rootView, id);
      if (cityContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // R.id.toolbar is the same id the profile editor binding uses; this lookup only searches
      // under this rootView.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentProfileLocationEditorBinding((ConstraintLayout) rootView, cityContainer,
          recyclerView, toolbar);
    }
    // On a break, id still holds the failed lookup, for example R.id.recycler_view if the list is
    // missing, and its resource name goes into the error message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

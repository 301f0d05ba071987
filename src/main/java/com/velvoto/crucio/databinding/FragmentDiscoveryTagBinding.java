/*
 * Binds a RelativeLayout root to a FrameLayout found under the id cancel and to a RecyclerView.
 * The static bind method looks up cancel, recycler_view and toolbar in that order and constructs
 * the binding only when all three are found. Otherwise it reports the first missing id and returns
 * null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentDiscoveryTagBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cancelLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDiscoveryTagBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cancelLayout, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentDiscoveryTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id in the layout is cancel, while the field it fills is cancelLayout, so searches for
      // the field name will not find the id.
      id = R.id.cancel;
      FrameLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentDiscoveryTagBinding((RelativeLayout) rootView, cancelLayout, recyclerView,
          toolbar);
    }
    // id holds whichever of the three ids failed first. That name goes to Logger2.fail, and null
    // is returned if the call comes back.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

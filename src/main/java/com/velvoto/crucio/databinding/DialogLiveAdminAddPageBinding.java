/*
 * Holds typed references to a dialog layout's ConstraintLayout root and five views inside it, each
 * found by resource id. The constructor is private, so bind is the only way to get an instance:
 * the caller passes the already inflated root, and bind either returns a binding with every child
 * resolved or throws. Fields are final and set once, and getRoot returns the same root that was
 * passed in.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class DialogLiveAdminAddPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView select;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final SimpleDraweeView imageView;

  private DialogLiveAdminAddPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView select, @NonNull MaterialToolbar toolbar, @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.select = select;
    this.toolbar = toolbar;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the views in a fixed order and stops at the first one missing. The search covers only
   * views below rootView, so a root that is not a ViewGroup reports the first id as missing. A
   * view found under an id but of another class fails its assignment with ClassCastException.
   */
  @NonNull
  public static DialogLiveAdminAddPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failure can name the missing view.
    int id;
    missingId: {
      id = 2131362749;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131364553;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365181;
      AppCompatImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = 2131365195;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Succeeds only if the root itself is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new DialogLiveAdminAddPageBinding((ConstraintLayout) rootView, emptyView, recyclerView,
          select, toolbar, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

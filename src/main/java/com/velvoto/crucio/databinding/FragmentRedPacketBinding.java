/*
 * Binds a red-packet screen built on a CoordinatorLayout, with an app bar, a header section bound
 * through its own LayoutRedPacketHeaderBinding, a list, a toolbar and a toolbar title. bind
 * requires five child IDs in order and binds the header as soon as its view is found. It then
 * constructs the binding and makes one optional lookup for the toolbar background. A missing
 * required ID is passed by name to Logger2.error, and bind returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentRedPacketBinding implements ViewBinding {
  /** The toolbar's background; AppBarAlphaListener fades it with the app bar's offset. Looked up after the required views; null when the layout lacks it. */
  public View toolbarBackground;

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A nested binding rather than a view; its root is the view found under R.id.header_layout.
   */
  @NonNull
  public final LayoutRedPacketHeaderBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitleView;

  private FragmentRedPacketBinding(@NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appBarLayout, @NonNull LayoutRedPacketHeaderBinding headerBinding,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView toolbarTitleView) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarTitleView = toolbarTitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  public static FragmentRedPacketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header is bound right away, before the remaining IDs are checked, so
      // LayoutRedPacketHeaderBinding.bind runs even when a later required view turns out to be
      // missing.
      LayoutRedPacketHeaderBinding headerBinding = LayoutRedPacketHeaderBinding.bind(headerLayout);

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

      id = R.id.toolbar_title_view;
      TextView toolbarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      FragmentRedPacketBinding binding = new FragmentRedPacketBinding((CoordinatorLayout) rootView, appBarLayout, headerBinding,
          recyclerView, toolbar, toolbarTitleView);
      // This lookup has no null check and no break, so a missing toolbar_background leaves the
      // field null instead of failing the whole bind.
      binding.toolbarBackground = ViewBindings.findChildViewById(rootView, R.id.toolbar_background);
      return binding;
    }
    // The optional lookup passes its ID directly without assigning id, so the name reported here
    // is always one of the five required IDs.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

/*
 * Binds a FrameLayout root for a detail screen holding a CoordinatorLayout with an app bar, an
 * included header and toolbar, a list, sort and state views, a mask, new-chapter controls and
 * content and bottom rows. bind checks fifteen IDs in a fixed order. For the header and toolbar it
 * finds the include root first and then passes it to that include's own bind. The constructor
 * receives the found views and nested bindings, and the public fields expose them. The first
 * missing ID stops the chain and its qualified resource name is reported.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class ActivityAugcDetailBinding implements ViewBinding {
  /**
   * Holds the outer FrameLayout given to bind. The CoordinatorLayout is a child stored separately
   * in coordinatorLayout.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  /**
   * A nested binding made from the view found under header_layout, so header views are reached
   * through this object, not directly from the root.
   */
  @NonNull
  public final IncludeAugcDetailHeaderBinding headerLayout;

  /**
   * Typed as a plain View, so any view class under mask_view satisfies the lookup.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final LinearLayout newChapterLayout;

  @NonNull
  public final TextView newChapterMessageView;

  @NonNull
  public final AppStyleButton newChapterView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView sortView;

  @NonNull
  public final TextView stateView;

  /**
   * A nested binding built from the view under the toolbar ID, stored here in place of that raw
   * view.
   */
  @NonNull
  public final IncludeAugcDetailToolbarBinding toolbar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Arguments arrive in bind's lookup order. Each value is stored in the field with the same name.
   */
  private ActivityAugcDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EmptyView emptyView, @NonNull IncludeAugcDetailHeaderBinding headerLayout,
      @NonNull View maskView, @NonNull LinearLayout newChapterLayout,
      @NonNull TextView newChapterMessageView, @NonNull AppStyleButton newChapterView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView sortView,
      @NonNull TextView stateView, @NonNull IncludeAugcDetailToolbarBinding toolbar,
      @NonNull ViewStub viewStubOffline, @NonNull LinearLayout contentLayout, @NonNull LinearLayout bottomLayout) {
    this.root = rootView;
    this.appbarLayout = appbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.headerLayout = headerLayout;
    this.maskView = maskView;
    this.newChapterLayout = newChapterLayout;
    this.newChapterMessageView = newChapterMessageView;
    this.newChapterView = newChapterView;
    this.recyclerView = recyclerView;
    this.sortView = sortView;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
  }

  /**
   * Lookup order is app bar, coordinator, empty, header, mask, new-chapter row, message and
   * button, recycler, sort, state, toolbar, stub, content and bottom. The first null stops the
   * chain.
   */
  public static ActivityAugcDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // Found as a plain View first. Only after the null check is it handed to
      // IncludeAugcDetailHeaderBinding.bind, so the nested bind never receives a missing view.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      IncludeAugcDetailHeaderBinding binding_headerLayout = IncludeAugcDetailHeaderBinding.bind(headerLayout);

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.new_chapter_layout;
      LinearLayout newChapterLayout = ViewBindings.findChildViewById(rootView, id);
      if (newChapterLayout == null) {
        break missingId;
      }

      id = R.id.new_chapter_message_view;
      TextView newChapterMessageView = ViewBindings.findChildViewById(rootView, id);
      if (newChapterMessageView == null) {
        break missingId;
      }

      id = R.id.new_chapter_view;
      AppStyleButton newChapterView = ViewBindings.findChildViewById(rootView, id);
      if (newChapterView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sort_view;
      AppCompatImageView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.state_view;
      TextView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Handled the same way as the header: the include root is checked, then bound through
      // IncludeAugcDetailToolbarBinding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeAugcDetailToolbarBinding binding_toolbar = IncludeAugcDetailToolbarBinding.bind(toolbar);

      id = R.id.view_stub_offline;
      // bind succeeds only if the layout still has a ViewStub under view_stub_offline at bind
      // time.
      ViewStub viewStubOffline = ViewBindings.findChildViewById(rootView, id);
      if (viewStubOffline == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Passes the two nested bindings, not the raw include views, in the header and toolbar
      // positions.
      return new ActivityAugcDetailBinding((FrameLayout) rootView, appbarLayout,
          coordinatorLayout, emptyView, binding_headerLayout, maskView, newChapterLayout,
          newChapterMessageView, newChapterView, recyclerView, sortView, stateView,
          binding_toolbar, viewStubOffline, contentLayout, bottomLayout);
    }
    // Names the first child, in check order, that the lookups did not find. For example, if only
    // bottom_layout is absent, the message ends with id/bottom_layout.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

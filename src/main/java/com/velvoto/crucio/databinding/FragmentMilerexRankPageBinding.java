/*
 * Binds the milerex rank page to typed fields: a LinearLayout root with a toolbar, a tips image, a
 * tag card, a pull-to-refresh list and an empty view. bind requires all six looked-up children
 * before it builds an instance. getRoot returns the root, and getRootLayout returns the same
 * object under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

/**
 * Holds the views of the milerex rank page, with a LinearLayout root.
 */
public final class FragmentMilerexRankPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatImageView tipsView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentMilerexRankPageBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyView emptyView, @NonNull CardFrameLayout milerexRankTagLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmoothRefreshLayout refreshLayout,
      @NonNull AppCompatImageView tipsView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tipsView = tipsView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilerexRankPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six ids are tried in the order below, and id always names the one being searched. The
    // log after a break reports the first absent view, for instance milerex_rank_tag_layout when
    // only the card is missing.
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.milerex_rank_tag_layout;
      CardFrameLayout milerexRankTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (milerexRankTagLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmoothRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tips_view;
      // The generic lookup result is cast to AppCompatImageView at this assignment. A tips_view of
      // an unrelated view type therefore throws ClassCastException here rather than returning
      // null.
      AppCompatImageView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast happens after all six lookups; another root type throws
      // ClassCastException rather than being logged.
      return new FragmentMilerexRankPageBinding((LinearLayout) rootView, emptyView,
          milerexRankTagLayout, recyclerView, refreshLayout, tipsView, toolbar);
    }
    // Logs the failing id's full resource name, then returns null to the caller.
    Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public LinearLayout getRootLayout() {
    // Returns the same object as rootView and getRoot, typed as LinearLayout so callers need no
    // cast.
    return rootView;
  }
}

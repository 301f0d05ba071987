/*
 * Binds a ConstraintLayout-rooted collection page to typed references for an empty view, a
 * RecyclerView inside a SmoothRefreshLayout-typed field, a SkyStateButton, a total-count TextView
 * and a bottom LinearLayout. bind looks up the six ids in a fixed order and builds the binding
 * only if all of them are found. When one is missing, it passes that id's resource name to
 * Logger2.i and returns null instead of throwing.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.SkyStateButton;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentPickCollectionPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final SkyStateButton timeView;

  @NonNull
  public final TextView totalUserView;

  @NonNull
  public final LinearLayout bottomBar;

  private FragmentPickCollectionPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmoothRefreshLayout refreshLayout, @NonNull SkyStateButton timeView,
      @NonNull TextView totalUserView, @NonNull LinearLayout bottomBar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.timeView = timeView;
    this.totalUserView = totalUserView;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentPickCollectionPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in field order, and the first one to fail decides what gets reported. For
      // example, if both time_view and bottom_bar are absent, only time_view is named.
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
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

      id = R.id.time_view;
      // The generic lookup casts without checking, so a view at time_view of another type throws
      // ClassCastException here instead of reaching the null check.
      SkyStateButton timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.total_user_view;
      TextView totalUserView = ViewBindings.findChildViewById(rootView, id);
      if (totalUserView == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException; that view is
      // what getRoot returns.
      return new FragmentPickCollectionPageBinding((ConstraintLayout) rootView, emptyView,
          recyclerView, refreshLayout, timeView, totalUserView, bottomBar);
    }
    // id holds the failing lookup; getResourceName turns it into the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

/*
 * Binds a chapter section of the story detail page: a more button, a RecyclerView, and title and
 * state text views under a FrameLayout root. bind checks more, recycler_view, title_view and
 * state_view in that order. It logs the first missing id and returns null, and otherwise
 * constructs the binding. Two getters both return the same more button.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeStoryDetail3AboutChapterBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final SkyStateButton more;

  public final RecyclerView recyclerView;

  public final TextView titleView;

  @NonNull
  public final TextView stateView;

  private IncludeStoryDetail3AboutChapterBinding(FrameLayout rootView,
      SkyStateButton more, RecyclerView recyclerView,
      TextView titleView, @NonNull TextView stateView) {
    this.rootView = rootView;
    this.more = more;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.stateView = stateView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeStoryDetail3AboutChapterBinding bind(View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout lacking both more and state_view is reported as missing more.
      id = R.id.more;
      SkyStateButton more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.state_view;
      TextView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      return new IncludeStoryDetail3AboutChapterBinding((FrameLayout) rootView, more, recyclerView,
          titleView, stateView);
    }
    // Failure path: logs the missing id's resource name and returns null, so callers must handle a
    // null binding.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read more under the name moreLayout. */
  @NonNull
  public SkyStateButton getMoreLayout() {
    // getMoreLayout and getInfoView return one instance. A click listener set through one replaces
    // a listener set through the other, and visibility changes show through both names.
    return more;
  }

  /** Callers read more under the name infoView. */
  @NonNull
  public SkyStateButton getInfoView() {
    return more;
  }
}

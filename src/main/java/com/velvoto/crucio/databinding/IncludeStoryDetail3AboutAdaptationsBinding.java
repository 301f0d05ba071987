/*
 * Binds a story detail section that pairs a looping RecyclerView with a circle page indicator
 * under a FrameLayout root. bind looks up the indicator and then the list, logs and returns null
 * if either is missing, and otherwise builds the binding. Two getters expose the same two views
 * under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.looprecyclerview.LoopRecyclerView2;

import me.relex.circleindicator.CircleIndicator2;

import unnamed.Logger2;

public final class IncludeStoryDetail3AboutAdaptationsBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final CircleIndicator2 indicatorView;

  public final LoopRecyclerView2 recyclerView;

  private IncludeStoryDetail3AboutAdaptationsBinding(FrameLayout rootView,
      CircleIndicator2 indicatorView, LoopRecyclerView2 recyclerView) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeStoryDetail3AboutAdaptationsBinding bind(View rootView) {
    int id;
    missingId: {
      // The indicator is checked first, so if both views are missing the log names indicator_view
      // only.
      id = R.id.indicator_view;
      CircleIndicator2 indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      LoopRecyclerView2 recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new IncludeStoryDetail3AboutAdaptationsBinding((FrameLayout) rootView, indicatorView,
          recyclerView);
    }
    // id still holds the lookup that failed; its name goes to Logger2, and the method yields null
    // rather than throwing.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read recyclerView under the name loopRecyclerView. */
  public LoopRecyclerView2 getLoopRecyclerView() {
    return recyclerView;
  }

  /** Callers read indicatorView under the name indicator. */
  public CircleIndicator2 getIndicator() {
    return indicatorView;
  }
}

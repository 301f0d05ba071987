/*
 * Binds a FrameLayout that holds a looping recycler list with a circle indicator. bind finds both
 * required children, builds an immutable binding when both are present, and otherwise logs the
 * missing child's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.looprecyclerview.LoopRecyclerView2;

import me.relex.circleindicator.CircleIndicator2;

import unnamed.Logger2;

public final class IncludeAiifDetailAdaptationsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CircleIndicator2 indicatorView;

  @NonNull
  public final LoopRecyclerView2 recyclerView;

  private IncludeAiifDetailAdaptationsBinding(@NonNull FrameLayout rootView,
      @NonNull CircleIndicator2 indicatorView, @NonNull LoopRecyclerView2 recyclerView) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The indicator is looked up before the list, so if both are absent, indicator_view is the id
   * that gets logged.
   */
  public static IncludeAiifDetailAdaptationsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stops at the first missing child, leaving its id in `id`.
    missingId: {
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

      // The root must be a FrameLayout, or this cast throws ClassCastException even after both
      // children were found.
      return new IncludeAiifDetailAdaptationsBinding((FrameLayout) rootView, indicatorView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A null result means a child was missing, so callers must check before using the fields.
    return null;
  }
}

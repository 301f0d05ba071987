/*
 * Binds the views of a story detail block whose root is a RelativeLayout. bind resolves seven
 * children by id in a fixed order and passes them to a private constructor, which stores each one
 * in a final field. A missing child ends the lookup early: bind logs the resource name of the
 * missing id and returns null, so it never builds a partly filled binding. getStoryCountView
 * exposes countView under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeContributeDetailStoryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView chapterView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final CardFrameLayout stateLayout;

  @NonNull
  public final TextView stateView;

  @NonNull
  public final TextView timeView;

  private IncludeContributeDetailStoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chapterView, @NonNull TextView countView,
      @NonNull SimpleDraweeView coverView, @NonNull TextView nameView,
      @NonNull CardFrameLayout stateLayout, @NonNull TextView stateView,
      @NonNull TextView timeView) {
    this.rootView = rootView;
    this.chapterView = chapterView;
    this.countView = countView;
    this.coverView = coverView;
    this.nameView = nameView;
    this.stateLayout = stateLayout;
    this.stateView = stateView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order chapter_view, count_view, cover_view, name_view, state_layout,
   * state_view, time_view. If state_view and time_view were both absent, only state_view would be
   * logged, because the first break ends the search.
   */
  public static IncludeContributeDetailStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chapter_view;
      // findChildViewById returns its result under the declared type. A child with this id but
      // another view class would therefore raise ClassCastException here, before the null check is
      // reached.
      TextView chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      CardFrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.state_view;
      TextView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      return new IncludeContributeDetailStoryBinding((RelativeLayout) rootView, chapterView,
          countView, coverView, nameView, stateLayout, stateView, timeView);
    }
    // The id left by the failed step is turned into its full resource name for the message, and
    // null is returned for the caller to handle.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read countView under the name storyCountView. */
  @NonNull
  public TextView getStoryCountView() {
    return countView;
  }
}

/*
 * Gives typed access to four children of an app bar whose root is an AppBarLayout. bind looks up
 * subtitle, title, title_layout and background_image in that order. It logs the resource name of
 * the first one missing through Logger2.i and returns null, or else stores all four; getDescView
 * returns subtitleView under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeStoryTopicAppbarBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout rootView;

  /**
   * Typed as plain View, like titleLayout, so any view class under its id is accepted.
   */
  @NonNull
  public final View backgroundImage;

  @NonNull
  public final View titleLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Parameter order follows the lookup order in bind, not the field declaration order, so the two
   * must change together.
   */
  private IncludeStoryTopicAppbarBinding(@NonNull AppBarLayout rootView,
      @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull View titleLayout,
      @NonNull View backgroundImage) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.titleLayout = titleLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeStoryTopicAppbarBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(view, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(view, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.background_image;
      View backgroundImage = ViewBindings.findChildViewById(view, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if view is not an AppBarLayout.
      return new IncludeStoryTopicAppbarBinding((AppBarLayout) view, subtitleView, titleView,
          titleLayout,
          backgroundImage);
    }
    // Only reached by a break, so id names the child that was not found.
    String missingId = view.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read subtitleView under the name descView. */
  @NonNull
  public TextView getDescView() {
    return subtitleView;
  }
}

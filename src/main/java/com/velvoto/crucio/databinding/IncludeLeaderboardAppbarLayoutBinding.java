/*
 * Holds typed references to eight views inside an AppBarLayout root. bind looks up the children
 * below that root, from image_view to background_mask, and returns null after logging the resource
 * name of the first one it cannot find. Four of the children are kept only as plain View, so
 * callers can use View methods on them but need a cast for anything more specific.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeLeaderboardAppbarLayoutBinding implements ViewBinding {
  public final AppBarLayout rootView;

  public final View backgroundMask;

  public final View backgroundImage;

  public final View titleLayout;

  public final ImageView imageView;

  public final TextView subtitleView;

  public final TextView titleView;

  public final Toolbar toolbar;

  public final View headerLayout;

  /**
   * Parameters come in bind's lookup order, which differs from the field declaration order;
   * assignments are by name, so the two orders need not match.
   */
  private IncludeLeaderboardAppbarLayoutBinding(AppBarLayout rootView,
      ImageView imageView, TextView subtitleView, TextView titleView, Toolbar toolbar,
      View headerLayout,
      View titleLayout,
      View backgroundImage,
      View backgroundMask) {
    this.rootView = rootView;
    this.backgroundMask = backgroundMask;
    this.backgroundImage = backgroundImage;
    this.titleLayout = titleLayout;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.headerLayout = headerLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeLeaderboardAppbarLayoutBinding bind(View rootView) {
    // Tracks the current lookup's ID so the error path after the block can name the child that was
    // absent.
    int id;
    // The first missing child breaks out to the error report below.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // A plain View lookup accepts any view type at this ID, so no widget type is checked for
      // this child.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.background_image;
      View backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.background_mask;
      View backgroundMask = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMask == null) {
        break missingId;
      }

      // The AppBarLayout cast is the last check; a root of another type throws ClassCastException
      // instead of yielding null.
      return new IncludeLeaderboardAppbarLayoutBinding((AppBarLayout) rootView, imageView,
          subtitleView, titleView, toolbar, headerLayout,
          titleLayout,
          backgroundImage,
          backgroundMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

/*
 * Holds typed references to the views of a gallery layout whose root is a FrameLayout. The static
 * bind searches below the given root for each required id and stops at the first one it cannot
 * find. If every view is found it builds the binding; otherwise it passes the missing resource
 * name to Logger2.i and returns null, so callers must null-check the result before touching any
 * field. containerView and root end up as the same object.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.viewpager.MultiTouchViewPager;

import me.relex.circleindicator.CircleIndicator;
import me.relex.largeimage.TransitionLayout;

import unnamed.Logger2;

public final class ActivityLargeGalleryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final CircleIndicator indicatorView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and root always
   * refer to one FrameLayout.
   */
  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final SkyStateImageView saveView;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final TransitionLayout transitionLayout;

  @NonNull
  public final MultiTouchViewPager viewPager;

  @NonNull
  public final View bottomLayout;

  private ActivityLargeGalleryBinding(@NonNull FrameLayout root, @NonNull View backgroundView,
      @NonNull CircleIndicator indicatorView, @NonNull FrameLayout containerView,
      @NonNull SkyStateImageView saveView, @NonNull FrameLayout toolbarLayout,
      @NonNull TransitionLayout transitionLayout, @NonNull MultiTouchViewPager viewPager, @NonNull View bottomLayout) {
    this.root = root;
    this.backgroundView = backgroundView;
    this.indicatorView = indicatorView;
    this.containerView = containerView;
    this.saveView = saveView;
    this.toolbarLayout = toolbarLayout;
    this.transitionLayout = transitionLayout;
    this.viewPager = viewPager;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Returns null rather than throwing when a required child is missing. A root that is not a
   * FrameLayout throws ClassCastException from the casts instead.
   */
  public static ActivityLargeGalleryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      CircleIndicator indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a root of the wrong type only throws here after
      // background_view and indicator_view were both found. If either is absent, the method
      // returns null before reaching the cast.
      FrameLayout containerView = (FrameLayout) rootView;

      id = R.id.save_view;
      SkyStateImageView saveView = ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.transition_Layout;
      TransitionLayout transitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (transitionLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      MultiTouchViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      return new ActivityLargeGalleryBinding((FrameLayout) rootView, backgroundView, indicatorView,
          containerView, saveView, toolbarLayout, transitionLayout, viewPager, bottomLayout);
    }
    // id still holds the value assigned just before the break, which is the lookup that came back
    // null. For example, with save_view absent, the name of R.id.save_view is logged.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

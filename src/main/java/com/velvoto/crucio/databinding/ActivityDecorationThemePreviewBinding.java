/*
 * Binds the decoration theme preview screen's FrameLayout root to typed references for a
 * background view, an indicator card and its text, a TransitionLayout and a MultiTouchViewPager.
 * bind looks up five ids in order. The first id not found has its resource name logged and bind
 * returns null; otherwise the root is cast and the binding built. getIndicatorTextView exposes the
 * indicator text under the name callers use.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardLinearLayout;
import li.etc.skywidget.viewpager.MultiTouchViewPager;

import me.relex.largeimage.TransitionLayout;

import unnamed.Logger2;

public final class ActivityDecorationThemePreviewBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final View backgroundView;

  public final CardLinearLayout indicatorLayout;

  public final TextView indicatorView;

  public final TransitionLayout transitionLayout;

  public final MultiTouchViewPager viewPager;

  private ActivityDecorationThemePreviewBinding(FrameLayout rootView,
      View backgroundView, CardLinearLayout indicatorLayout,
      TextView indicatorView, TransitionLayout transitionLayout,
      MultiTouchViewPager viewPager) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.indicatorLayout = indicatorLayout;
    this.indicatorView = indicatorView;
    this.transitionLayout = transitionLayout;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityDecorationThemePreviewBinding bind(View view) {
    int id;
    missingId: {
      // The background view is typed as a plain View, so any widget with this id satisfies the
      // lookup.
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(view, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      CardLinearLayout indicatorLayout = ViewBindings.findChildViewById(view, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      TextView indicatorView = ViewBindings.findChildViewById(view, id);
      if (indicatorView == null) {
        break missingId;
      }

      // The id resource is spelled transition_Layout with a capital L. The lookup must use exactly
      // that name, or it finds nothing and bind returns null.
      id = R.id.transition_Layout;
      TransitionLayout transitionLayout = ViewBindings.findChildViewById(view, id);
      if (transitionLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      MultiTouchViewPager viewPager = ViewBindings.findChildViewById(view, id);
      if (viewPager == null) {
        break missingId;
      }

      // All five references are non-null here, which is what lets the indicator getter be marked
      // NonNull.
      return new ActivityDecorationThemePreviewBinding((FrameLayout) view, backgroundView,
          indicatorLayout, indicatorView, transitionLayout, viewPager);
    }
    String missingId = view.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read indicatorView under the name indicatorTextView. */
  @NonNull
  public TextView getIndicatorTextView() {
    return indicatorView;
  }
}

/*
 * Holds references to a close image, a tips image and a toolbar layout view inside a FrameLayout
 * root. bind requires four children, close_view, tips_view, toolbar_title_view and toolbar_layout,
 * and builds the binding only when all are found; otherwise it reports the first missing id
 * through Logger2.fail and returns null. The title text view is passed to the constructor but not
 * stored.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludePickCollectionToolbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so any view type under toolbar_layout satisfies bind without a cast
   * failure.
   */
  @NonNull
  public final View toolbarLayout;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppCompatImageView tipsView;

  /**
   * Parameter order differs from field order; bind passes the title and layout views last to match
   * this signature, not the order of the field declarations.
   */
  private IncludePickCollectionToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull AppCompatImageView tipsView,
      @NonNull TextView toolbarTitleView,
      @NonNull View toolbarLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.closeView = closeView;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePickCollectionToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.tips_view;
      AppCompatImageView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.toolbar_title_view;
      TextView toolbarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      return new IncludePickCollectionToolbarBinding((FrameLayout) rootView, closeView, tipsView,
          toolbarTitleView,
          toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

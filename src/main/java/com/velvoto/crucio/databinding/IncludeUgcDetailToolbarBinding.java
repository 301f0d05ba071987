/*
 * Binds a detail-screen toolbar rooted in a ConstraintLayout, holding close, more and share icons,
 * a title and a background view. bind resolves the five children in a fixed order. It either
 * builds the binding or logs the first absent id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeUgcDetailToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class under toolbar_background passes bind with no type
   * check.
   */
  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final ImageView moreView;

  @NonNull
  public final AppCompatImageView shareView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * toolbarBackground comes last among the parameters even though its field is declared second;
   * bind passes its arguments in parameter order.
   */
  private IncludeUgcDetailToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull ImageView moreView,
      @NonNull AppCompatImageView shareView, @NonNull TextView toolbarTitle,
      @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.toolbarBackground = toolbarBackground;
    this.closeView = closeView;
    this.moreView = moreView;
    this.shareView = shareView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static IncludeUgcDetailToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A break from any check below exits this block with id holding the id that failed.
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.more_view;
      ImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.share_view;
      AppCompatImageView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.toolbar_title_view;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_background;
      // Checked last, so a layout missing both the title and the background logs only
      // toolbar_title_view.
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new IncludeUgcDetailToolbarBinding((ConstraintLayout) rootView, closeView, moreView,
          shareView, toolbarTitle,
          toolbarBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name a. */
  @NonNull
  public ConstraintLayout getA() {
    // Unlike getRoot, this returns the ConstraintLayout type, so callers can use layout-specific
    // methods without a cast.
    return rootView;
  }
}

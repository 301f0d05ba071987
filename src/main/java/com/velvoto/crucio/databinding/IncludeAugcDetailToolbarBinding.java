/*
 * Wraps a toolbar layout with a ConstraintLayout root. bind finds the close icon, the more icon,
 * the title text and a background view, in that order. It builds a binding only when all four
 * exist; otherwise it logs the first missing id and returns null. The title text is exposed both
 * as a field and through getTitleView.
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

public final class IncludeAugcDetailToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final ImageView moreView;

  @NonNull
  public final TextView toolbarTitleView;

  /**
   * Parameter order differs from field order: the background comes last here but is assigned
   * first. bind passes it last to match this signature.
   */
  private IncludeAugcDetailToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull ImageView moreView,
      @NonNull TextView toolbarTitleView,
      @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.toolbarBackground = toolbarBackground;
    this.closeView = closeView;
    this.moreView = moreView;
    this.toolbarTitleView = toolbarTitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null result means one of the four ids was not found; a root that is not a ConstraintLayout
   * fails at the cast instead.
   */
  public static IncludeAugcDetailToolbarBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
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

      id = R.id.toolbar_title_view;
      TextView toolbarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      // Looked up as a plain View, so a view of any class under toolbar_background meets the
      // requirement.
      id = R.id.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      return new IncludeAugcDetailToolbarBinding((ConstraintLayout) rootView, closeView, moreView,
          toolbarTitleView,
          toolbarBackground);
    }
    // For example, if close_view was found but more_view was not, id holds more_view's id and the
    // log names more_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read toolbarTitleView under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return toolbarTitleView;
  }
}

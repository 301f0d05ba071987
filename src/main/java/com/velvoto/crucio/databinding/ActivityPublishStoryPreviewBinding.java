/*
 * Holds typed references to a story preview layout whose root is a RelativeLayout. bind searches
 * below the root for eleven required children in a fixed order. If all are found, it builds the
 * binding with the root cast to RelativeLayout. On the first miss it passes that id's resource
 * name to Logger2.i and returns null, so callers must check the result. getTopBar exposes
 * toolbarLayout under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.gesture.GestureRecyclerView;

import unnamed.Logger2;

public final class ActivityPublishStoryPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * A SimpleDraweeView here, while the other screens bind background_view as a plain View. The
   * field type follows whatever the lookup below is assigned to.
   */
  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Looked up under recycler_view and assigned to GestureRecyclerView. If the view under that id
   * in the inflated layout is a different class, the assignment fails with ClassCastException
   * rather than a null return.
   */
  @NonNull
  public final GestureRecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView shareView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Under the shared id toolbar_layout this binding expects a ConstraintLayout, not the
   * FrameLayout the gallery and photo bindings use. getTopBar returns this same object.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitleView;

  @NonNull
  public final TextView ugcWarningVisibilityView;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityPublishStoryPreviewBinding(@NonNull RelativeLayout root,
      @NonNull SimpleDraweeView backgroundView, @NonNull AppCompatImageView closeView,
      @NonNull AppCompatImageView moreView, @NonNull ProgressBar progressBar,
      @NonNull GestureRecyclerView recyclerView, @NonNull AppCompatImageView shareView,
      @NonNull TextView subtitleView, @NonNull ConstraintLayout toolbarLayout,
      @NonNull TextView toolbarTitleView, @NonNull TextView ugcWarningVisibilityView, @NonNull LinearLayout buttonLayout) {
    this.root = root;
    this.backgroundView = backgroundView;
    this.closeView = closeView;
    this.moreView = moreView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.shareView = shareView;
    this.subtitleView = subtitleView;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitleView = toolbarTitleView;
    this.ugcWarningVisibilityView = ugcWarningVisibilityView;
    this.buttonLayout = buttonLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Returns null if any of the eleven children is missing. A root that is not a RelativeLayout
   * throws ClassCastException at the return instead.
   */
  public static ActivityPublishStoryPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // findChildViewById is generic, so the type of this local decides the cast. A view of
      // another class under recycler_view throws here instead of taking the null path.
      id = R.id.recycler_view;
      GestureRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_view;
      AppCompatImageView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title_view;
      TextView toolbarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      id = R.id.ugc_warning_visibility_view;
      TextView ugcWarningVisibilityView = ViewBindings.findChildViewById(rootView, id);
      if (ugcWarningVisibilityView == null) {
        break missingId;
      }

      // The last required lookup. A missing button_layout means all ten earlier views were found
      // first.
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      return new ActivityPublishStoryPreviewBinding((RelativeLayout) rootView, backgroundView,
          closeView, moreView, progressBar, recyclerView, shareView, subtitleView, toolbarLayout,
          toolbarTitleView, ugcWarningVisibilityView, buttonLayout);
    }
    // For example, if share_view is missing, id was last set to R.id.share_view, so that name is
    // logged, and subtitle_view through button_layout are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read toolbarLayout under the name topBar. */
  @NonNull
  public ConstraintLayout getTopBar() {
    return toolbarLayout;
  }
}

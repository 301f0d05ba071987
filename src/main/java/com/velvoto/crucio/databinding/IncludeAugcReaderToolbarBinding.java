/*
 * Wraps a toolbar layout with a ConstraintLayout root that holds a background image, close and
 * more icons, a title and a subtitle. bind looks up nine child views in a fixed order and builds a
 * binding once all of them exist; on the first miss it logs that id and returns null. Six views
 * are kept as fields; the right guideline, the space view and the title layout are only required
 * to be present. Several getters expose stored views under other names, and two of them return the
 * same guideline.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeAugcReaderToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Receives all nine views but assigns only six, so guidelineRight, spaceView and
   * toolbarTitleLayout cannot be reached from the binding.
   */
  private IncludeAugcReaderToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView backgroundView, @NonNull AppCompatImageView closeView,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageView moreView, @NonNull Space spaceView,
      @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull LinearLayout toolbarTitleLayout) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.closeView = closeView;
    this.guidelineTop = guidelineTop;
    this.moreView = moreView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Null means a required id was missing. The ConstraintLayout cast at the end throws for any
   * other root type.
   */
  public static IncludeAugcReaderToolbarBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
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

      // guideline_right is checked before guideline_top, so if both are missing the log names
      // guideline_right.
      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      // space_view is required even though nothing keeps it, so a layout without it makes bind
      // fail.
      id = R.id.space_view;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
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

      id = R.id.toolbar_title_layout;
      LinearLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLayout == null) {
        break missingId;
      }

      return new IncludeAugcReaderToolbarBinding((ConstraintLayout) rootView, backgroundView,
          closeView, guidelineRight, guidelineTop, moreView, spaceView, subtitleView, titleView,
          toolbarTitleLayout);
    }
    // id names the first lookup that failed, in the order of the checks above.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read backgroundView under the name toolbarBackgroundView. */
  @NonNull
  public SimpleDraweeView getToolbarBackgroundView() {
    return backgroundView;
  }

  /** Callers read guidelineTop under the name topGuideline. */
  @NonNull
  public Guideline getTopGuideline() {
    // Returns the same Guideline as getStatusBarGuideline and the guidelineTop field, so moving it
    // through any of the three names moves one guideline.
    return guidelineTop;
  }

  /** Callers read closeView under the name backView. */
  @NonNull
  public AppCompatImageView getBackView() {
    // Returns the closeView field; no separate back view is looked up.
    return closeView;
  }

  /** Callers read guidelineTop under the name statusBarGuideline. */
  @NonNull
  public Guideline getStatusBarGuideline() {
    return guidelineTop;
  }
}

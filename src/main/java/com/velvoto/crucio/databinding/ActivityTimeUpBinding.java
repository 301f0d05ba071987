/*
 * Gathers typed references to the views of a screen rooted in a ConstraintLayout, among them four
 * SkyStateThemeButton time views, a LinearLayout row, two AppStyleButtons, an image and a title.
 * bind looks up fifteen children by id in a fixed order and calls the private constructor only
 * once all of them are found. A failed lookup logs that id's resource name through Logger2 and
 * makes bind return null. Two extra getters expose rootView and imageView under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateThemeButton;

import unnamed.Logger2;

public final class ActivityTimeUpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppStyleButton doneView;

  /**
   * A Guideline is a ConstraintLayout helper that positions other views and draws nothing; it is
   * held here like any other child.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppStyleButton subscribeView;

  /**
   * Each of the four time buttons is looked up by its own id from rootView, not from timeView, so
   * it is found wherever it sits below the root.
   */
  @NonNull
  public final SkyStateThemeButton timeDayView;

  @NonNull
  public final SkyStateThemeButton timeHourView;

  @NonNull
  public final SkyStateThemeButton timeMinuteView;

  @NonNull
  public final SkyStateThemeButton timeSecondView;

  @NonNull
  public final LinearLayout timeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout toolbarLayout;

  private ActivityTimeUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull AppStyleButton doneView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull ImageView imageView, @NonNull AppStyleButton subscribeView,
      @NonNull SkyStateThemeButton timeDayView, @NonNull AppCompatTextView timeFirstSpace,
      @NonNull SkyStateThemeButton timeHourView, @NonNull SkyStateThemeButton timeMinuteView,
      @NonNull AppCompatTextView timeSecondSpace, @NonNull SkyStateThemeButton timeSecondView,
      @NonNull LinearLayout timeView, @NonNull TextView titleView,
      @NonNull FrameLayout toolbarLayout) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.doneView = doneView;
    this.guidelineBottom = guidelineBottom;
    this.imageView = imageView;
    this.subscribeView = subscribeView;
    this.timeDayView = timeDayView;
    this.timeHourView = timeHourView;
    this.timeMinuteView = timeMinuteView;
    this.timeSecondView = timeSecondView;
    this.timeView = timeView;
    this.titleView = titleView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run alphabetically by id name, from close_view to toolbar_layout. If, for example,
   * both close_view and done_view are absent, only close_view is named in the log, because the
   * first null ends the block.
   */
  public static ActivityTimeUpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subscribe_view;
      AppStyleButton subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      id = R.id.time_day_view;
      SkyStateThemeButton timeDayView = ViewBindings.findChildViewById(rootView, id);
      if (timeDayView == null) {
        break missingId;
      }

      // The spacer text views are checked like every other child; if either is absent, bind fails
      // and reports this id.
      id = R.id.time_first_space;
      AppCompatTextView timeFirstSpace = ViewBindings.findChildViewById(rootView, id);
      if (timeFirstSpace == null) {
        break missingId;
      }

      id = R.id.time_hour_view;
      SkyStateThemeButton timeHourView = ViewBindings.findChildViewById(rootView, id);
      if (timeHourView == null) {
        break missingId;
      }

      id = R.id.time_minute_view;
      SkyStateThemeButton timeMinuteView = ViewBindings.findChildViewById(rootView, id);
      if (timeMinuteView == null) {
        break missingId;
      }

      id = R.id.time_second_space;
      AppCompatTextView timeSecondSpace = ViewBindings.findChildViewById(rootView, id);
      if (timeSecondSpace == null) {
        break missingId;
      }

      id = R.id.time_second_view;
      SkyStateThemeButton timeSecondView = ViewBindings.findChildViewById(rootView, id);
      if (timeSecondView == null) {
        break missingId;
      }

      id = R.id.time_view;
      LinearLayout timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fifteen lookups succeed; a root of
      // another type throws ClassCastException rather than returning null.
      return new ActivityTimeUpBinding((ConstraintLayout) rootView, closeView, doneView,
          guidelineBottom, guidelineTop, imageView, subscribeView, timeDayView, timeFirstSpace,
          timeHourView, timeMinuteView, timeSecondSpace, timeSecondView, timeView, titleView,
          toolbarLayout);
    }
    // Reached only through a break, so id holds the failing lookup's value; getResourceName
    // renders it as a package:type/entry string for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public ConstraintLayout getRootLayout() {
    // Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
    return rootView;
  }

  /** Callers read imageView under the name imageUser. */
  @NonNull
  public ImageView getImageUser() {
    // Returns the same ImageView held in the imageView field; no second lookup is made.
    return imageView;
  }
}

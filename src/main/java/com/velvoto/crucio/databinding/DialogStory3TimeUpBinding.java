/*
 * Binds a countdown dialog rooted in a FrameLayout, with separate day, hour, minute and second
 * buttons, a time_view row, and close, done and subscribe controls. bind checks eleven ids beneath
 * the root in a fixed order, including the two AppCompatTextView ids time_first_space and
 * time_second_space. It builds an instance only when all eleven are found. At the first missing id
 * it logs that id's resource name through Logger2.fail and returns null, so the result may be
 * null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateThemeButton;

import unnamed.Logger2;

public final class DialogStory3TimeUpBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final AppStyleButton subscribeView;

  /**
   * The four time-unit views use SkyStateThemeButton, a different type from the AppStyleButton
   * used for done and subscribe, so they cannot be swapped with those two.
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

  private DialogStory3TimeUpBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull AppStyleButton doneView,
      @NonNull AppStyleButton subscribeView, @NonNull SkyStateThemeButton timeDayView,
      @NonNull AppCompatTextView timeFirstSpace, @NonNull SkyStateThemeButton timeHourView,
      @NonNull SkyStateThemeButton timeMinuteView, @NonNull AppCompatTextView timeSecondSpace,
      @NonNull SkyStateThemeButton timeSecondView, @NonNull LinearLayout timeView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.doneView = doneView;
    this.subscribeView = subscribeView;
    this.timeDayView = timeDayView;
    this.timeHourView = timeHourView;
    this.timeMinuteView = timeMinuteView;
    this.timeSecondView = timeSecondView;
    this.timeView = timeView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static DialogStory3TimeUpBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first miss, leaving id on that view. If
    // time_minute_view and title_view are both absent, the log names only time_minute_view,
    // because title_view is never reached.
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

      // time_first_space and time_second_space are looked up like every other id here, and bind
      // fails if either one is absent.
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

      // The root and all eleven children are passed by position, so the argument order must match
      // the constructor's parameter list exactly. Swapping two same-typed buttons such as
      // timeHourView and timeMinuteView would compile but bind the wrong views. The cast also
      // requires a FrameLayout root.
      return new DialogStory3TimeUpBinding((FrameLayout) rootView, closeView, doneView,
          subscribeView, timeDayView, timeFirstSpace, timeHourView, timeMinuteView,
          timeSecondSpace, timeSecondView, timeView, titleView);
    }
    // This block is reached only by a break, so id is always one of the eleven looked-up ids.
    // getResourceName expands it into package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

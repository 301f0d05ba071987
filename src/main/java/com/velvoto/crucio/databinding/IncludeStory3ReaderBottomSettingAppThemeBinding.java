/*
 * Binds the app-theme row of the reader settings panel: a LinearLayout with auto, day and night
 * options, each made of an ImageView icon and a SkyStateButton label, plus a title button. bind
 * resolves all seven ids in order and builds the binding only if every one is found. Otherwise it
 * logs the first missing id and returns null. The getters at the end expose the option views under
 * shorter names without another lookup.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeStory3ReaderBottomSettingAppThemeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton appThemeAutoTextView;

  @NonNull
  public final ImageView appThemeAutoView;

  @NonNull
  public final SkyStateButton appThemeDayTextView;

  @NonNull
  public final ImageView appThemeDayView;

  @NonNull
  public final SkyStateButton appThemeNightTextView;

  @NonNull
  public final ImageView appThemeNightView;

  /**
   * All eight arguments come from bind, and their order must match the call there. The three
   * ImageView and four SkyStateButton parameters can be swapped without a compile error.
   */
  private IncludeStory3ReaderBottomSettingAppThemeBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton appThemeAutoTextView, @NonNull ImageView appThemeAutoView,
      @NonNull SkyStateButton appThemeDayTextView, @NonNull ImageView appThemeDayView,
      @NonNull SkyStateButton appThemeNightTextView, @NonNull ImageView appThemeNightView,
      @NonNull SkyStateButton appThemeTitleView) {
    this.rootView = rootView;
    this.appThemeAutoTextView = appThemeAutoTextView;
    this.appThemeAutoView = appThemeAutoView;
    this.appThemeDayTextView = appThemeDayTextView;
    this.appThemeDayView = appThemeDayView;
    this.appThemeNightTextView = appThemeNightTextView;
    this.appThemeNightView = appThemeNightView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first miss. If app_theme_day_text_view is absent, the two auto views have
   * already been found, id is left as app_theme_day_text_view, and that name is logged before null
   * is returned.
   */
  public static IncludeStory3ReaderBottomSettingAppThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_theme_auto_text_view;
      SkyStateButton appThemeAutoTextView = ViewBindings.findChildViewById(rootView, id);
      if (appThemeAutoTextView == null) {
        break missingId;
      }

      id = R.id.app_theme_auto_view;
      ImageView appThemeAutoView = ViewBindings.findChildViewById(rootView, id);
      if (appThemeAutoView == null) {
        break missingId;
      }

      id = R.id.app_theme_day_text_view;
      SkyStateButton appThemeDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (appThemeDayTextView == null) {
        break missingId;
      }

      id = R.id.app_theme_day_view;
      ImageView appThemeDayView = ViewBindings.findChildViewById(rootView, id);
      if (appThemeDayView == null) {
        break missingId;
      }

      id = R.id.app_theme_night_text_view;
      SkyStateButton appThemeNightTextView = ViewBindings.findChildViewById(rootView, id);
      if (appThemeNightTextView == null) {
        break missingId;
      }

      id = R.id.app_theme_night_view;
      ImageView appThemeNightView = ViewBindings.findChildViewById(rootView, id);
      if (appThemeNightView == null) {
        break missingId;
      }

      id = R.id.app_theme_title_view;
      SkyStateButton appThemeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (appThemeTitleView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's root is
      // another type.
      return new IncludeStory3ReaderBottomSettingAppThemeBinding((LinearLayout) rootView,
          appThemeAutoTextView, appThemeAutoView, appThemeDayTextView, appThemeDayView,
          appThemeNightTextView, appThemeNightView, appThemeTitleView);
    }
    // id here is the lookup that failed; getResourceName converts it to its resource name so the
    // log is readable.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public LinearLayout getRootLayout() {
    // Returns the same object as getRoot(), but typed as LinearLayout so callers need no cast.
    return rootView;
  }

  /** Callers read appThemeAutoView under the name autoView. */
  @NonNull
  public ImageView getAutoView() {
    // Each getter returns the public field itself, so a change made through a getter affects the
    // same view reached through the field.
    return appThemeAutoView;
  }

  /** Callers read appThemeAutoTextView under the name autoTextView. */
  @NonNull
  public SkyStateButton getAutoTextView() {
    return appThemeAutoTextView;
  }

  /** Callers read appThemeDayView under the name dayView. */
  @NonNull
  public ImageView getDayView() {
    return appThemeDayView;
  }

  /** Callers read appThemeDayTextView under the name dayTextView. */
  @NonNull
  public SkyStateButton getDayTextView() {
    return appThemeDayTextView;
  }

  /** Callers read appThemeNightView under the name nightView. */
  @NonNull
  public ImageView getNightView() {
    return appThemeNightView;
  }

  /** Callers read appThemeNightTextView under the name nightTextView. */
  @NonNull
  public SkyStateButton getNightTextView() {
    return appThemeNightTextView;
  }
}

/*
 * Holds typed references to the views of a story bottom panel covering app theme, color theme,
 * bubble style and reading mode, all found by id under one FrameLayout root. The static bind
 * method looks up each required child in a fixed order and stops at the first one it cannot find.
 * Only when every child is present does it call the private constructor, which copies them into
 * final fields. When any child is missing, bind logs that id's resource name and returns null
 * instead of a binding, so every caller must check the result. The getters at the end hand out
 * some of the same fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateThemeButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class IncludeStoryBottomColorTheme2Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout; getRoot returns it, and every other field was
   * found in the subtrees of its children.
   */
  public final FrameLayout rootView;

  /**
   * The auto, day and night app-theme options each come as a SkyStateButton label paired with an
   * ImageView; the getters near the end expose these six under auto, light and dark names.
   */
  public final SkyStateButton appThemeAutoTextView;

  public final ImageView appThemeAutoView;

  public final SkyStateButton appThemeDayTextView;

  public final ImageView appThemeDayView;

  public final SkyStateButton appThemeNightTextView;

  public final ImageView appThemeNightView;

  public final SkyStateButton appThemeTitleView;

  public final SkyStateButton autoReadView;

  /**
   * Bubble-style group; the two bubble options below follow the same label-plus-image pairing as
   * the app-theme options.
   */
  public final LinearLayout bubbleLayoutView;

  public final SkyStateButton bubbleQqTextView;

  public final ImageView bubbleQqView;

  public final SkyStateButton bubbleTitleView;

  public final SkyStateButton bubbleWeixinTextView;

  public final ImageView bubbleWeixinView;

  public final AppCompatImageView closeView;

  public final ImageView colorThemeCheckboxView;

  public final SkyStateThemeButton colorThemeDefaultTitleView;

  /**
   * The default, green, white and yellow swatches and colorThemeImageView are Fresco
   * SimpleDraweeView instances, unlike the plain ImageView icons of the theme options.
   */
  public final SimpleDraweeView colorThemeDefaultView;

  public final SimpleDraweeView colorThemeGreenView;

  public final SkyStateButton colorThemeImageChangeView;

  public final TextView colorThemeImageTitleView;

  public final SimpleDraweeView colorThemeImageView;

  public final SkyStateButton colorThemeTitleView;

  public final SimpleDraweeView colorThemeWhiteView;

  public final SimpleDraweeView colorThemeYellowView;

  public final SkyStateButton readModeClick;

  /**
   * Also returned by getImageThemeIndicator. It is a different view from appThemeIndicator, so
   * keep the two indicator names apart when editing callers.
   */
  public final CardFrameLayout readModeIndicatorView;

  public final View readModeLineView;

  public final SkyStateButton readModeScroll;

  public final ConstraintLayout storyReadLayout;

  public final CardRelativeLayout storyReadModeLayout;

  public final SkyStateButton storyReadTitleView;

  @NonNull
  public final View appThemeIndicator;

  @NonNull
  public final View appThemeTab;

  @NonNull
  public final View imageThemeTab;

  /** The background reset and pick rows that StoryActivity wires. */
  @NonNull
  public final View backgroundResetView;

  @NonNull
  public final View backgroundPickView;

  /**
   * Private, so bind is the only way to build an instance, and it passes a non-null view for every
   * parameter; the constructor stores each one without checks of its own. Many neighbouring
   * parameters share a type, such as runs of SkyStateButton and SimpleDraweeView, so a swapped
   * argument in bind would still compile and silently wire the wrong view.
   */
  private IncludeStoryBottomColorTheme2Binding(FrameLayout rootView,
      SkyStateButton appThemeAutoTextView,
      ImageView appThemeAutoView, SkyStateButton appThemeDayTextView,
      ImageView appThemeDayView, SkyStateButton appThemeNightTextView,
      ImageView appThemeNightView, SkyStateButton appThemeTitleView,
      SkyStateButton autoReadView, LinearLayout bubbleLayoutView,
      SkyStateButton bubbleQqTextView, ImageView bubbleQqView,
      SkyStateButton bubbleTitleView, SkyStateButton bubbleWeixinTextView,
      ImageView bubbleWeixinView, AppCompatImageView closeView,
      ImageView colorThemeCheckboxView,
      SkyStateThemeButton colorThemeDefaultTitleView,
      SimpleDraweeView colorThemeDefaultView,
      SimpleDraweeView colorThemeGreenView,
      SkyStateButton colorThemeImageChangeView,
      TextView colorThemeImageTitleView, SimpleDraweeView colorThemeImageView,
      SkyStateButton colorThemeTitleView, SimpleDraweeView colorThemeWhiteView,
      SimpleDraweeView colorThemeYellowView, SkyStateButton readModeClick,
      CardFrameLayout readModeIndicatorView, View readModeLineView,
      SkyStateButton readModeScroll, ConstraintLayout storyReadLayout,
      CardRelativeLayout storyReadModeLayout,
      SkyStateButton storyReadTitleView, @NonNull View appThemeIndicator, @NonNull View appThemeTab, @NonNull View imageThemeTab,
      @NonNull View backgroundResetView, @NonNull View backgroundPickView) {
    this.rootView = rootView;
    this.appThemeAutoTextView = appThemeAutoTextView;
    this.appThemeAutoView = appThemeAutoView;
    this.appThemeDayTextView = appThemeDayTextView;
    this.appThemeDayView = appThemeDayView;
    this.appThemeNightTextView = appThemeNightTextView;
    this.appThemeNightView = appThemeNightView;
    this.appThemeTitleView = appThemeTitleView;
    this.autoReadView = autoReadView;
    this.bubbleLayoutView = bubbleLayoutView;
    this.bubbleQqTextView = bubbleQqTextView;
    this.bubbleQqView = bubbleQqView;
    this.bubbleTitleView = bubbleTitleView;
    this.bubbleWeixinTextView = bubbleWeixinTextView;
    this.bubbleWeixinView = bubbleWeixinView;
    this.closeView = closeView;
    this.colorThemeCheckboxView = colorThemeCheckboxView;
    this.colorThemeDefaultTitleView = colorThemeDefaultTitleView;
    this.colorThemeDefaultView = colorThemeDefaultView;
    this.colorThemeGreenView = colorThemeGreenView;
    this.colorThemeImageChangeView = colorThemeImageChangeView;
    this.colorThemeImageTitleView = colorThemeImageTitleView;
    this.colorThemeImageView = colorThemeImageView;
    this.colorThemeTitleView = colorThemeTitleView;
    this.colorThemeWhiteView = colorThemeWhiteView;
    this.colorThemeYellowView = colorThemeYellowView;
    this.readModeClick = readModeClick;
    this.readModeIndicatorView = readModeIndicatorView;
    this.readModeLineView = readModeLineView;
    this.readModeScroll = readModeScroll;
    this.storyReadLayout = storyReadLayout;
    this.storyReadModeLayout = storyReadModeLayout;
    this.storyReadTitleView = storyReadTitleView;
    this.appThemeIndicator = appThemeIndicator;
    this.appThemeTab = appThemeTab;
    this.imageThemeTab = imageThemeTab;
    this.backgroundResetView = backgroundResetView;
    this.backgroundPickView = backgroundPickView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Resolves every required child of rootView by its R.id and builds the binding, or returns null
   * if any is absent. Lookups use ViewBindings.findChildViewById, which searches rootView's
   * children and their subtrees but never matches rootView itself. A view id that repeats in
   * another binding's layout, such as recycler_view, causes no clash because each search is scoped
   * to the root passed in.
   */
  public static IncludeStoryBottomColorTheme2Binding bind(View rootView) {
    // Set just before each lookup, so when a break leaves the block it still holds the id of the
    // view that was not found.
    int id;
    // Labelled block: any failed lookup breaks out to the error path after it and skips the
    // constructor, while full success leaves through the return at its end.
    missingId: {
      // Lookups run in this order and stop at the first miss, so only one missing id is ever
      // reported. For example, if both close_view and read_mode_click were absent, the log would
      // name only close_view.
      id = R.id.app_theme_auto_text_view;
      // The result is assigned to a typed local, so a view that has this id but a different class
      // fails here with ClassCastException rather than producing null.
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

      id = R.id.auto_read_view;
      SkyStateButton autoReadView = ViewBindings.findChildViewById(rootView, id);
      if (autoReadView == null) {
        break missingId;
      }

      id = R.id.bubble_layout_view;
      LinearLayout bubbleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayoutView == null) {
        break missingId;
      }

      id = R.id.bubble_qq_text_view;
      SkyStateButton bubbleQqTextView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleQqTextView == null) {
        break missingId;
      }

      id = R.id.bubble_qq_view;
      ImageView bubbleQqView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleQqView == null) {
        break missingId;
      }

      id = R.id.bubble_title_view;
      SkyStateButton bubbleTitleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTitleView == null) {
        break missingId;
      }

      id = R.id.bubble_weixin_text_view;
      SkyStateButton bubbleWeixinTextView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleWeixinTextView == null) {
        break missingId;
      }

      id = R.id.bubble_weixin_view;
      ImageView bubbleWeixinView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleWeixinView == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.color_theme_checkbox_view;
      ImageView colorThemeCheckboxView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeCheckboxView == null) {
        break missingId;
      }

      id = R.id.color_theme_default_title_view;
      SkyStateThemeButton colorThemeDefaultTitleView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeDefaultTitleView == null) {
        break missingId;
      }

      id = R.id.color_theme_default_view;
      SimpleDraweeView colorThemeDefaultView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeDefaultView == null) {
        break missingId;
      }

      id = R.id.color_theme_green_view;
      SimpleDraweeView colorThemeGreenView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeGreenView == null) {
        break missingId;
      }

      id = R.id.color_theme_image_change_view;
      SkyStateButton colorThemeImageChangeView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeImageChangeView == null) {
        break missingId;
      }

      id = R.id.color_theme_image_title_view;
      TextView colorThemeImageTitleView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeImageTitleView == null) {
        break missingId;
      }

      id = R.id.color_theme_image_view;
      SimpleDraweeView colorThemeImageView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeImageView == null) {
        break missingId;
      }

      id = R.id.color_theme_title_view;
      SkyStateButton colorThemeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeTitleView == null) {
        break missingId;
      }

      id = R.id.color_theme_white_view;
      SimpleDraweeView colorThemeWhiteView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeWhiteView == null) {
        break missingId;
      }

      id = R.id.color_theme_yellow_view;
      SimpleDraweeView colorThemeYellowView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeYellowView == null) {
        break missingId;
      }

      id = R.id.read_mode_click;
      SkyStateButton readModeClick = ViewBindings.findChildViewById(rootView, id);
      if (readModeClick == null) {
        break missingId;
      }

      id = R.id.read_mode_indicator_view;
      CardFrameLayout readModeIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (readModeIndicatorView == null) {
        break missingId;
      }

      id = R.id.read_mode_line_view;
      View readModeLineView = ViewBindings.findChildViewById(rootView, id);
      if (readModeLineView == null) {
        break missingId;
      }

      id = R.id.read_mode_scroll;
      SkyStateButton readModeScroll = ViewBindings.findChildViewById(rootView, id);
      if (readModeScroll == null) {
        break missingId;
      }

      id = R.id.story_read_layout;
      ConstraintLayout storyReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyReadLayout == null) {
        break missingId;
      }

      id = R.id.story_read_mode_layout;
      CardRelativeLayout storyReadModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyReadModeLayout == null) {
        break missingId;
      }

      id = R.id.story_read_title_view;
      SkyStateButton storyReadTitleView = ViewBindings.findChildViewById(rootView, id);
      if (storyReadTitleView == null) {
        break missingId;
      }

      // From here on the locals are plain View, so a view of any class with these ids passes; only
      // presence is checked.
      id = R.id.app_theme_indicator;
      View appThemeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (appThemeIndicator == null) {
        break missingId;
      }

      id = R.id.app_theme_tab;
      View appThemeTab = ViewBindings.findChildViewById(rootView, id);
      if (appThemeTab == null) {
        break missingId;
      }

      id = R.id.image_theme_tab;
      View imageThemeTab = ViewBindings.findChildViewById(rootView, id);
      if (imageThemeTab == null) {
        break missingId;
      }

      id = R.id.background_reset_view;
      View backgroundResetView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundResetView == null) {
        break missingId;
      }

      id = R.id.background_pick_view;
      View backgroundPickView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPickView == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast throws ClassCastException if rootView is
      // not a FrameLayout.
      return new IncludeStoryBottomColorTheme2Binding((FrameLayout) rootView,
          appThemeAutoTextView, appThemeAutoView, appThemeDayTextView, appThemeDayView,
          appThemeNightTextView, appThemeNightView, appThemeTitleView, autoReadView,
          bubbleLayoutView, bubbleQqTextView, bubbleQqView, bubbleTitleView, bubbleWeixinTextView,
          bubbleWeixinView, closeView, colorThemeCheckboxView, colorThemeDefaultTitleView,
          colorThemeDefaultView, colorThemeGreenView, colorThemeImageChangeView,
          colorThemeImageTitleView, colorThemeImageView, colorThemeTitleView, colorThemeWhiteView,
          colorThemeYellowView, readModeClick, readModeIndicatorView, readModeLineView,
          readModeScroll, storyReadLayout, storyReadModeLayout, storyReadTitleView, appThemeIndicator, appThemeTab, imageThemeTab,
          backgroundResetView, backgroundPickView);
    }
    // Error path: turns the int held in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Logs at info level through Logger2 and returns null instead of throwing. A layout missing
    // any required id therefore yields no binding, and a caller that uses the result unchecked
    // gets a NullPointerException later, away from this message.
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read readModeIndicatorView under the name imageThemeIndicator. */
  public CardFrameLayout getImageThemeIndicator() {
    // Returns the stored field itself, so code using this getter and code using
    // readModeIndicatorView act on one view.
    return readModeIndicatorView;
  }

  /** Callers read appThemeAutoView under the name autoModeImageView. */
  @NonNull
  public ImageView getAutoModeImageView() {
    // Like the other alias getters, this returns a field bind already resolved, with no further
    // lookup.
    return appThemeAutoView;
  }

  /** Callers read appThemeDayView under the name lightModeImageView. */
  @NonNull
  public ImageView getLightModeImageView() {
    return appThemeDayView;
  }

  /** Callers read appThemeNightView under the name darkModeImageView. */
  @NonNull
  public ImageView getDarkModeImageView() {
    return appThemeNightView;
  }

  /** Callers read appThemeAutoTextView under the name autoModeLabel. */
  @NonNull
  public SkyStateButton getAutoModeLabel() {
    return appThemeAutoTextView;
  }

  /** Callers read appThemeDayTextView under the name lightModeLabel. */
  @NonNull
  public SkyStateButton getLightModeLabel() {
    return appThemeDayTextView;
  }

  /** Callers read appThemeNightTextView under the name darkModeLabel. */
  @NonNull
  public SkyStateButton getDarkModeLabel() {
    return appThemeNightTextView;
  }

  /** Callers read appThemeTitleView under the name nightModeTitleView. */
  @NonNull
  public SkyStateButton getNightModeTitleView() {
    return appThemeTitleView;
  }

  /** Callers read colorThemeImageView under the name coverImageView. */
  @NonNull
  public SimpleDraweeView getCoverImageView() {
    // The cover image is colorThemeImageView, not one of the four color swatches.
    return colorThemeImageView;
  }
}

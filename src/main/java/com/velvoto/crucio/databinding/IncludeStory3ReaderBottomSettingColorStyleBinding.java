/*
 * Binds the colour-style block of the reader settings panel. It is a LinearLayout holding a title
 * button and default, white, yellow, green and image swatches, each a SimpleDraweeView with an
 * ImageView check mark, plus title and change-image controls for the image swatch. bind resolves
 * fourteen child ids in order and builds the instance only if each is found. Otherwise it logs the
 * first missing id and returns null. The getters after bind return the same view objects under
 * shorter names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateThemeButton;

import unnamed.Logger2;

public final class IncludeStory3ReaderBottomSettingColorStyleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView colorThemeDefaultCheckView;

  /**
   * Typed as SkyStateThemeButton, unlike the SkyStateButton title and change views. If the view at
   * color_theme_default_title_view is a different class, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SkyStateThemeButton colorThemeDefaultTitleView;

  @NonNull
  public final SimpleDraweeView colorThemeDefaultView;

  @NonNull
  public final ImageView colorThemeGreenCheckView;

  @NonNull
  public final SimpleDraweeView colorThemeGreenView;

  @NonNull
  public final SkyStateButton colorThemeImageChangeView;

  @NonNull
  public final ImageView colorThemeImageCheckView;

  /**
   * A plain TextView, so code that treats the swatch titles uniformly cannot assume the
   * SkyStateButton family here.
   */
  @NonNull
  public final TextView colorThemeImageTitleView;

  @NonNull
  public final SimpleDraweeView colorThemeImageView;

  @NonNull
  public final SkyStateButton colorThemeTitleView;

  @NonNull
  public final ImageView colorThemeWhiteCheckView;

  @NonNull
  public final SimpleDraweeView colorThemeWhiteView;

  @NonNull
  public final ImageView colorThemeYellowCheckView;

  @NonNull
  public final SimpleDraweeView colorThemeYellowView;

  /**
   * Five SimpleDraweeView and five ImageView parameters sit side by side. Argument order in bind's
   * new call is the only thing keeping each swatch paired with its own check mark, and a swap
   * compiles but misassigns.
   */
  private IncludeStory3ReaderBottomSettingColorStyleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView colorThemeDefaultCheckView,
      @NonNull SkyStateThemeButton colorThemeDefaultTitleView,
      @NonNull SimpleDraweeView colorThemeDefaultView,
      @NonNull ImageView colorThemeGreenCheckView, @NonNull SimpleDraweeView colorThemeGreenView,
      @NonNull SkyStateButton colorThemeImageChangeView,
      @NonNull ImageView colorThemeImageCheckView, @NonNull TextView colorThemeImageTitleView,
      @NonNull SimpleDraweeView colorThemeImageView, @NonNull SkyStateButton colorThemeTitleView,
      @NonNull ImageView colorThemeWhiteCheckView, @NonNull SimpleDraweeView colorThemeWhiteView,
      @NonNull ImageView colorThemeYellowCheckView,
      @NonNull SimpleDraweeView colorThemeYellowView) {
    this.rootView = rootView;
    this.colorThemeDefaultCheckView = colorThemeDefaultCheckView;
    this.colorThemeDefaultTitleView = colorThemeDefaultTitleView;
    this.colorThemeDefaultView = colorThemeDefaultView;
    this.colorThemeGreenCheckView = colorThemeGreenCheckView;
    this.colorThemeGreenView = colorThemeGreenView;
    this.colorThemeImageChangeView = colorThemeImageChangeView;
    this.colorThemeImageCheckView = colorThemeImageCheckView;
    this.colorThemeImageTitleView = colorThemeImageTitleView;
    this.colorThemeImageView = colorThemeImageView;
    this.colorThemeTitleView = colorThemeTitleView;
    this.colorThemeWhiteCheckView = colorThemeWhiteCheckView;
    this.colorThemeWhiteView = colorThemeWhiteView;
    this.colorThemeYellowCheckView = colorThemeYellowCheckView;
    this.colorThemeYellowView = colorThemeYellowView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run by id name (default, green, image, title, white, yellow) and stop at the first
   * miss. If color_theme_image_view is absent, the eight lookups before it succeed, id is left as
   * color_theme_image_view, and that name is logged.
   */
  public static IncludeStory3ReaderBottomSettingColorStyleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color_theme_default_check_view;
      ImageView colorThemeDefaultCheckView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeDefaultCheckView == null) {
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

      id = R.id.color_theme_green_check_view;
      ImageView colorThemeGreenCheckView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeGreenCheckView == null) {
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

      id = R.id.color_theme_image_check_view;
      ImageView colorThemeImageCheckView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeImageCheckView == null) {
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

      id = R.id.color_theme_white_check_view;
      ImageView colorThemeWhiteCheckView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeWhiteCheckView == null) {
        break missingId;
      }

      id = R.id.color_theme_white_view;
      SimpleDraweeView colorThemeWhiteView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeWhiteView == null) {
        break missingId;
      }

      id = R.id.color_theme_yellow_check_view;
      ImageView colorThemeYellowCheckView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeYellowCheckView == null) {
        break missingId;
      }

      id = R.id.color_theme_yellow_view;
      SimpleDraweeView colorThemeYellowView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeYellowView == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type. Arguments must
      // keep the constructor's order, since several neighbours share a type.
      return new IncludeStory3ReaderBottomSettingColorStyleBinding((LinearLayout) rootView,
          colorThemeDefaultCheckView, colorThemeDefaultTitleView, colorThemeDefaultView,
          colorThemeGreenCheckView, colorThemeGreenView, colorThemeImageChangeView,
          colorThemeImageCheckView, colorThemeImageTitleView, colorThemeImageView,
          colorThemeTitleView, colorThemeWhiteCheckView, colorThemeWhiteView,
          colorThemeYellowCheckView, colorThemeYellowView);
    }
    // Reached only through a break, so no instance exists here and callers of bind must handle the
    // null result.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read colorThemeImageChangeView under the name imageChangeView. */
  @NonNull
  public SkyStateButton getImageChangeView() {
    // Returns the public field itself, so a view changed through this getter is the same object
    // reached through colorThemeImageChangeView.
    return colorThemeImageChangeView;
  }

  /** Callers read colorThemeTitleView under the name titleView. */
  @NonNull
  public SkyStateButton getTitleView() {
    // Returns colorThemeTitleView, the block's title, not colorThemeDefaultTitleView, which
    // belongs to the default swatch.
    return colorThemeTitleView;
  }

  /** Callers read colorThemeDefaultView under the name defaultView. */
  @NonNull
  public SimpleDraweeView getDefaultView() {
    return colorThemeDefaultView;
  }

  /** Callers read colorThemeWhiteView under the name whiteView. */
  @NonNull
  public SimpleDraweeView getWhiteView() {
    return colorThemeWhiteView;
  }

  /** Callers read colorThemeYellowView under the name yellowView. */
  @NonNull
  public SimpleDraweeView getYellowView() {
    return colorThemeYellowView;
  }

  /** Callers read colorThemeGreenView under the name greenView. */
  @NonNull
  public SimpleDraweeView getGreenView() {
    return colorThemeGreenView;
  }

  /** Callers read colorThemeImageView under the name imageView. */
  @NonNull
  public SimpleDraweeView getImageView() {
    // Returns the image swatch itself. Its check mark and title stay reachable only through
    // colorThemeImageCheckView and colorThemeImageTitleView, which have no getters.
    return colorThemeImageView;
  }
}

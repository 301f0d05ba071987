/*
 * Holds typed references to the views of one layout whose root is a LinearLayout, so callers can
 * reach a divider, five SkyStateButtons, two image views, three frame-based containers and a
 * circle indicator without looking them up by id. Every reference is final and set once in the
 * constructor. getRoot returns the root view to meet the ViewBinding contract, and the named
 * getters return the same instances under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cornerlayout.CornerFrameLayout;
import me.relex.circleindicator.CircleIndicator2;

public final class IncludeStoryBottomColorThemeBinding implements ViewBinding {
  /**
   * getRoot returns this field as the binding's root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final SkyStateButton firstButton;

  @NonNull
  public final SkyStateButton secondButton;

  @NonNull
  public final SkyStateButton thirdButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final CornerFrameLayout cornerLayout;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final SkyStateButton fourthButton;

  @NonNull
  public final SkyStateButton fifthButton;

  @NonNull
  public final CircleIndicator2 indicatorView;

  private IncludeStoryBottomColorThemeBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull SkyStateButton firstButton,
      @NonNull SkyStateButton secondButton, @NonNull SkyStateButton thirdButton,
      @NonNull FrameLayout container, @NonNull CardFrameLayout cardLayout,
      @NonNull AppCompatImageView firstIcon, @NonNull CornerFrameLayout cornerLayout,
      @NonNull AppCompatImageView secondIcon, @NonNull SkyStateButton fourthButton,
      @NonNull SkyStateButton fifthButton, @NonNull CircleIndicator2 indicatorView) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.container = container;
    this.cardLayout = cardLayout;
    this.firstIcon = firstIcon;
    this.cornerLayout = cornerLayout;
    this.secondIcon = secondIcon;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.indicatorView = indicatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Callers read divider under the name dividerView. */
  @NonNull
  public View getDividerView() {
    // Returns the field itself, so work done through getDividerView and through divider touches
    // the same view.
    return divider;
  }

  /** Callers read firstIcon under the name dayModeIconView. */
  @NonNull
  public AppCompatImageView getDayModeIconView() {
    return firstIcon;
  }

  /** Callers read secondIcon under the name nightModeIconView. */
  @NonNull
  public AppCompatImageView getNightModeIconView() {
    // Like the other getters, it hands back the stored instance with no lookup or copy.
    return secondIcon;
  }

  /** Callers read firstButton under the name whiteThemeView. */
  @NonNull
  public SkyStateButton getWhiteThemeView() {
    return firstButton;
  }

  /** Callers read secondButton under the name yellowThemeView. */
  @NonNull
  public SkyStateButton getYellowThemeView() {
    return secondButton;
  }

  /** Callers read thirdButton under the name greenThemeView. */
  @NonNull
  public SkyStateButton getGreenThemeView() {
    return thirdButton;
  }

  /** Callers read fourthButton under the name imageThemeView. */
  @NonNull
  public SkyStateButton getImageThemeView() {
    return fourthButton;
  }

  /** Callers read fifthButton under the name settingsView. */
  @NonNull
  public SkyStateButton getSettingsView() {
    // This is the same object as fifthButton, so a listener set on either name applies to both.
    return fifthButton;
  }
}

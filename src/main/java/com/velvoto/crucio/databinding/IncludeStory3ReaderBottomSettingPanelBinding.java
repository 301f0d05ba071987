/*
 * Wraps an inflated settings panel so its parts can be reached as typed fields. bind takes a
 * FrameLayout and looks up its close button, content layout and scroll view. It also looks up four
 * section views and hands each one to that section's own binding class. The binding is built only
 * if every lookup succeeds; otherwise bind returns null. The getters below return the same objects
 * as some of the fields, under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeStory3ReaderBottomSettingPanelBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout. getRoot returns it as a View and getRootView
   * returns it as a FrameLayout.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * Binding built over the app_theme_section child. That section's own views are reached through
   * this object, not through fields here.
   */
  @NonNull
  public final IncludeStory3ReaderBottomSettingAppThemeBinding appThemeSection;

  @NonNull
  public final IncludeStory3ReaderBottomSettingBubbleBinding bubbleSection;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final IncludeStory3ReaderBottomSettingColorStyleBinding colorStyleSection;

  @NonNull
  public final LinearLayout panelContentLayout;

  @NonNull
  public final NestedScrollView panelScrollView;

  @NonNull
  public final IncludeStory3ReaderBottomSettingReadModeBinding readModeSection;

  /**
   * Private, so bind is the only way to get an instance; it stores each argument unchanged and
   * checks nothing itself.
   */
  private IncludeStory3ReaderBottomSettingPanelBinding(@NonNull FrameLayout root,
      @NonNull IncludeStory3ReaderBottomSettingAppThemeBinding appThemeSection,
      @NonNull IncludeStory3ReaderBottomSettingBubbleBinding bubbleSection,
      @NonNull AppCompatImageView closeView,
      @NonNull IncludeStory3ReaderBottomSettingColorStyleBinding colorStyleSection,
      @NonNull LinearLayout panelContentLayout, @NonNull NestedScrollView panelScrollView,
      @NonNull IncludeStory3ReaderBottomSettingReadModeBinding readModeSection) {
    this.root = root;
    this.appThemeSection = appThemeSection;
    this.bubbleSection = bubbleSection;
    this.closeView = closeView;
    this.colorStyleSection = colorStyleSection;
    this.panelContentLayout = panelContentLayout;
    this.panelScrollView = panelScrollView;
    this.readModeSection = readModeSection;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Returns null instead of throwing when a child is absent, so every caller has to check the
   * result. If a view found under an ID is of another class than its variable, the assignment
   * throws ClassCastException.
   */
  public static IncludeStory3ReaderBottomSettingPanelBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break here skips the return and lands on the error path with id still holding the ID that
    // failed. The label and the String below share a name, which Java allows because labels live
    // in their own namespace.
    missingId: {
      id = R.id.app_theme_section;
      View appThemeSection = ViewBindings.findChildViewById(rootView, id);
      if (appThemeSection == null) {
        break missingId;
      }
      // The section view goes to the section binding's own bind before the next lookup here runs.
      IncludeStory3ReaderBottomSettingAppThemeBinding binding_appThemeSection = IncludeStory3ReaderBottomSettingAppThemeBinding.bind(appThemeSection);

      id = R.id.bubble_section;
      View bubbleSection = ViewBindings.findChildViewById(rootView, id);
      if (bubbleSection == null) {
        break missingId;
      }
      IncludeStory3ReaderBottomSettingBubbleBinding binding_bubbleSection = IncludeStory3ReaderBottomSettingBubbleBinding.bind(bubbleSection);

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.color_style_section;
      View colorStyleSection = ViewBindings.findChildViewById(rootView, id);
      if (colorStyleSection == null) {
        break missingId;
      }
      IncludeStory3ReaderBottomSettingColorStyleBinding binding_colorStyleSection = IncludeStory3ReaderBottomSettingColorStyleBinding.bind(colorStyleSection);

      id = R.id.panel_content_layout;
      LinearLayout panelContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelContentLayout == null) {
        break missingId;
      }

      id = R.id.panel_scroll_view;
      NestedScrollView panelScrollView = ViewBindings.findChildViewById(rootView, id);
      if (panelScrollView == null) {
        break missingId;
      }

      id = R.id.read_mode_section;
      View readModeSection = ViewBindings.findChildViewById(rootView, id);
      if (readModeSection == null) {
        break missingId;
      }
      // IncludeStory3ReaderBottomSettingReadModeBinding.bind runs its own lookups over eight
      // children of this section view.
      IncludeStory3ReaderBottomSettingReadModeBinding binding_readModeSection = IncludeStory3ReaderBottomSettingReadModeBinding.bind(readModeSection);

      // The cast to FrameLayout runs only after all seven lookups pass; a root of another type
      // throws ClassCastException here.
      return new IncludeStory3ReaderBottomSettingPanelBinding((FrameLayout) rootView,
          binding_appThemeSection, binding_bubbleSection, closeView, binding_colorStyleSection,
          panelContentLayout, panelScrollView, binding_readModeSection);
    }
    // Reached only by a break. For example, if bubble_section is absent, id is R.id.bubble_section
    // and getResourceName gives a name of the form package:id/bubble_section for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read root under the name rootView. */
  @NonNull
  public FrameLayout getRootView() {
    // Same object as getRoot(), but typed FrameLayout so callers need no cast.
    return root;
  }

  /** Callers read panelScrollView under the name scrollView. */
  @NonNull
  public NestedScrollView getScrollView() {
    return panelScrollView;
  }

  /** Callers read bubbleSection under the name bubbleLayout. */
  @NonNull
  public IncludeStory3ReaderBottomSettingBubbleBinding getBubbleLayout() {
    return bubbleSection;
  }

  /** Callers read appThemeSection under the name appThemeLayout. */
  @NonNull
  public IncludeStory3ReaderBottomSettingAppThemeBinding getAppThemeLayout() {
    return appThemeSection;
  }

  /** Callers read colorStyleSection under the name colorStyleLayout. */
  @NonNull
  public IncludeStory3ReaderBottomSettingColorStyleBinding getColorStyleLayout() {
    return colorStyleSection;
  }

  /** Callers read readModeSection under the name readModeLayout. */
  @NonNull
  public IncludeStory3ReaderBottomSettingReadModeBinding getReadModeLayout() {
    return readModeSection;
  }
}

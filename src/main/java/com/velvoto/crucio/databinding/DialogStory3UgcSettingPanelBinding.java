/*
 * Binds a reader settings panel rooted in a FrameLayout that nests three included sections: app
 * theme, bubble and read mode. Each section is wrapped in its own binding. bind finds each
 * section's view by id and hands it to that section's bind, and it also requires close_view,
 * panel_content_layout and panel_scroll_view. It returns a complete instance or, at the first
 * absent id, logs the resource name through Logger2.fail and returns null.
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

public final class DialogStory3UgcSettingPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Callers reach the views inside this section through its nested binding rather than through
   * fields here.
   */
  @NonNull
  public final IncludeStory3ReaderBottomSettingAppThemeBinding appThemeSection;

  @NonNull
  public final IncludeStory3ReaderBottomSettingBubbleBinding bubbleSection;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final IncludeStory3ReaderBottomSettingReadModeBinding readModeSection;

  private DialogStory3UgcSettingPanelBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeStory3ReaderBottomSettingAppThemeBinding appThemeSection,
      @NonNull IncludeStory3ReaderBottomSettingBubbleBinding bubbleSection,
      @NonNull AppCompatImageView closeView,
      @NonNull LinearLayout panelContentLayout, @NonNull NestedScrollView panelScrollView,
      @NonNull IncludeStory3ReaderBottomSettingReadModeBinding readModeSection) {
    this.rootView = rootView;
    this.appThemeSection = appThemeSection;
    this.bubbleSection = bubbleSection;
    this.closeView = closeView;
    this.readModeSection = readModeSection;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Ids are checked in order: the three sections interleave with the plain views, and
   * read_mode_section comes last. A missing read_mode_section is therefore reported only after
   * every other lookup has passed.
   */
  public static DialogStory3UgcSettingPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_theme_section;
      View appThemeSection = ViewBindings.findChildViewById(rootView, id);
      if (appThemeSection == null) {
        break missingId;
      }
      // The nested bind runs as soon as the section is found, before later ids are checked, so a
      // miss further down discards a section binding that was already built.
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

      // panel_content_layout and panel_scroll_view are required for bind to succeed, and a missing
      // one is reported in the same way as a missing control.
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

      IncludeStory3ReaderBottomSettingReadModeBinding binding_readModeSection = IncludeStory3ReaderBottomSettingReadModeBinding.bind(readModeSection);

      // The cast makes a FrameLayout root a precondition. The three section bindings are passed
      // here, not their raw views.
      return new DialogStory3UgcSettingPanelBinding((FrameLayout) rootView, binding_appThemeSection,
          binding_bubbleSection, closeView, panelContentLayout, panelScrollView,
          binding_readModeSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

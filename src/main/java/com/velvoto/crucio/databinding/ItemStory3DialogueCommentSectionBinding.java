/*
 * Wraps an already-inflated view as this binding's root. It looks up no children, so bind only
 * checks for null and casts the view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateThemeButton;

import unnamed.Logger2;

public final class ItemStory3DialogueCommentSectionBinding implements ViewBinding {
  @NonNull
  public final SkyStateThemeButton rootView;

  private ItemStory3DialogueCommentSectionBinding(@NonNull SkyStateThemeButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory3DialogueCommentSectionBinding bind(@NonNull View rootView) {
    // A null view is logged and null is returned instead of being cast. Any other view must be a
    // SkyStateThemeButton, or the cast throws.
    if (rootView == null) {
      Logger2.error("rootView");
      return null;
    }

    return new ItemStory3DialogueCommentSectionBinding((SkyStateThemeButton) rootView);
  }
}

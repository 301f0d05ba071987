/*
 * Holds a guide dialog's FrameLayout root, a done button and an ImageSwitcher, which shows one
 * image at a time and swaps between them. Fields are final, so the set of views never changes.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.ImageSwitcher;

import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class DialogUgcGuideBinding implements ViewBinding {
  private final FrameLayout root;

  public final AppStyleButton doneView;

  public final ImageSwitcher imageSwitcher;

  private DialogUgcGuideBinding(FrameLayout root, AppStyleButton doneView,
      ImageSwitcher imageSwitcher) {
    this.root = root;
    this.doneView = doneView;
    this.imageSwitcher = imageSwitcher;
  }

  @Override
  public FrameLayout getRoot() {
    return this.root;
  }

}

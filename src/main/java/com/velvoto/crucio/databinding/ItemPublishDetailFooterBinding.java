/*
 * Holds a FrameLayout root and one SkyStateButton child, publishCreateChapter, both final and set
 * once by the private constructor; getRoot returns the root typed as FrameLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemPublishDetailFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SkyStateButton publishCreateChapter;

  private ItemPublishDetailFooterBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton publishCreateChapter) {
    this.rootView = rootView;
    this.publishCreateChapter = publishCreateChapter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}

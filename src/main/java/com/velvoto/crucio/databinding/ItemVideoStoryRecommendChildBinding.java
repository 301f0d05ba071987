/*
 * Keeps the root LinearLayout given at construction so it can be passed around as a ViewBinding;
 * that root is the only view this binding stores.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemVideoStoryRecommendChildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  private ItemVideoStoryRecommendChildBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton buttonVideoStory, @NonNull SimpleDraweeView imageVideoCover,
      @NonNull TextView textVideoName) {
    this.rootView = rootView;
  }

  /**
   * Returns the very LinearLayout reference stored by the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

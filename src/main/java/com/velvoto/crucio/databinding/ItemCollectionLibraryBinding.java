/*
 * Keeps final references to a LinearLayout root, a SimpleDraweeView and three TextView children,
 * set once by the private constructor and read from public fields and getRoot.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemCollectionLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView storyTitleView;

  /**
   * countView, nameView and storyTitleView are all TextView, so only their argument order here
   * keeps each field on its intended view.
   */
  private ItemCollectionLibraryBinding(@NonNull LinearLayout rootView, @NonNull TextView countView,
      @NonNull SimpleDraweeView coverView, @NonNull TextView nameView,
      @NonNull TextView storyTitleView) {
    this.rootView = rootView;
    this.countView = countView;
    this.coverView = coverView;
    this.nameView = nameView;
    this.storyTitleView = storyTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Holds the root and a Fresco SimpleDraweeView cover. The root is typed only as View, so getRoot
 * gives callers no container methods without a cast.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class LayoutDailyRankVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SimpleDraweeView coverView;

  private LayoutDailyRankVideoPlayerBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView coverView) {
    this.rootView = rootView;
    this.coverView = coverView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

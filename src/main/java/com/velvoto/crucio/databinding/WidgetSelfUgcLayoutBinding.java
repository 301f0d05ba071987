/*
 * Keeps a root typed only as View, set by the private constructor, and returns it from getRoot
 * without any cast.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class WidgetSelfUgcLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  private WidgetSelfUgcLayoutBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView iconEdit, @NonNull CardFrameLayout layoutSelfUgc,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
  }

  /**
   * Returns the stored root, typed as a plain View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

/*
 * Keeps a LinearLayout root plus countView and textView TextViews, assigned once by the private
 * constructor; getRoot returns the LinearLayout. With two children of the same type, passing them
 * in the wrong order would still compile.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabTextWithCountPkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView textView;

  private TabTextWithCountPkBinding(@NonNull LinearLayout rootView, @NonNull TextView countView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.countView = countView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

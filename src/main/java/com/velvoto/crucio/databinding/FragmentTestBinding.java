/*
 * Holds the FrameLayout root of a layout along with an EmptyView and four AppStyleButton views,
 * each in a final field set once by the private constructor. getRoot returns that same root, and
 * the class keeps no other state.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class FragmentTestBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final AppStyleButton firstButton;

  @NonNull
  public final AppStyleButton secondButton;

  @NonNull
  public final AppStyleButton thirdButton;

  @NonNull
  public final AppStyleButton fourthButton;

  private FragmentTestBinding(@NonNull FrameLayout rootView, @NonNull EmptyView emptyView,
      @NonNull AppStyleButton firstButton, @NonNull AppStyleButton secondButton,
      @NonNull AppStyleButton thirdButton, @NonNull AppStyleButton fourthButton) {
    // The four buttons share one type, so only the order of the constructor's arguments decides
    // which view ends up in which field.
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}

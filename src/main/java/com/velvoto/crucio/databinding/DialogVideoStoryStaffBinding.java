/*
 * Holds a FrameLayout root with an inner FrameLayout, a list and a toolbar, each set once by the
 * private constructor.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogVideoStoryStaffBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView staffList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * staffList is the first parameter though it is the second field. Assignment goes by name, so
   * only positional callers must follow this order.
   */
  private DialogVideoStoryStaffBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView staffList, @NonNull FrameLayout contentFrame,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.staffList = staffList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}

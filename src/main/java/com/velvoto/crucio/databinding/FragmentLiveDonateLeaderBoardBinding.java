/*
 * Holds a LinearLayout root with a frame, an EmptyView and a list, each set once by the private
 * constructor. getRoot returns the LinearLayout itself.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class FragmentLiveDonateLeaderBoardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView rankList;

  /**
   * Parameter order matches field order here, and each parameter has a distinct type, so a swapped
   * argument does not compile.
   */
  private FragmentLiveDonateLeaderBoardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull EmptyView emptyView,
      @NonNull RecyclerView rankList) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.emptyView = emptyView;
    this.rankList = rankList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

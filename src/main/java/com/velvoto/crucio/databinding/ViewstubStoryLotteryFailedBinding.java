/*
 * Holds a LinearLayout root with a message TextView and a title TextView, fixed at construction.
 * The constructor takes messageView before titleView; both are TextViews, so a swap there would
 * compile without warning.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewstubStoryLotteryFailedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  private ViewstubStoryLotteryFailedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

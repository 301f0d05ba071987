/*
 * Binds a FrameLayout whose single required child is a LoopRecyclerView. bind returns a holder for
 * the two views, or throws a NullPointerException naming the recycler's id when the child cannot
 * be found.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.etc.skywidget.looprecyclerview.LoopRecyclerView;

public final class IncludeLiveStreamingGiftTaskBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoopRecyclerView giftRecycler;

  private IncludeLiveStreamingGiftTaskBinding(@NonNull FrameLayout rootView,
      @NonNull LoopRecyclerView giftRecycler) {
    this.rootView = rootView;
    this.giftRecycler = giftRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveStreamingGiftTaskBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block and its id is reported below.
    int id;
    missingId: {
      id = 2131364173;
      LoopRecyclerView giftRecycler = ViewBindings.findChildViewById(rootView, id);
      if (giftRecycler == null) {
        break missingId;
      }

      return new IncludeLiveStreamingGiftTaskBinding((FrameLayout) rootView, giftRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds references to a more button, a RecyclerView and a title text view inside a FrameLayout
 * root. bind looks up each child by id under the given root and builds the binding only when all
 * three are found; otherwise it reports the resource name of the missing id through Logger2.fail
 * and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeProfileDecorationRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateButton moreButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  private IncludeProfileDecorationRecyclerViewBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton moreButton, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProfileDecorationRecyclerViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      // The resource id is R.id.more, which differs from the field name moreButton, so when this
      // view is absent the message reports the resource name of more.
      id = R.id.more;
      SkyStateButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; another type throws ClassCastException
      // even after all three lookups succeed.
      return new IncludeProfileDecorationRecyclerViewBinding((FrameLayout) rootView, moreButton,
          recyclerView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read moreButton under the name moreView. */
  @NonNull
  public SkyStateButton getMoreView() {
    return moreButton;
  }
}

/*
 * Binds the item_moment_feed_header layout, whose RelativeLayout root holds one
 * PaddingRecyclerView that callers reach through recyclerView. inflate builds the tree and passes
 * its root to bind, which performs the single required lookup and throws if it fails.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.PaddingRecyclerView;

public final class ItemMomentFeedHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PaddingRecyclerView recyclerView;

  private ItemMomentFeedHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull PaddingRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_moment_feed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentFeedHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      PaddingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemMomentFeedHeaderBinding((RelativeLayout) rootView, recyclerView);
    }
    // Only reached when recyclerView is absent, so the message always names the recyclerView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_index_module_banner layout, a FrameLayout root with a LoopRecyclerView2 and a
 * CircleIndicator2 found by R.id.banner_view and R.id.indicator_view. inflate builds the tree and
 * passes the root to bind. bind returns a holder only when both children are present, and
 * otherwise logs the missing ID and returns null. getRecyclerView exposes bannerView under another
 * name.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.looprecyclerview.LoopRecyclerView2;

import me.relex.circleindicator.CircleIndicator2;

import unnamed.Logger2;

public final class ItemIndexModuleBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoopRecyclerView2 bannerView;

  @NonNull
  public final CircleIndicator2 indicatorView;

  private ItemIndexModuleBannerBinding(@NonNull FrameLayout rootView,
      @NonNull LoopRecyclerView2 bannerView, @NonNull CircleIndicator2 indicatorView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.indicatorView = indicatorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is not attached until the addView below,
    // and only if attachToParent is true.
    View root = inflater.inflate(R.layout.item_index_module_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleBannerBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, reported when that view is missing.
    int id;
    missingId: {
      // banner_view is checked first, so when both children are absent only banner_view is named
      // in the log.
      id = R.id.banner_view;
      LoopRecyclerView2 bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      CircleIndicator2 indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      return new ItemIndexModuleBannerBinding((FrameLayout) rootView, bannerView, indicatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read bannerView under the name recyclerView. */
  @NonNull
  public LoopRecyclerView2 getRecyclerView() {
    // Returns the very object stored in bannerView, so configuring it through either name affects
    // the same view.
    return bannerView;
  }
}

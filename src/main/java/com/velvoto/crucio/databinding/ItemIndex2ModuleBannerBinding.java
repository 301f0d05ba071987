/*
 * Binds the banner item layout: a FrameLayout root containing a looping carousel view and a circle
 * page indicator. inflate creates the layout detached from parent and requires both children by
 * id. It then either returns a binding holding them, or reports the missing id's resource name
 * through Logger2.report and returns null.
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

public final class ItemIndex2ModuleBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoopRecyclerView2 bannerView;

  @NonNull
  public final CircleIndicator2 indicatorView;

  private ItemIndex2ModuleBannerBinding(@NonNull FrameLayout rootView,
      @NonNull LoopRecyclerView2 bannerView, @NonNull CircleIndicator2 indicatorView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.indicatorView = indicatorView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndex2ModuleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_index2_module_banner, parent, false);
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.banner_view;
      // banner_view is checked before indicator_view, so when both are missing only banner_view is
      // named in the report.
      LoopRecyclerView2 bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      CircleIndicator2 indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      // The root element of the layout must be a FrameLayout for this cast to succeed; otherwise
      // ClassCastException is thrown.
      return new ItemIndex2ModuleBannerBinding((FrameLayout) rootView, bannerView, indicatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

/*
 * Binds the item_index_module_banner_child layout, whose root is a CardFrameLayout holding a
 * FrameLayout, a SimpleDraweeView and two StrokeTextView children. inflate builds the tree and
 * calls bind, which resolves the four children by ID in order and builds a holder only if all are
 * found. Otherwise bind logs the first missing ID's resource name and returns null.
 * getSubtitleView returns descView under another name.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.StrokeTextView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemIndexModuleBannerChildBinding implements ViewBinding {
  /**
   * The root type is CardFrameLayout, so bind casts rootView to it; a root of any other type
   * throws ClassCastException once all lookups succeed.
   */
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final FrameLayout backgroundView;

  @NonNull
  public final StrokeTextView descView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final StrokeTextView titleView;

  private ItemIndexModuleBannerChildBinding(@NonNull CardFrameLayout rootView,
      @NonNull FrameLayout backgroundView, @NonNull StrokeTextView descView,
      @NonNull SimpleDraweeView imageView, @NonNull StrokeTextView titleView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.descView = descView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CardFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleBannerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_index_module_banner_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleBannerChildBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.background_view;
      FrameLayout backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // desc_view and title_view are both typed as StrokeTextView. A plain TextView under either
      // ID would throw ClassCastException at this assignment rather than yield null and be logged.
      id = R.id.desc_view;
      StrokeTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_view;
      StrokeTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemIndexModuleBannerChildBinding((CardFrameLayout) rootView, backgroundView,
          descView, imageView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read descView under the name subtitleView. */
  @NonNull
  public StrokeTextView getSubtitleView() {
    // descView and this getter return one object, so text set through either appears in the same
    // view.
    return descView;
  }
}

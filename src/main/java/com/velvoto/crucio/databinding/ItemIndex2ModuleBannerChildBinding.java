/*
 * Binds the banner child layout, whose CardFrameLayout root holds a background FrameLayout, an
 * image, and two StrokeTextView fields for title and description. inflate inflates it without
 * attaching it to parent and looks up the four children in the order background, desc, image,
 * title. It builds the binding only when all four exist; a missing one is reported by resource
 * name through Logger2.report and yields null.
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

public final class ItemIndex2ModuleBannerChildBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final FrameLayout backgroundView;

  /**
   * descView and titleView are both StrokeTextView, so they could be swapped in the constructor
   * call without a compile error; inflate passes them strictly by position.
   */
  @NonNull
  public final StrokeTextView descView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final StrokeTextView titleView;

  private ItemIndex2ModuleBannerChildBinding(@NonNull CardFrameLayout rootView,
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
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndex2ModuleBannerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent may be null; with attachToRoot false it only shapes layout parameters when present.
    View rootView = inflater.inflate(R.layout.item_index2_module_banner_child, parent, false);
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.background_view;
      FrameLayout backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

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

      // Succeeds only if the layout root is a CardFrameLayout; any other root type throws
      // ClassCastException.
      return new ItemIndex2ModuleBannerChildBinding((CardFrameLayout) rootView, backgroundView,
          descView, imageView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

/*
 * Binds item_search_banner, a CardFrameLayout root with one required SimpleDraweeView child,
 * image_view. inflate logs that id's resource name and returns null if the child is missing.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemSearchBannerBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  /**
   * Typed SimpleDraweeView, so image_view here must be that class or a subclass, or the assignment
   * in inflate throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  private ItemSearchBannerBinding(@NonNull CardFrameLayout rootView,
      @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemSearchBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated unattached; the parent, if any, only shapes the root's layout params.
    View rootView = inflater.inflate(R.layout.item_search_banner, parent, false);
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardFrameLayout.
      return new ItemSearchBannerBinding((CardFrameLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

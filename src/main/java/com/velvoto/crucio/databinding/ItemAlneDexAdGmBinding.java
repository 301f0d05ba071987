/*
 * Holds typed references to the root and ten child views of the item_tag_moment_ad_gm layout, so
 * callers can reach them without their own lookups. The two-argument inflate builds the tree
 * unattached and finds each required child by id in a fixed order. Only when every child is found
 * does it pass them, with the root, to the private constructor. The three-argument inflate
 * delegates to it and then, if asked, adds the root to the parent. Every field is final and set
 * once in the constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAlneDexAdGmBinding implements ViewBinding {
  /**
   * The layout's top view, cast to FrameLayout in inflate, so a layout whose root is another view
   * type would throw ClassCastException there.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView adChannelView;

  @NonNull
  public final FrameLayout adClickableLayout;

  @NonNull
  public final SkyStateImageView adCloseView;

  @NonNull
  public final CardFrameLayout adContainerLayout;

  @NonNull
  public final TextView adDescView;

  @NonNull
  public final SimpleDraweeView adIconView;

  @NonNull
  public final SimpleDraweeView adImageView;

  @NonNull
  public final SimpleDraweeView adShakeView;

  @NonNull
  public final TextView adTitleView;

  @NonNull
  public final FrameLayout adVideoLayout;

  /**
   * Private so that instances come only from inflate, which has already checked every argument
   * against null.
   */
  private ItemAlneDexAdGmBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView adChannelView, @NonNull FrameLayout adClickableLayout,
      @NonNull SkyStateImageView adCloseView, @NonNull CardFrameLayout adContainerLayout,
      @NonNull TextView adDescView, @NonNull SimpleDraweeView adIconView,
      @NonNull SimpleDraweeView adImageView, @NonNull SimpleDraweeView adShakeView,
      @NonNull TextView adTitleView, @NonNull FrameLayout adVideoLayout) {
    this.rootView = rootView;
    this.adChannelView = adChannelView;
    this.adClickableLayout = adClickableLayout;
    this.adCloseView = adCloseView;
    this.adContainerLayout = adContainerLayout;
    this.adDescView = adDescView;
    this.adIconView = adIconView;
    this.adImageView = adImageView;
    this.adShakeView = adShakeView;
    this.adTitleView = adTitleView;
    this.adVideoLayout = adVideoLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlneDexAdGmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false keeps the root out of the parent while still letting the parent supply layout
    // params; attaching is left to the three-argument overload.
    View root = inflater.inflate(R.layout.item_tag_moment_ad_gm, parent, false);
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each step sets id, looks it up and breaks out on null, so the first absent view ends the
    // search. For example, if ad_desc_view were missing, the four earlier lookups would run, the
    // five later ones would be skipped, and id would name ad_desc_view.
    missingId: {
      id = R.id.ad_channel_view;
      AppCompatImageView adChannelView = ViewBindings.findChildViewById(root, id);
      if (adChannelView == null) {
        break missingId;
      }

      id = R.id.ad_clickable_layout;
      FrameLayout adClickableLayout = ViewBindings.findChildViewById(root, id);
      if (adClickableLayout == null) {
        break missingId;
      }

      id = R.id.ad_close_view;
      SkyStateImageView adCloseView = ViewBindings.findChildViewById(root, id);
      if (adCloseView == null) {
        break missingId;
      }

      id = R.id.ad_container_layout;
      CardFrameLayout adContainerLayout = ViewBindings.findChildViewById(root, id);
      if (adContainerLayout == null) {
        break missingId;
      }

      id = R.id.ad_desc_view;
      TextView adDescView = ViewBindings.findChildViewById(root, id);
      if (adDescView == null) {
        break missingId;
      }

      id = R.id.ad_icon_view;
      SimpleDraweeView adIconView = ViewBindings.findChildViewById(root, id);
      if (adIconView == null) {
        break missingId;
      }

      id = R.id.ad_image_view;
      SimpleDraweeView adImageView = ViewBindings.findChildViewById(root, id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.ad_shake_view;
      SimpleDraweeView adShakeView = ViewBindings.findChildViewById(root, id);
      if (adShakeView == null) {
        break missingId;
      }

      id = R.id.ad_title_view;
      TextView adTitleView = ViewBindings.findChildViewById(root, id);
      if (adTitleView == null) {
        break missingId;
      }

      id = R.id.ad_video_layout;
      FrameLayout adVideoLayout = ViewBindings.findChildViewById(root, id);
      if (adVideoLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new ItemAlneDexAdGmBinding((FrameLayout) root, adChannelView, adClickableLayout,
          adCloseView, adContainerLayout, adDescView, adIconView, adImageView, adShakeView,
          adTitleView, adVideoLayout);
    }
    // Turns the failed numeric id into its resource name for the message given to Logger2.i, after
    // which the method returns null rather than a binding.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAlneDexAdGmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The binding and all its lookups are finished before the root is added anywhere.
    ItemAlneDexAdGmBinding binding = inflate(inflater, parent);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read adChannelView under the name adLogoView. */
  @NonNull
  public AppCompatImageView getAdLogoView() {
    return adChannelView;
  }
}

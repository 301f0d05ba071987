/*
 * Binds the views of R.layout.item_dialog_footer_ad_gm_convert to typed final fields. inflate
 * creates the layout and passes its root to bind, which looks for nine ids beneath that root in a
 * fixed order. The first id without a view ends the search and is logged by resource name.
 * Otherwise the private constructor stores every view, so instances come only from bind and hold
 * fixed references.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemDialogFooterAdGmConvertBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout; getRoot returns this object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adRootLayout;

  @NonNull
  public final AppCompatImageView channelView;

  @NonNull
  public final CardLinearLayout clickableLayout;

  @NonNull
  public final SkyStateImageView closeView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView imageView;

  /**
   * Declared before shakeLayout but looked up last in bind, so it is reported missing only when
   * the eight earlier ids all resolve.
   */
  @NonNull
  public final ImageView allowanceIncentiveView;

  @NonNull
  public final FrameLayout shakeLayout;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Reached only from bind after all nine lookups return views, so no field is left null.
   */
  private ItemDialogFooterAdGmConvertBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adRootLayout, @NonNull AppCompatImageView channelView,
      @NonNull CardLinearLayout clickableLayout, @NonNull SkyStateImageView closeView,
      @NonNull TextView descView, @NonNull SimpleDraweeView imageView,
      @NonNull ImageView allowanceIncentiveView, @NonNull FrameLayout shakeLayout,
      @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.adRootLayout = adRootLayout;
    this.channelView = channelView;
    this.clickableLayout = clickableLayout;
    this.closeView = closeView;
    this.descView = descView;
    this.imageView = imageView;
    this.allowanceIncentiveView = allowanceIncentiveView;
    this.shakeLayout = shakeLayout;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogFooterAdGmConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root that bind must receive, while
    // parent is still used for layout params.
    View root = inflater.inflate(R.layout.item_dialog_footer_ad_gm_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogFooterAdGmConvertBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it pointing at the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.ad_channel_view;
      AppCompatImageView channelView = ViewBindings.findChildViewById(rootView, id);
      if (channelView == null) {
        break missingId;
      }

      id = R.id.ad_clickable_layout;
      CardLinearLayout clickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickableLayout == null) {
        break missingId;
      }

      id = R.id.ad_close_view;
      SkyStateImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.ad_desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.ad_image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ad_root_layout;
      FrameLayout adRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (adRootLayout == null) {
        break missingId;
      }

      id = R.id.ad_shake_layout;
      FrameLayout shakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (shakeLayout == null) {
        break missingId;
      }

      id = R.id.ad_video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Last lookup in the sequence; the plain ImageView type accepts any ImageView subclass
      // placed under this id.
      id = R.id.allowance_incentive_view;
      ImageView allowanceIncentiveView = ViewBindings.findChildViewById(rootView, id);
      if (allowanceIncentiveView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a FrameLayout, and only after
      // every lookup has succeeded.
      return new ItemDialogFooterAdGmConvertBinding((FrameLayout) rootView, adRootLayout,
          channelView, clickableLayout, closeView, descView, imageView, allowanceIncentiveView,
          shakeLayout, videoLayout);
    }
    // Converts the failing id to its package:type/entry name so the logged message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Returned only if Logger2.fail returns normally.
    return null;
  }
}

/*
 * Inflates an ad item for the story subscription module and binds twelve child views by id under a
 * FrameLayout root, from the channel icon and close button to the media box, action button and
 * source icon. inflate checks the lookups in a fixed order and stops at the first null, logging
 * that id's resource name and returning null, so a binding exists only when every required view is
 * present. Five accessors at the end return the ad-prefixed fields under alternate names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.widget.ad.AdMediaFitBox;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemIndex2ModuleStorySubscriptionChildAdGmBinding implements ViewBinding {
  /**
   * The FrameLayout root returned by getRoot; inflate casts the inflated layout root to this type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView adChannelView;

  @NonNull
  public final LinearLayout adClickableLayout;

  @NonNull
  public final SkyStateImageView adCloseView;

  @NonNull
  public final TextView adDescView;

  @NonNull
  public final SimpleDraweeView adImageView;

  @NonNull
  public final SimpleDraweeView adShakeView;

  @NonNull
  public final TextView adTitleView;

  @NonNull
  public final CardFrameLayout adVideoLayout;

  @NonNull
  public final AdMediaFitBox mediaLayout;

  @NonNull
  public final SkyStateButton actionView;

  @NonNull
  public final ImageView sourceIconView;

  /**
   * Private; inflate calls it only after each of the twelve lookups has returned a non-null view,
   * so every field assigned here is non-null as annotated.
   */
  private ItemIndex2ModuleStorySubscriptionChildAdGmBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView adChannelView, @NonNull LinearLayout adClickableLayout,
      @NonNull SkyStateImageView adCloseView, @NonNull TextView adDescView,
      @NonNull SimpleDraweeView adImageView, @NonNull SimpleDraweeView adShakeView,
      @NonNull TextView adTitleView, @NonNull CardFrameLayout adVideoLayout,
      @NonNull CardFrameLayout coverLayout, @NonNull AdMediaFitBox mediaLayout, @NonNull SkyStateButton actionView, @NonNull ImageView sourceIconView) {
    this.rootView = rootView;
    this.adChannelView = adChannelView;
    this.adClickableLayout = adClickableLayout;
    this.adCloseView = adCloseView;
    this.adDescView = adDescView;
    this.adImageView = adImageView;
    this.adShakeView = adShakeView;
    this.adTitleView = adTitleView;
    this.adVideoLayout = adVideoLayout;
    this.mediaLayout = mediaLayout;
    this.actionView = actionView;
    this.sourceIconView = sourceIconView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleStorySubscriptionChildAdGmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Inflates with attachToRoot false: parent provides layout params and the caller attaches the
    // returned root.
    View root = inflater.inflate(R.layout.item_index2_module_story_subscription_child_ad_gm, parent, false);
    int id;
    // Each lookup first stores its id, so a break leaves id pointing at the view that was not
    // found; with ad_shake_view missing, for example, the first five lookups succeed, the last six
    // are skipped, and the log names ad_shake_view.
    missingId: {
      id = R.id.ad_channel_view;
      AppCompatImageView adChannelView = ViewBindings.findChildViewById(root, id);
      if (adChannelView == null) {
        break missingId;
      }

      id = R.id.ad_clickable_layout;
      LinearLayout adClickableLayout = ViewBindings.findChildViewById(root, id);
      if (adClickableLayout == null) {
        break missingId;
      }

      id = R.id.ad_close_view;
      SkyStateImageView adCloseView = ViewBindings.findChildViewById(root, id);
      if (adCloseView == null) {
        break missingId;
      }

      id = R.id.ad_desc_view;
      TextView adDescView = ViewBindings.findChildViewById(root, id);
      if (adDescView == null) {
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
      CardFrameLayout adVideoLayout = ViewBindings.findChildViewById(root, id);
      if (adVideoLayout == null) {
        break missingId;
      }

      // cover_layout is checked like the others, so a layout without it makes inflate return null.
      id = R.id.cover_layout;
      CardFrameLayout coverLayout = ViewBindings.findChildViewById(root, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.media_layout;
      AdMediaFitBox mediaLayout = ViewBindings.findChildViewById(root, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.action_view;
      SkyStateButton actionView = ViewBindings.findChildViewById(root, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.source_icon_view;
      ImageView sourceIconView = ViewBindings.findChildViewById(root, id);
      if (sourceIconView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; otherwise ClassCastException is
      // thrown rather than null returned.
      return new ItemIndex2ModuleStorySubscriptionChildAdGmBinding((FrameLayout) root, adChannelView,
          adClickableLayout, adCloseView, adDescView, adImageView, adShakeView, adTitleView,
          adVideoLayout, coverLayout, mediaLayout, actionView, sourceIconView);
    }
    // Reached only through a break; getResourceName turns the stored id into its
    // package:type/entry name for the log message.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // A null result means the ad layout lacks a required view; no partial binding is returned.
    return null;
  }

  /** Callers read adDescView under the name descView. */
  @NonNull
  public TextView getDescView() {
    // Returns the field itself, so the accessor and adDescView are one view object; the other
    // accessors below follow the same rule.
    return adDescView;
  }

  /** Callers read adTitleView under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return adTitleView;
  }

  /** Callers read adCloseView under the name closeView. */
  @NonNull
  public SkyStateImageView getCloseView() {
    return adCloseView;
  }

  /** Callers read adImageView under the name imageView. */
  @NonNull
  public SimpleDraweeView getImageView() {
    return adImageView;
  }

  /** Callers read adChannelView under the name sourceLogoView. */
  @NonNull
  public AppCompatImageView getSourceLogoView() {
    return adChannelView;
  }
}

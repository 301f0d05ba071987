/*
 * Binds the item_story3_segment_dialogue_ad_landscape layout and exposes its FrameLayout root and
 * thirteen required children: image and text views, state buttons, a card container, an
 * AdMediaFitBox and a video frame. inflate inflates the layout detached from the parent and
 * resolves the children one by one in a fixed order. It stops at the first id that yields null,
 * logs it and returns null. An instance is only built when every lookup succeeds, so each field of
 * a returned binding is non-null and final. getAdLogoView gives the channel view a second name.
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
import com.velvoto.crucio.ui.widget.ad.AdMediaFitBox;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemStory3SegmentDialogueAdLandscapeBinding implements ViewBinding {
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
  public final SimpleDraweeView adCoverView;

  @NonNull
  public final TextView adDescView;

  @NonNull
  public final SimpleDraweeView adIconView;

  @NonNull
  public final SimpleDraweeView adImageView;

  @NonNull
  public final AdMediaFitBox adMediaLayout;

  @NonNull
  public final SkyStateButton adRewardEnterTextView;

  @NonNull
  public final SimpleDraweeView adShakeView;

  @NonNull
  public final TextView adTitleView;

  @NonNull
  public final FrameLayout adVideoLayout;

  /**
   * The constructor is private, so instances come only from inflate, which passes views that were
   * all found under the same inflated root.
   */
  private ItemStory3SegmentDialogueAdLandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView adChannelView, @NonNull FrameLayout adClickableLayout,
      @NonNull SkyStateImageView adCloseView, @NonNull CardFrameLayout adContainerLayout,
      @NonNull SimpleDraweeView adCoverView, @NonNull TextView adDescView,
      @NonNull SimpleDraweeView adIconView, @NonNull SimpleDraweeView adImageView,
      @NonNull AdMediaFitBox adMediaLayout, @NonNull SkyStateButton adRewardEnterTextView,
      @NonNull SimpleDraweeView adShakeView, @NonNull TextView adTitleView,
      @NonNull FrameLayout adVideoLayout) {
    this.rootView = rootView;
    this.adChannelView = adChannelView;
    this.adClickableLayout = adClickableLayout;
    this.adCloseView = adCloseView;
    this.adContainerLayout = adContainerLayout;
    this.adCoverView = adCoverView;
    this.adDescView = adDescView;
    this.adIconView = adIconView;
    this.adImageView = adImageView;
    this.adMediaLayout = adMediaLayout;
    this.adRewardEnterTextView = adRewardEnterTextView;
    this.adShakeView = adShakeView;
    this.adTitleView = adTitleView;
    this.adVideoLayout = adVideoLayout;
  }

  public static ItemStory3SegmentDialogueAdLandscapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The parent supplies layout params only; attachToRoot false leaves adding the view to the
    // caller.
    View rootView = inflater.inflate(R.layout.item_story3_segment_dialogue_ad_landscape, parent, false);
    // On a missing child view, id holds that view's id when leaving the block.
    int id;
    missingId: {
      // Lookups run in the order written below, and that order decides which id is reported when
      // several are absent. For example, if both ad_cover_view and ad_video_layout are missing,
      // only ad_cover_view is logged.
      id = R.id.ad_channel_view;
      AppCompatImageView adChannelView = ViewBindings.findChildViewById(rootView, id);
      if (adChannelView == null) {
        break missingId;
      }

      id = R.id.ad_clickable_layout;
      FrameLayout adClickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (adClickableLayout == null) {
        break missingId;
      }

      id = R.id.ad_close_view;
      SkyStateImageView adCloseView = ViewBindings.findChildViewById(rootView, id);
      if (adCloseView == null) {
        break missingId;
      }

      id = R.id.ad_container_layout;
      CardFrameLayout adContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContainerLayout == null) {
        break missingId;
      }

      id = R.id.ad_cover_view;
      SimpleDraweeView adCoverView = ViewBindings.findChildViewById(rootView, id);
      if (adCoverView == null) {
        break missingId;
      }

      id = R.id.ad_desc_view;
      TextView adDescView = ViewBindings.findChildViewById(rootView, id);
      if (adDescView == null) {
        break missingId;
      }

      id = R.id.ad_icon_view;
      SimpleDraweeView adIconView = ViewBindings.findChildViewById(rootView, id);
      if (adIconView == null) {
        break missingId;
      }

      id = R.id.ad_image_view;
      SimpleDraweeView adImageView = ViewBindings.findChildViewById(rootView, id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.ad_media_layout;
      // findChildViewById is generic and takes its type from this variable. A view of another
      // class under this id therefore throws ClassCastException rather than giving null.
      AdMediaFitBox adMediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (adMediaLayout == null) {
        break missingId;
      }

      id = R.id.ad_reward_enter_text_view;
      SkyStateButton adRewardEnterTextView = ViewBindings.findChildViewById(rootView, id);
      if (adRewardEnterTextView == null) {
        break missingId;
      }

      id = R.id.ad_shake_view;
      SimpleDraweeView adShakeView = ViewBindings.findChildViewById(rootView, id);
      if (adShakeView == null) {
        break missingId;
      }

      id = R.id.ad_title_view;
      TextView adTitleView = ViewBindings.findChildViewById(rootView, id);
      if (adTitleView == null) {
        break missingId;
      }

      id = R.id.ad_video_layout;
      FrameLayout adVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (adVideoLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is some other type fails here with
      // ClassCastException.
      return new ItemStory3SegmentDialogueAdLandscapeBinding((FrameLayout) rootView, adChannelView,
          adClickableLayout, adCloseView, adContainerLayout, adCoverView, adDescView, adIconView,
          adImageView, adMediaLayout, adRewardEnterTextView, adShakeView, adTitleView,
          adVideoLayout);
    }
    // Only a break from the block above reaches this point; getResourceName turns the last id
    // tried into its full package, type and entry name for the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Callers get null here and must check for it before using any field.
    return null;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Satisfies ViewBinding by returning the FrameLayout as a plain View; code that needs the
    // FrameLayout type reads the rootView field.
    return rootView;
  }

  /** Callers read adChannelView under the name adLogoView. */
  @NonNull
  public AppCompatImageView getAdLogoView() {
    // Returns the same object as adChannelView, so anything set through either name affects the
    // one view.
    return adChannelView;
  }
}

/*
 * Binds the item_story3_segment_dialogue_ad_traditional layout, whose root is itself a
 * CardFrameLayout. It exposes thirteen required children, among them a LinearLayout info block, an
 * AdMediaFitBox and a video frame. inflate inflates the layout detached from the parent and
 * resolves the children in a fixed order, logging the first missing id and returning null. Unlike
 * the portrait and landscape bindings, the root doubles as the container: it is cast once and
 * passed to the constructor in both the root and the container positions. getAdLogoView aliases
 * the channel view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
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

public final class ItemStory3SegmentDialogueAdTraditionalBinding implements ViewBinding {
  /**
   * The root is typed CardFrameLayout because the layout's root is the card itself; getRoot still
   * hands it out as a plain View.
   */
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final AppCompatImageView adChannelView;

  @NonNull
  public final FrameLayout adClickableLayout;

  @NonNull
  public final SkyStateImageView adCloseView;

  @NonNull
  public final SimpleDraweeView adCoverView;

  @NonNull
  public final TextView adDescView;

  @NonNull
  public final SimpleDraweeView adImageView;

  @NonNull
  public final LinearLayout adInfoLayout;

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
   * adIconView is looked up last, after adVideoLayout, so a missing icon is only reported once
   * every other child exists.
   */
  @NonNull
  public final SimpleDraweeView adIconView;

  /**
   * The constructor is private and called only from inflate, which fills the container argument
   * with the same root card.
   */
  private ItemStory3SegmentDialogueAdTraditionalBinding(@NonNull CardFrameLayout rootView,
      @NonNull AppCompatImageView adChannelView, @NonNull FrameLayout adClickableLayout,
      @NonNull SkyStateImageView adCloseView, @NonNull CardFrameLayout adContainerLayout,
      @NonNull SimpleDraweeView adCoverView,
      @NonNull TextView adDescView, @NonNull SimpleDraweeView adImageView,
      @NonNull LinearLayout adInfoLayout, @NonNull AdMediaFitBox adMediaLayout,
      @NonNull SkyStateButton adRewardEnterTextView, @NonNull SimpleDraweeView adShakeView,
      @NonNull TextView adTitleView, @NonNull FrameLayout adVideoLayout, @NonNull SimpleDraweeView adIconView) {
    this.rootView = rootView;
    this.adChannelView = adChannelView;
    this.adClickableLayout = adClickableLayout;
    this.adCloseView = adCloseView;
    this.adCoverView = adCoverView;
    this.adDescView = adDescView;
    this.adImageView = adImageView;
    this.adInfoLayout = adInfoLayout;
    this.adMediaLayout = adMediaLayout;
    this.adRewardEnterTextView = adRewardEnterTextView;
    this.adShakeView = adShakeView;
    this.adTitleView = adTitleView;
    this.adVideoLayout = adVideoLayout;
    this.adIconView = adIconView;
  }

  public static ItemStory3SegmentDialogueAdTraditionalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // attachToRoot false keeps the view detached; the parent only supplies layout params.
    View rootView = inflater.inflate(R.layout.item_story3_segment_dialogue_ad_traditional, parent, false);
    // On a missing child view, id holds that view's id when leaving the block.
    int id;
    missingId: {
      // The first three lookups run before the root cast. If the channel, clickable or close view
      // is missing, the method returns null without trying the cast.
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

      // The root itself is the ad container layout.
      CardFrameLayout rootView_ = (CardFrameLayout) rootView;

      // The remaining lookups still search from the uncast rootView; rootView_ is the same object
      // under its card type.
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

      id = R.id.ad_image_view;
      SimpleDraweeView adImageView = ViewBindings.findChildViewById(rootView, id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.ad_info_layout;
      LinearLayout adInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (adInfoLayout == null) {
        break missingId;
      }

      id = R.id.ad_media_layout;
      // The type comes from this variable through the generic lookup, so a view of another class
      // under this id throws ClassCastException rather than giving null.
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

      // Order decides the reported id. For example, with ad_info_layout and ad_icon_view both
      // absent, only ad_info_layout is logged.
      id = R.id.ad_icon_view;
      SimpleDraweeView adIconView = ViewBindings.findChildViewById(rootView, id);
      if (adIconView == null) {
        break missingId;
      }

      // rootView_ is passed twice, as the root and as the container argument, so both refer to the
      // one card object.
      return new ItemStory3SegmentDialogueAdTraditionalBinding(rootView_, adChannelView,
          adClickableLayout, adCloseView, rootView_, adCoverView, adDescView, adImageView,
          adInfoLayout, adMediaLayout, adRewardEnterTextView, adShakeView, adTitleView,
          adVideoLayout, adIconView);
    }
    // Only a break reaches this point; the last id tried is turned into its full resource name for
    // the error log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the card root as a View to satisfy ViewBinding.
    return rootView;
  }

  /** Callers read adChannelView under the name adLogoView. */
  @NonNull
  public AppCompatImageView getAdLogoView() {
    // This is the same object as adChannelView under a second name.
    return adChannelView;
  }
}

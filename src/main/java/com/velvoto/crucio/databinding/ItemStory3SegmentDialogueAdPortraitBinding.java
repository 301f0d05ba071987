/*
 * Binds the item_story3_segment_dialogue_ad_portrait layout: a FrameLayout root plus eleven
 * required children. These are the landscape binding's set without the cover view and the
 * AdMediaFitBox. inflate inflates the layout detached from the parent and resolves the children in
 * a fixed order. On the first id that yields null it logs the resource name and returns null;
 * otherwise it wraps all of them. getAdLogoView exposes the channel view under a second name.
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

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemStory3SegmentDialogueAdPortraitBinding implements ViewBinding {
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
  public final SkyStateButton adRewardEnterTextView;

  @NonNull
  public final SimpleDraweeView adShakeView;

  @NonNull
  public final TextView adTitleView;

  @NonNull
  public final FrameLayout adVideoLayout;

  /**
   * The constructor is private, so only inflate builds instances, and only after every lookup has
   * returned a view.
   */
  private ItemStory3SegmentDialogueAdPortraitBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView adChannelView, @NonNull FrameLayout adClickableLayout,
      @NonNull SkyStateImageView adCloseView, @NonNull CardFrameLayout adContainerLayout,
      @NonNull TextView adDescView, @NonNull SimpleDraweeView adIconView,
      @NonNull SimpleDraweeView adImageView, @NonNull SkyStateButton adRewardEnterTextView,
      @NonNull SimpleDraweeView adShakeView, @NonNull TextView adTitleView,
      @NonNull FrameLayout adVideoLayout) {
    this.rootView = rootView;
    this.adChannelView = adChannelView;
    this.adClickableLayout = adClickableLayout;
    this.adCloseView = adCloseView;
    this.adContainerLayout = adContainerLayout;
    this.adDescView = adDescView;
    this.adIconView = adIconView;
    this.adImageView = adImageView;
    this.adRewardEnterTextView = adRewardEnterTextView;
    this.adShakeView = adShakeView;
    this.adTitleView = adTitleView;
    this.adVideoLayout = adVideoLayout;
  }

  public static ItemStory3SegmentDialogueAdPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot false lets the parent supply layout params while the caller stays responsible
    // for adding the view.
    View rootView = inflater.inflate(R.layout.item_story3_segment_dialogue_ad_portrait, parent, false);
    // On a missing child view, id holds that view's id when leaving the block.
    int id;
    missingId: {
      // Lookups stop at the first failure. For example, if ad_desc_view and ad_title_view are both
      // absent, ad_desc_view is the one logged.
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
      // Here the CardFrameLayout container is a child found by id, whereas the traditional layout
      // uses its root card for that role.
      CardFrameLayout adContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContainerLayout == null) {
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

      // The cast requires a FrameLayout root; any other root throws ClassCastException instead of
      // returning null.
      return new ItemStory3SegmentDialogueAdPortraitBinding((FrameLayout) rootView, adChannelView,
          adClickableLayout, adCloseView, adContainerLayout, adDescView, adIconView, adImageView,
          adRewardEnterTextView, adShakeView, adTitleView, adVideoLayout);
    }
    // Only a break reaches this point; id still holds the lookup that failed, and its full
    // resource name goes to the error log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A null result tells the caller the layout lacked a required child.
    return null;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the FrameLayout root typed as View, as the ViewBinding interface requires.
    return rootView;
  }

  /** Callers read adChannelView under the name adLogoView. */
  @NonNull
  public AppCompatImageView getAdLogoView() {
    // This is the same object as adChannelView, so both names refer to one view.
    return adChannelView;
  }
}

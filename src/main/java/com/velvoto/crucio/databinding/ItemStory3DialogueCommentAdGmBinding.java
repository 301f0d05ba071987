/*
 * Inflates item_story3_dialogue_comment_ad_gm and binds eleven named child views under a
 * FrameLayout root. These are four frames (clickable, info, video and a card container), three
 * image views (icon, main image and shake), a channel image, a close button, a description text
 * and a title button. inflate looks them up in a fixed order, stops at the first one absent, and
 * otherwise hands all eleven to the private constructor, which only stores them. getAdLogoView is
 * a second accessor for the channel view. A missing view sends its resource name to Logger2.fail,
 * and inflate returns null if that call returns.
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

public final class ItemStory3DialogueCommentAdGmBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The same object is also returned by getAdLogoView.
   */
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
  public final FrameLayout adInfoLayout;

  @NonNull
  public final SimpleDraweeView adShakeView;

  @NonNull
  public final SkyStateButton adTitleView;

  @NonNull
  public final FrameLayout adVideoLayout;

  private ItemStory3DialogueCommentAdGmBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView adChannelView, @NonNull FrameLayout adClickableLayout,
      @NonNull SkyStateImageView adCloseView, @NonNull CardFrameLayout adContainerLayout,
      @NonNull TextView adDescView, @NonNull SimpleDraweeView adIconView,
      @NonNull SimpleDraweeView adImageView, @NonNull FrameLayout adInfoLayout,
      @NonNull SimpleDraweeView adShakeView, @NonNull SkyStateButton adTitleView,
      @NonNull FrameLayout adVideoLayout) {
    this.rootView = rootView;
    this.adChannelView = adChannelView;
    this.adClickableLayout = adClickableLayout;
    this.adCloseView = adCloseView;
    this.adContainerLayout = adContainerLayout;
    this.adDescView = adDescView;
    this.adIconView = adIconView;
    this.adImageView = adImageView;
    this.adInfoLayout = adInfoLayout;
    this.adShakeView = adShakeView;
    this.adTitleView = adTitleView;
    this.adVideoLayout = adVideoLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemStory3DialogueCommentAdGmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The view is created detached from parent; parent only supplies layout parameters, so
    // attaching getRoot() is left to the caller.
    View rootView = inflater.inflate(R.layout.item_story3_dialogue_comment_ad_gm, parent, false);
    // Each lookup records its id so the failure message can name the first missing view.
    int id;
    // Lookups run alphabetically by id name, from ad_channel_view to ad_video_layout. Breaking out
    // of this block skips the constructor and leaves id at the first id that was not found.
    missingId: {
      id = R.id.ad_channel_view;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id. A view of another class under the id makes this assignment throw ClassCastException,
      // which is separate from the null path.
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
      // The container must be a CardFrameLayout even though the root is a plain FrameLayout; each
      // type is checked on its own.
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

      id = R.id.ad_info_layout;
      FrameLayout adInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (adInfoLayout == null) {
        break missingId;
      }

      id = R.id.ad_shake_view;
      SimpleDraweeView adShakeView = ViewBindings.findChildViewById(rootView, id);
      if (adShakeView == null) {
        break missingId;
      }

      id = R.id.ad_title_view;
      SkyStateButton adTitleView = ViewBindings.findChildViewById(rootView, id);
      if (adTitleView == null) {
        break missingId;
      }

      id = R.id.ad_video_layout;
      FrameLayout adVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (adVideoLayout == null) {
        break missingId;
      }

      // Every argument is non-null at this point because each null result left the block earlier.
      // The root cast needs a FrameLayout or a subclass at the top of the layout.
      return new ItemStory3DialogueCommentAdGmBinding((FrameLayout) rootView, adChannelView,
          adClickableLayout, adCloseView, adContainerLayout, adDescView, adIconView, adImageView,
          adInfoLayout, adShakeView, adTitleView, adVideoLayout);
    }
    // If, say, ad_shake_view is absent, the eight earlier lookups succeed and id holds
    // R.id.ad_shake_view, so the message ends in ":id/ad_shake_view". The later ad_title_view and
    // ad_video_layout lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read adChannelView under the name adLogoView. */
  @NonNull
  public AppCompatImageView getAdLogoView() {
    // Returns the stored field object itself, so a change made through this getter is seen through
    // adChannelView, and the reverse.
    return adChannelView;
  }
}

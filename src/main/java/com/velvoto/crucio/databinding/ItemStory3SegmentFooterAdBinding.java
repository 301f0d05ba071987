/*
 * Inflates the footer ad item layout and finds ten views below its FrameLayout root by ID, passing
 * them with the root to a private constructor so callers get one object with typed references. The
 * static inflate method is the only way to build an instance. It tries each lookup in a fixed
 * order inside a labeled block, and the first lookup that returns null leaves the block and throws
 * with that view's resource name. getRoot and getAdLogoView only return views the constructor
 * stored, so the binding keeps no state beyond those final references.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing which layout it holds.
 */
public final class ItemStory3SegmentFooterAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView channelView;

  @NonNull
  public final LinearLayout clickableLayout;

  @NonNull
  public final SkyStateImageView closeView;

  @NonNull
  public final CardFrameLayout containerLayout;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final ImageView allowanceIncentiveView;

  @NonNull
  public final SimpleDraweeView shakeView;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final SimpleDraweeView adIconView;

  /**
   * Private, so every instance comes from inflate, which has already null-checked each argument.
   * The parameter order differs from the lookup order, so a new view needs matching edits in the
   * signature, the assignments and the return call.
   */
  private ItemStory3SegmentFooterAdBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView channelView, @NonNull LinearLayout clickableLayout,
      @NonNull SkyStateImageView closeView, @NonNull CardFrameLayout containerLayout,
      @NonNull TextView descView, @NonNull SimpleDraweeView imageView,
      @NonNull ImageView allowanceIncentiveView, @NonNull SimpleDraweeView shakeView,
      @NonNull FrameLayout videoLayout, @NonNull SimpleDraweeView adIconView) {
    this.rootView = rootView;
    this.channelView = channelView;
    this.clickableLayout = clickableLayout;
    this.closeView = closeView;
    this.containerLayout = containerLayout;
    this.descView = descView;
    this.imageView = imageView;
    this.allowanceIncentiveView = allowanceIncentiveView;
    this.shakeView = shakeView;
    this.videoLayout = videoLayout;
    this.adIconView = adIconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory3SegmentFooterAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToParent false, the parent only supplies layout params, and the view is not added
    // to it. Whoever receives the binding attaches getRoot itself.
    View root = inflater.inflate(R.layout.item_story3_segment_footer_ad, parent, false);
    // Reassigned before every lookup, so after a break it holds exactly the ID that was not found.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the throw
    // below.
    missingId:
    {
      id = R.id.ad_channel_view;
      AppCompatImageView channelView = ViewBindings.findChildViewById(root, id);
      if (channelView == null) {
        break missingId;
      }

      id = R.id.ad_clickable_layout;
      LinearLayout clickableLayout = ViewBindings.findChildViewById(root, id);
      if (clickableLayout == null) {
        break missingId;
      }

      // Example: if ad_close_view is absent, the channel and clickable lookups pass and id is left
      // at R.id.ad_close_view. The message then ends in id/ad_close_view.
      id = R.id.ad_close_view;
      SkyStateImageView closeView = ViewBindings.findChildViewById(root, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.ad_container_layout;
      CardFrameLayout containerLayout = ViewBindings.findChildViewById(root, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.ad_desc_view;
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.ad_image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ad_shake_view;
      SimpleDraweeView shakeView = ViewBindings.findChildViewById(root, id);
      if (shakeView == null) {
        break missingId;
      }

      id = R.id.ad_video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(root, id);
      if (videoLayout == null) {
        break missingId;
      }

      // allowance_incentive_view is checked after the video layout, but its parameter comes before
      // shakeView. Only the argument order at the return decides which field each view lands in.
      id = R.id.allowance_incentive_view;
      ImageView allowanceIncentiveView = ViewBindings.findChildViewById(root, id);
      if (allowanceIncentiveView == null) {
        break missingId;
      }

      id = R.id.ad_icon_view;
      SimpleDraweeView adIconView = ViewBindings.findChildViewById(root, id);
      if (adIconView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout. Any other root type fails here
      // with ClassCastException, not with the missing-view message.
      return new ItemStory3SegmentFooterAdBinding((FrameLayout) root, channelView, clickableLayout,
          closeView, containerLayout, descView, imageView, allowanceIncentiveView, shakeView,
          videoLayout, adIconView);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" text, so the error names
    // the view rather than a raw number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read channelView under the name adLogoView. */
  @NonNull
  public AppCompatImageView getAdLogoView() {
    // Returns the same instance as the channelView field, not a copy, so changes made through
    // either name affect one view.
    return channelView;
  }
}

/*
 * Holds typed references to the views of the item_profile_pick_collection layout, whose root is a
 * RelativeLayout. The static inflate builds the tree without attaching it, then finds the
 * description, fans badge, image container, image, interaction type, mask cover, title and
 * track-event views in that order. The first one not found sends its resource name to
 * Logger2.fail, and inflate returns null. When all are present, the private constructor stores
 * them in final fields for the item's lifetime.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.fresco.FansBadgeView;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemProfilePickCollectionBinding implements ViewBinding {
  /**
   * Root of the item and the value getRoot returns; inflate casts the inflated view to
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final FansBadgeView fansBadgeView;

  /**
   * Container of the image view, found under image_layout and stored separately from imageView.
   */
  @NonNull
  public final CardFrameLayout imageLayout;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView interactionTypeView;

  @NonNull
  public final TextView maskCoverView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  /**
   * Only inflate calls this, after each view has been found; the constructor itself does no
   * checks.
   */
  private ItemProfilePickCollectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descView, @NonNull FansBadgeView fansBadgeView,
      @NonNull CardFrameLayout imageLayout, @NonNull SimpleDraweeView imageView,
      @NonNull TextView interactionTypeView, @NonNull TextView maskCoverView,
      @NonNull TextView titleView, @NonNull UniExView trackEventView) {
    this.rootView = rootView;
    this.descView = descView;
    this.fansBadgeView = fansBadgeView;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.interactionTypeView = interactionTypeView;
    this.maskCoverView = maskCoverView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemProfilePickCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the root is returned detached and parent only shapes its layout
    // params.
    View rootView = inflater.inflate(R.layout.item_profile_pick_collection, parent, false);
    // Records the id of each lookup so the error path can name whichever view was not found.
    int id;
    // Any failed lookup breaks out of this block; success leaves through the return inside it.
    missingId: {
      // Because lookups stop at the first failure, a missing desc_view is reported even if later
      // views are also missing.
      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.fans_badge_view;
      FansBadgeView fansBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (fansBadgeView == null) {
        break missingId;
      }

      id = R.id.image_layout;
      CardFrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.interaction_type_view;
      TextView interactionTypeView = ViewBindings.findChildViewById(rootView, id);
      if (interactionTypeView == null) {
        break missingId;
      }

      id = R.id.mask_cover_view;
      TextView maskCoverView = ViewBindings.findChildViewById(rootView, id);
      if (maskCoverView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.track_event_view;
      UniExView trackEventView = ViewBindings.findChildViewById(rootView, id);
      if (trackEventView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ItemProfilePickCollectionBinding((RelativeLayout) rootView, descView,
          fansBadgeView, imageLayout, imageView, interactionTypeView, maskCoverView, titleView,
          trackEventView);
    }
    // Turns the failing numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Null tells callers the layout lacked a required view.
    return null;
  }
}

/*
 * Inflates the item_index2_module_story_subscription_child layout and keeps references to its
 * RelativeLayout root and thirteen child views, so an adapter can fill them without looking them
 * up again. The constructor is private, so the static inflate method is the only way to build an
 * instance. inflate looks up each child by id in a fixed order and returns null, after logging the
 * first id it could not find, rather than a partly filled binding. The four get methods return
 * fields the constructor already set, so each one reaches the same view object as the public field
 * it reads.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemIndex2ModuleStorySubscriptionChildBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in inflate requires the layout's top-level view to be a
   * RelativeLayout.
   */
  public final RelativeLayout rootView;

  public final TextView descView;

  public final CardFrameLayout imageLayout;

  public final SimpleDraweeView imageView;

  public final TextView interactionTypeView;

  public final TextView maskCoverView;

  public final TextView titleView;

  public final UniExView trackEventView;

  public final CardFrameLayout typeLayout;

  public final SkyStateButton typeView;

  @NonNull
  public final TextView infoView;

  /**
   * Typed as a plain View, so any view class placed under new_badge_view passes its lookup.
   */
  @NonNull
  public final View newBadgeView;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView updateCountView;

  private ItemIndex2ModuleStorySubscriptionChildBinding(RelativeLayout rootView,
      TextView descView, CardFrameLayout imageLayout,
      SimpleDraweeView imageView, TextView interactionTypeView,
      TextView maskCoverView, TextView titleView,
      UniExView trackEventView, CardFrameLayout typeLayout,
      SkyStateButton typeView, @NonNull TextView infoView, @NonNull View newBadgeView, @NonNull TextView tagView, @NonNull TextView updateCountView) {
    this.rootView = rootView;
    this.descView = descView;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.interactionTypeView = interactionTypeView;
    this.maskCoverView = maskCoverView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
    this.typeLayout = typeLayout;
    this.typeView = typeView;
    this.infoView = infoView;
    this.newBadgeView = newBadgeView;
    this.tagView = tagView;
    this.updateCountView = updateCountView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleStorySubscriptionChildBinding inflate(
      LayoutInflater inflater, ViewGroup parent) {
    // With attachToRoot false, parent only supplies layout params, and the caller adds the view
    // later; passing true would make inflate return parent instead of the item root, breaking the
    // cast below.
    View rootView = inflater.inflate(R.layout.item_index2_module_story_subscription_child, parent, false);
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each step stores its id first and then breaks out on null, so the first missing view ends
    // the search and later ids are never checked; if desc_view and image_layout exist but
    // image_view does not, id equals R.id.image_view when the block exits.
    missingId: {
      id = R.id.desc_view;
      // The generic result is cast to the declared type at this assignment, so a view with this id
      // but another class throws ClassCastException instead of breaking out.
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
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

      id = R.id.type_layout;
      CardFrameLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.type_view;
      SkyStateButton typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      id = R.id.info_view;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.new_badge_view;
      View newBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (newBadgeView == null) {
        break missingId;
      }

      id = R.id.tag_view;
      TextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.update_count_view;
      TextView updateCountView = ViewBindings.findChildViewById(rootView, id);
      if (updateCountView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new ItemIndex2ModuleStorySubscriptionChildBinding((RelativeLayout) rootView, descView,
          imageLayout, imageView, interactionTypeView, maskCoverView, titleView, trackEventView,
          typeLayout, typeView, infoView, newBadgeView, tagView, updateCountView);
    }
    // getResourceName turns the numeric id into the package:id/entry form, so the log names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Callers get null instead of an exception, so they must check the result before touching any
    // field.
    return null;
  }

  /** Callers read imageView under the name coverView. */
  public SimpleDraweeView getCoverView() {
    return imageView;
  }

  /** Callers read imageLayout under the name coverLayout. */
  public CardFrameLayout getCoverLayout() {
    return imageLayout;
  }

  /** Callers read trackEventView under the name exposureView. */
  public UniExView getExposureView() {
    return trackEventView;
  }

  /** Callers read maskCoverView under the name unavailableView. */
  @NonNull
  public TextView getUnavailableView() {
    return maskCoverView;
  }
}

/*
 * Holds typed references to the views of the item_profile_product_page layout, whose root is a
 * RelativeLayout. The two-argument inflate builds the tree detached and finds ten required
 * children by id in a fixed order, ending with count_view. The first absent child has its resource
 * name passed to Logger2.fail, and the call returns null; otherwise the private constructor stores
 * all references in final fields. The three-argument inflate delegates to it and can then add the
 * root to a parent. The getters at the end expose three of the stored views under other names.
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


import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemProfileProductPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView aiifLabelView;

  @NonNull
  public final TextView descView;

  /**
   * Card container around the image; getUnmaskedView returns this same object.
   */
  @NonNull
  public final CardFrameLayout imageLayout;

  /**
   * Image view that getCoverView returns.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView interactionTypeView;

  @NonNull
  public final TextView maskCoverView;

  @NonNull
  public final TextView stickyView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  /**
   * Looked up last, so it is reported missing only when every other view was found.
   */
  @NonNull
  public final TextView countView;

  /**
   * Private, so only inflate creates instances, and only once all views exist.
   */
  private ItemProfileProductPageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aiifLabelView, @NonNull TextView descView,
      @NonNull CardFrameLayout imageLayout, @NonNull SimpleDraweeView imageView,
      @NonNull TextView interactionTypeView, @NonNull TextView maskCoverView,
      @NonNull TextView stickyView, @NonNull TextView titleView,
      @NonNull UniExView trackEventView, @NonNull TextView countView) {
    this.rootView = rootView;
    this.aiifLabelView = aiifLabelView;
    this.descView = descView;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.interactionTypeView = interactionTypeView;
    this.maskCoverView = maskCoverView;
    this.stickyView = stickyView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
    this.countView = countView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemProfileProductPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false: parent, if non-null, provides layout params, but the root stays
    // detached.
    View rootView = inflater.inflate(R.layout.item_profile_product_page, parent, false);
    // Set before each lookup so that a break leaves it naming the absent view.
    int id;
    // Labeled block: each failed lookup breaks to the failure path below the block.
    missingId: {
      // Lookup order matters for reporting: with aiif_label_view present and desc_view absent, id
      // is R.id.desc_view at the break.
      id = R.id.aiif_label_view;
      TextView aiifLabelView = ViewBindings.findChildViewById(rootView, id);
      if (aiifLabelView == null) {
        break missingId;
      }

      id = R.id.desc_view;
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

      id = R.id.sticky_view;
      TextView stickyView = ViewBindings.findChildViewById(rootView, id);
      if (stickyView == null) {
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

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // Requires the layout's root element to be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new ItemProfileProductPageBinding((RelativeLayout) rootView, aiifLabelView, descView,
          imageLayout, imageView, interactionTypeView, maskCoverView, stickyView, titleView,
          trackEventView, countView);
    }
    // Converts the failing id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Callers of either inflate must handle null when a view is missing.
    return null;
  }

  @NonNull
  public static ItemProfileProductPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached first, so a parent passed with attachToParent false is used only
    // for layout params.
    ItemProfileProductPageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent.
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read imageView under the name coverView (they load the cover image into it). */
  @NonNull
  public SimpleDraweeView getCoverView() {
    return imageView;
  }

  /** Callers read titleView under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return titleView;
  }

  /** Callers read imageLayout under the name unmaskedView. */
  @NonNull
  public CardFrameLayout getUnmaskedView() {
    return imageLayout;
  }
}

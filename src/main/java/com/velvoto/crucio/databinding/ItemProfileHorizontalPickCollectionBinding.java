/*
 * Inflates item_profile_horizontal_pick_collection into a LinearLayout root and exposes six
 * required children: a cover image, a FansBadgeView, three TextViews and a UniExView. The
 * two-argument inflate checks cover_view, fans_badge_view, interaction_type_view, title_view,
 * track_event_view and label_view in that order. After logging the first one not found, it returns
 * null. The getters at the end return existing fields under other names, and getIvCover and
 * getCoverImageView give the same cover view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.fresco.FansBadgeView;

import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemProfileHorizontalPickCollectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final FansBadgeView fansBadgeView;

  @NonNull
  public final TextView interactionTypeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  @NonNull
  public final TextView labelView;

  private ItemProfileHorizontalPickCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView coverView, @NonNull FansBadgeView fansBadgeView,
      @NonNull TextView interactionTypeView, @NonNull TextView titleView,
      @NonNull UniExView trackEventView, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.fansBadgeView = fansBadgeView;
    this.interactionTypeView = interactionTypeView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ItemProfileHorizontalPickCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false means parent only informs the layout parameters; attaching is done by the
    // three-argument overload when asked.
    View rootView = inflater.inflate(R.layout.item_profile_horizontal_pick_collection, parent, false);
    int id;
    // The six lookups share one exit. A null at any step breaks out with id still set to that
    // step's ID, so a missing title_view is reported as title_view while the three views found
    // before it are discarded with the inflated root.
    missingId: {
      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.fans_badge_view;
      FansBadgeView fansBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (fansBadgeView == null) {
        break missingId;
      }

      id = R.id.interaction_type_view;
      TextView interactionTypeView = ViewBindings.findChildViewById(rootView, id);
      if (interactionTypeView == null) {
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

      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a LinearLayout; the arguments follow the
      // lookup order, coverView through labelView.
      return new ItemProfileHorizontalPickCollectionBinding((LinearLayout) rootView, coverView,
          fansBadgeView, interactionTypeView, titleView, trackEventView, labelView);
    }
    // Only reached by a break, and id is assigned before every break, so it always names the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemProfileHorizontalPickCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, the root is added to parent only after all six lookups succeed;
    // parent must then be non-null.
    ItemProfileHorizontalPickCollectionBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read coverView under the name ivCover. */
  @NonNull
  public SimpleDraweeView getIvCover() {
    return coverView;
  }

  /** Callers read fansBadgeView under the name sslBadge. */
  @NonNull
  public FansBadgeView getSslBadge() {
    return fansBadgeView;
  }

  /** Callers read titleView under the name tvName. */
  @NonNull
  public TextView getTvName() {
    return titleView;
  }

  /** Callers read coverView under the name coverImageView. */
  @NonNull
  public SimpleDraweeView getCoverImageView() {
    // Returns the same object as getIvCover, so a change made through either name shows in both.
    return coverView;
  }

  /** Callers read trackEventView under the name baseTrackView. */
  @NonNull
  public UniExView getBaseTrackView() {
    return trackEventView;
  }
}

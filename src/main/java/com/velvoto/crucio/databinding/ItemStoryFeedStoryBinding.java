/*
 * Inflates the story feed item layout, a LinearLayout holding five text or image views and a
 * UniExView. Its single inflate method checks six IDs in a fixed order: desc, image, interaction
 * type, subtitle, title and track event. It returns the binding only if every one is found.
 * Otherwise it logs the resource name of the first missing ID and returns null. Callers attach
 * getRoot() to a parent themselves.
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


import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemStoryFeedStoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView interactionTypeView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  /**
   * Private; inflate passes in views it has already null-checked in order.
   */
  private ItemStoryFeedStoryBinding(@NonNull LinearLayout root, @NonNull TextView descView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView interactionTypeView,
      @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull UniExView trackEventView) {
    this.root = root;
    this.descView = descView;
    this.imageView = imageView;
    this.interactionTypeView = interactionTypeView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @Nullable
  public static ItemStoryFeedStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The root is inflated detached, using parent only for layout parameters.
    View rootView = inflater.inflate(R.layout.item_story_feed_story, parent, false);
    int id;
    // Every lookup assigns id before searching, so a break leaves id on the failing view and skips
    // the rest. For example, if subtitle_view is missing, id equals R.id.subtitle_view and the
    // title and track event views are never looked up.
    missingId: {
      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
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

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.track_event_view;
      // The lookup result is typed as UniExView at this assignment, so a different view class
      // under this ID throws ClassCastException.
      UniExView trackEventView = ViewBindings.findChildViewById(rootView, id);
      if (trackEventView == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast.
      return new ItemStoryFeedStoryBinding((LinearLayout) rootView, descView, imageView,
          interactionTypeView, subtitleView, titleView, trackEventView);
    }
    // Reports the first missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

/*
 * Binds a horizontal story item whose LinearLayout root holds four required children: a
 * SimpleDraweeView cover, two TextViews and a UniExView. inflate produces the root from a layout
 * resource and defers to bind. bind looks the children up by id and either returns a binding
 * holding all four or throws a NullPointerException naming the first id not found. The accessors
 * at the end return existing fields under other names and do no work of their own.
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

import li.etc.unicorn.widget.UniExView;

public final class ItemIndexModuleStoryHorizontalChildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView extraView;

  private ItemIndexModuleStoryHorizontalChildBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView coverView, @NonNull TextView subtitleView,
      @NonNull TextView titleView, @NonNull UniExView extraView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.extraView = extraView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleStoryHorizontalChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(2131559211, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleStoryHorizontalChildBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Lookups run in the order cover, subtitle, title, extra, and a break leaves id at the lookup
    // that failed. If cover and subtitle are found but title is missing, the message names
    // titleView's id and extraView is never searched.
    missingId: {
      id = 2131363099;
      SimpleDraweeView coverView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = 2131365256;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131365304;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131365344;
      UniExView extraView = (UniExView) ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four children
      // have been found.
      return new ItemIndexModuleStoryHorizontalChildBinding((LinearLayout) rootView, coverView,
          subtitleView, titleView, extraView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read coverView under the name cover. */
  @NonNull
  public SimpleDraweeView getCover() {
    return coverView;
  }

  /** Callers read titleView under the name title. */
  @NonNull
  public TextView getTitle() {
    return titleView;
  }

  /** Callers read extraView under the name trackEventView. */
  @NonNull
  public UniExView getTrackEventView() {
    return extraView;
  }

  /** Callers read subtitleView under the name tags. */
  @NonNull
  public TextView getTags() {
    return subtitleView;
  }
}

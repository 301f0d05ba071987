/*
 * Binds a large horizontal story item: a LinearLayout root with eight required children, including
 * a SimpleDraweeView cover, a CardFrameLayout, a UniExView and five TextViews. inflate builds the
 * root from a layout resource and passes it to bind. bind searches for each child by id in a fixed
 * order and throws a NullPointerException naming the first id that is absent, so a binding is
 * returned only when every child exists. Three accessors expose existing fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import com.velvoto.crucio.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

public final class ItemIndexModuleStoryHorizontalLargeChildBinding implements ViewBinding {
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

  @NonNull
  public final TextView labelView;

  @NonNull
  public final CardFrameLayout cover3dWrapper;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView displayNameView;

  private ItemIndexModuleStoryHorizontalLargeChildBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView coverView, @NonNull TextView subtitleView,
      @NonNull TextView titleView, @NonNull UniExView extraView, @NonNull TextView labelView,
      @NonNull CardFrameLayout cover3dWrapper, @NonNull TextView nameView, @NonNull TextView displayNameView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.extraView = extraView;
    this.labelView = labelView;
    this.cover3dWrapper = cover3dWrapper;
    this.nameView = nameView;
    this.displayNameView = displayNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleStoryHorizontalLargeChildBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the view, so attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(2131559213, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleStoryHorizontalLargeChildBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // The eight lookups run in declaration order, and a break leaves id at the lookup that failed.
    // A layout lacking only labelView reports labelView's id, and the cover3dWrapper, nameView and
    // displayNameView lookups are skipped.
    missingId: {
      id = 2131363099;
      SimpleDraweeView coverView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = 2131364215;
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

      id = 2131365421;
      TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = 2131365422;
      CardFrameLayout cover3dWrapper = (CardFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cover3dWrapper == null) {
        break missingId;
      }

      // These two ids come from R rather than literals. Their lookups need no cast because
      // findChildViewById is generic and takes its type from the assigned variable; a view of
      // another class still fails with ClassCastException at the assignment.
      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.display_name_view;
      TextView displayNameView = ViewBindings.findChildViewById(rootView, id);
      if (displayNameView == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups succeed. The root itself is cast, so a
      // root that is not a LinearLayout throws ClassCastException here.
      return new ItemIndexModuleStoryHorizontalLargeChildBinding((LinearLayout) rootView,
          coverView, subtitleView, titleView, extraView, labelView, cover3dWrapper, nameView, displayNameView);
    }
    // The message carries the resource name of the failing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read extraView under the name trackEventView. */
  @NonNull
  public UniExView getTrackEventView() {
    return extraView;
  }

  /** Callers read labelView under the name typeTextView. */
  @NonNull
  public TextView getTypeTextView() {
    return labelView;
  }

  /** Callers read cover3dWrapper under the name typeView. */
  @NonNull
  public CardFrameLayout getTypeView() {
    return cover3dWrapper;
  }
}

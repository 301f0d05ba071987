/*
 * Binds the views of a contribute description layout whose root is a FrameLayout. bind looks up
 * four children by id, stops at the first one that is absent, and otherwise hands all of them to
 * the private constructor; callers then reach the views through the fields and getters. The extra
 * getters return the same objects as the public fields under other names, so either path reaches
 * the same views.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class IncludeContributeDescBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateImageView editView;

  @NonNull
  public final TextView expandCollapseView;

  @NonNull
  public final ExpandableTextView expandableView;

  private IncludeContributeDescBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateImageView editView, @NonNull TextView expandCollapseView,
      @NonNull TextView expandableTextView, @NonNull ExpandableTextView expandableView) {
    this.rootView = rootView;
    this.editView = editView;
    this.expandCollapseView = expandableTextView;
    this.expandableView = expandableView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding, or null after logging when any required child is missing. A rootView that
   * is not a FrameLayout fails instead, with a ClassCastException at construction.
   */
  public static IncludeContributeDescBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still set to the lookup that failed, and the error path
    // below reports that id. If edit_view and expand_collapse are both missing, only edit_view is
    // named.
    missingId: {
      id = R.id.edit_view;
      SkyStateImageView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      TextView expandCollapseView = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseView == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandableTextView == null) {
        break missingId;
      }

      id = R.id.expandable_view;
      ExpandableTextView expandableView = ViewBindings.findChildViewById(rootView, id);
      if (expandableView == null) {
        break missingId;
      }

      return new IncludeContributeDescBinding((FrameLayout) rootView, editView, expandCollapseView,
          expandableTextView, expandableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read expandableView under the name contentView. */
  @NonNull
  public ExpandableTextView getContentView() {
    return expandableView;
  }

  /** Callers read expandCollapseView (the expandable_text view) under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return expandCollapseView;
  }
}

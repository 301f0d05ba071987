/*
 * Binds a contribute history block whose root is a FrameLayout. bind finds five children in turn,
 * including a title_view. If one is missing, it logs the first one it cannot find and returns
 * null; otherwise it builds the binding through the private constructor.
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

public final class IncludeContributeHistoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateImageView editView;

  @NonNull
  public final TextView expandCollapseView;

  @NonNull
  public final ExpandableTextView expandableView;

  @NonNull
  public final TextView titleView;

  private IncludeContributeHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateImageView editView, @NonNull TextView expandCollapseView,
      @NonNull TextView expandableTextView, @NonNull ExpandableTextView expandableView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.editView = editView;
    this.expandCollapseView = expandableTextView;
    this.expandableView = expandableView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null result means one of edit_view, expand_collapse, expandable_text, expandable_view or
   * title_view was not found under rootView. A non-null result has every field set.
   */
  public static IncludeContributeHistoryBinding bind(@NonNull View rootView) {
    int id;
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

      // title_view is checked last, so it is reported only when the four earlier views were all
      // found.
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new IncludeContributeHistoryBinding((FrameLayout) rootView, editView,
          expandCollapseView, expandableTextView, expandableView, titleView);
    }
    // getResourceName gives the full package:type/name form of the id that stopped the search, and
    // that string becomes the log text.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

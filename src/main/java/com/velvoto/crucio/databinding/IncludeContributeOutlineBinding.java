/*
 * Binds an outline block whose root is a FrameLayout. bind looks up edit_view, expand_collapse,
 * expandable_text and expandable_view in that order. It either passes all of them to the private
 * constructor or logs the first missing id and returns null. The public final fields then hold the
 * found views for the life of the binding.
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

public final class IncludeContributeOutlineBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateImageView editView;

  @NonNull
  public final TextView expandCollapseView;

  @NonNull
  public final ExpandableTextView expandableView;

  private IncludeContributeOutlineBinding(@NonNull FrameLayout rootView,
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
   * A failed lookup is reported through the return value, not an exception, so the caller gets
   * null whenever any of the four ids is absent.
   */
  public static IncludeContributeOutlineBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return below and leaves id naming the view that was not found.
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

      return new IncludeContributeOutlineBinding((FrameLayout) rootView, editView, expandCollapseView,
          expandableTextView, expandableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

/*
 * Binds a synopsis block whose root is a FrameLayout and which must contain edit_view,
 * expand_collapse, expandable_text and expandable_view children. bind fetches them one after
 * another and hands all four to the private constructor. If one is not found, bind logs its
 * resource name and returns null in place of a binding.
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

public final class IncludeContributeSynopsisBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateImageView editView;

  @NonNull
  public final TextView expandCollapseView;

  @NonNull
  public final ExpandableTextView expandableView;

  private IncludeContributeSynopsisBinding(@NonNull FrameLayout rootView,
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
   * Binding changes no view; it only reads the existing tree. Calling bind again on the same root
   * therefore yields a new binding over the same view objects.
   */
  public static IncludeContributeSynopsisBinding bind(@NonNull View rootView) {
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

      return new IncludeContributeSynopsisBinding((FrameLayout) rootView, editView,
          expandCollapseView, expandableTextView, expandableView);
    }
    // id still holds the lookup that failed, for example R.id.expandable_view when only that child
    // is absent, and its resource name forms the log text.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

/*
 * Binds the video story detail staff section. bind() finds a SkyStateButton and then a
 * RecyclerView under the given root by ID. It returns an instance holding them with the root cast
 * to FrameLayout, or throws NullPointerException naming whichever was not found first.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.etc.skywidget.button.SkyStateButton;

public final class IncludeVideoStoryDetailStaffBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final RecyclerView staffList;

  private IncludeVideoStoryDetailStaffBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton actionButton, @NonNull RecyclerView staffList) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.staffList = staffList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoStoryDetailStaffBinding bind(@NonNull View rootView) {
    // id is set before each of the two lookups. When the button is missing the message names its
    // ID, and when only the list is missing it names the list's ID.
    int id;
    missingId: {
      id = 2131365432;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131365436;
      RecyclerView staffList = ViewBindings.findChildViewById(rootView, id);
      if (staffList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even when both children are
      // found.
      return new IncludeVideoStoryDetailStaffBinding((FrameLayout) rootView, actionButton,
          staffList);
    }
    // getResourceName throws Resources.NotFoundException if the failing ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

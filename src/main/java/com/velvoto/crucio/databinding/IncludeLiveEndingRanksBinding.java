/*
 * Holds typed references to a ranking block: a title, a rounded content layout, a list and a count
 * text, under a FrameLayout root. bind looks them up by id in the order title, content, list,
 * count and throws an exception naming the first missing id. Otherwise it builds an instance whose
 * references never change.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.PaddingRecyclerView;

import li.etc.skywidget.cornerlayout.CornerLinearLayout;

public final class IncludeLiveEndingRanksBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CornerLinearLayout contentLayout;

  /**
   * Filled from the view with id user_list_view, so the field name and the layout id differ.
   */
  @NonNull
  public final PaddingRecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countView;

  /**
   * Parameters follow lookup order, with titleText first after the root; each still goes to its
   * own field.
   */
  private IncludeLiveEndingRanksBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleText, @NonNull CornerLinearLayout contentLayout,
      @NonNull PaddingRecyclerView recyclerView, @NonNull TextView countView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.countView = countView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveEndingRanksBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id.
    int id;
    // id is set before each search. If titleText is found but content_layout is not, the break
    // leaves id at R.id.content_layout and the exception names it.
    missingId: {
      id = R.id.titleText;
      TextView  titleText= ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.content_layout;
      CornerLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.user_list_view;
      PaddingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a FrameLayout or the cast
      // throws.
      return new IncludeLiveEndingRanksBinding((FrameLayout) rootView,titleText, contentLayout, recyclerView, countView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

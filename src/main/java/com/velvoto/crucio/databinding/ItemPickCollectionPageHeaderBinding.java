/*
 * Inflates item_pick_collection_page_header and wraps its three included slots in child binding
 * objects: first_layout in an IncludePickCollectionLeaderBoardTop1Binding, and second_layout and
 * third_layout in the shared IncludePickCollectionLeaderBoardTop23Binding type. The two-argument
 * inflate finds and binds each slot in turn. It builds this object only when all three are
 * present; otherwise it logs the first missing ID's resource name and returns null. The
 * three-argument inflate calls it and can then add the root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemPickCollectionPageHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IncludePickCollectionLeaderBoardTop1Binding firstLayout;

  @NonNull
  public final IncludePickCollectionLeaderBoardTop23Binding secondLayout;

  @NonNull
  public final IncludePickCollectionLeaderBoardTop23Binding thirdLayout;

  private ItemPickCollectionPageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludePickCollectionLeaderBoardTop1Binding firstLayout,
      @NonNull IncludePickCollectionLeaderBoardTop23Binding secondLayout,
      @NonNull IncludePickCollectionLeaderBoardTop23Binding thirdLayout) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ItemPickCollectionPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false lets parent supply layout parameters without attaching the new view, so
    // attachment is left to the caller or the three-argument overload.
    View rootView = inflater.inflate(R.layout.item_pick_collection_page_header, parent, false);
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view not found. If
    // second_layout is absent, id holds R.id.second_layout, the already bound first slot is
    // dropped, and only that one name is logged even if third_layout is missing too.
    missingId: {
      id = R.id.first_layout;
      View firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }
      IncludePickCollectionLeaderBoardTop1Binding binding_firstLayout = IncludePickCollectionLeaderBoardTop1Binding.bind(firstLayout);

      id = R.id.second_layout;
      View secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }
      IncludePickCollectionLeaderBoardTop23Binding binding_secondLayout = IncludePickCollectionLeaderBoardTop23Binding.bind(secondLayout);

      id = R.id.third_layout;
      View thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }
      IncludePickCollectionLeaderBoardTop23Binding binding_thirdLayout = IncludePickCollectionLeaderBoardTop23Binding.bind(thirdLayout);

      // The cast needs the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ItemPickCollectionPageHeaderBinding((ConstraintLayout) rootView, binding_firstLayout,
          binding_secondLayout, binding_thirdLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemPickCollectionPageHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Reuses the lookup above; when attachToParent is true the root is added to parent afterwards,
    // which requires a non-null parent.
    ItemPickCollectionPageHeaderBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}

/*
 * Binds a LinearLayout that holds two PriorityRecyclerViews, loopList and storyList. bind finds
 * the two lists by id and reuses the root itself, cast to LinearLayout, as innerLayout, so
 * rootView and innerLayout are one object. A missing list throws a NullPointerException naming its
 * id. inflate builds the view from a layout resource before calling bind, and two accessors return
 * the lists under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.ui.widget.PriorityRecyclerView;

public final class ItemIndexModuleStoryLoopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final PriorityRecyclerView loopList;

  @NonNull
  public final PriorityRecyclerView storyList;

  private ItemIndexModuleStoryLoopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout innerLayout, @NonNull PriorityRecyclerView loopList,
      @NonNull PriorityRecyclerView storyList) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.loopList = loopList;
    this.storyList = storyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleStoryLoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The following addView does the attaching, so a null parent is allowed only with
    // attachToParent false.
    View root = inflater.inflate(2131559216, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleStoryLoopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // loopList is searched first. If it is absent, the break leaves id at its value, so the error
    // names loopList and storyList is never looked up.
    missingId: {
      id = 2131362342;
      PriorityRecyclerView loopList = (PriorityRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (loopList == null) {
        break missingId;
      }

      // The root is cast rather than searched, and only after loopList has been found. A root of
      // another type throws ClassCastException here instead of the missing-view error.
      LinearLayout innerLayout = (LinearLayout) rootView;

      id = 2131365332;
      PriorityRecyclerView storyList = (PriorityRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (storyList == null) {
        break missingId;
      }

      // innerLayout is passed twice, so it fills both rootView and innerLayout.
      return new ItemIndexModuleStoryLoopBinding(innerLayout, innerLayout, loopList, storyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read loopList, the first of the two synced rows, under the name firstRecyclerView. */
  @NonNull
  public PriorityRecyclerView getFirstRecyclerView() {
    return loopList;
  }

  /** Callers read storyList, the second of the two synced rows, under the name secondRecyclerView. */
  @NonNull
  public PriorityRecyclerView getSecondRecyclerView() {
    return storyList;
  }
}

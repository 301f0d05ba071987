/*
 * Holds references to the views of a screen rooted in a CoordinatorLayout, with an image, a
 * container, a loading indicator, a RecyclerView list, a spacer and a footer. Its bind method
 * looks up the six children in field order and builds the binding, or throws naming the first
 * absent id.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;
import com.velvoto.theme.loading.LoadingView;

/**
 * Unchanging after bind: every field is final and set once in the private constructor, and getRoot
 * returns the CoordinatorLayout given to bind.
 */
public final class ActivityStoryShareScreenRecordBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final LinearLayout footerLayout;

  private ActivityStoryShareScreenRecordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull FrameLayout containerLayout,
      @NonNull LoadingView loadingView, @NonNull RecyclerView recordList,
      @NonNull Space spaceView, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.loadingView = loadingView;
    this.recordList = recordList;
    this.spaceView = spaceView;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Each id is stored in the local before its lookup, so a break out of the labeled block leaves
   * it naming the view that was not found.
   */
  @NonNull
  public static ActivityStoryShareScreenRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362463;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This id is read from the imported com.mobile.auth.R class rather than written as a
      // literal, so it takes whatever value that class gives container.
      id = R.id.container;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131364040;
      // The lookup is typed as LoadingView, so a view of another class under this id fails with
      // ClassCastException at this assignment, before the null check is reached.
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131364672;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = 2131365001;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = 2131365633;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Casting rootView to CoordinatorLayout throws ClassCastException when bind is given a root
      // of any other class.
      return new ActivityStoryShareScreenRecordBinding((CoordinatorLayout) rootView, imageView,
          containerLayout, loadingView, recordList, spaceView, footerLayout);
    }
    // Turns the failed id into a resource name for the message; an id unknown to the resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

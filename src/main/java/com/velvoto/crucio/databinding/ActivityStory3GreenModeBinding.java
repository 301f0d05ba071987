/*
 * Gives typed, final references to the views of a story screen whose root is a RelativeLayout. The
 * static bind looks up each required child in order and turns the enter_layout and toolbar_layout
 * subtrees into their own include bindings. It then passes everything to the private constructor.
 * The first missing ID ends the lookup, and its name is reported through Logger2.fail.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.gesture.GestureRecyclerView;

import unnamed.Logger2;

public final class ActivityStory3GreenModeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView chapterView;

  /**
   * An include binding built by bind from the enter_layout child, not a view; the same holds for
   * toolbarLayout below.
   */
  @NonNull
  public final IncludeStory3EnterLayoutBinding enterLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final GestureRecyclerView recyclerView;

  @NonNull
  public final IncludeStory3GreenToolbarBinding toolbarLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CyveNia bottomButton;

  private ActivityStory3GreenModeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chapterView, @NonNull IncludeStory3EnterLayoutBinding enterLayout,
      @NonNull ProgressBar progressBar, @NonNull GestureRecyclerView recyclerView,
      @NonNull IncludeStory3GreenToolbarBinding toolbarLayout, @NonNull LinearLayout contentLayout, @NonNull CyveNia bottomButton) {
    this.rootView = rootView;
    this.chapterView = chapterView;
    this.enterLayout = enterLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
    this.contentLayout = contentLayout;
    this.bottomButton = bottomButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds the binding only if all seven IDs are found below rootView, checked in the order
   * written. The first null skips the rest and jumps to the report after the labeled block.
   */
  public static ActivityStory3GreenModeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its ID.
    int id;
    // id lives outside the block so the report can name whichever ID failed, e.g.
    // R.id.progress_bar if that lookup returned null.
    missingId: {
      id = R.id.chapter_view;
      ImageView chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.enter_layout;
      View enterLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterLayout == null) {
        break missingId;
      }
      // The nested binding is built before progress_bar is looked up, from the included layout's
      // root view.
      IncludeStory3EnterLayoutBinding binding_enterLayout = IncludeStory3EnterLayoutBinding.bind(enterLayout);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      GestureRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      IncludeStory3GreenToolbarBinding binding_toolbarLayout = IncludeStory3GreenToolbarBinding.bind(toolbarLayout);

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      CyveNia bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      // Requires rootView to be a RelativeLayout. The cast happens only after every lookup
      // succeeded, so a wrong root type fails here with ClassCastException.
      return new ActivityStory3GreenModeBinding((RelativeLayout) rootView, chapterView,
          binding_enterLayout, progressBar, recyclerView, binding_toolbarLayout, contentLayout, bottomButton);
    }
    // getResourceName gives the readable package:type/entry name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Returned only if Logger2.fail returns; bind is not marked @NonNull.
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public RelativeLayout getRootLayout() {
    // Same object as getRoot returns, typed as RelativeLayout.
    return rootView;
  }
}

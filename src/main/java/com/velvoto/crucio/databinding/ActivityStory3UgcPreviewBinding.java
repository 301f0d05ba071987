/*
 * Gives typed, final references to the views of a story preview screen whose root is a
 * RelativeLayout. The static bind looks up each required child in order, turning the
 * auto_read_panel_layout, enter_layout and toolbar_layout subtrees into nested include bindings,
 * and passes everything to the private constructor. When a lookup returns null, the remaining ones
 * are skipped and the missing ID's name goes to Logger2.fail. getRoot and getRootLayout both
 * return the stored root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.gesture.GestureRecyclerView;

import unnamed.Logger2;

public final class ActivityStory3UgcPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * autoReadPanelLayout, enterLayout and toolbarLayout hold nested bindings built by bind, not
   * views.
   */
  @NonNull
  public final IncludeStory3AutoReadPanelBinding autoReadPanelLayout;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final IncludeStory3EnterLayoutBinding enterLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final GestureRecyclerView recyclerView;

  @NonNull
  public final IncludeStory3UgcPreviewToolbarBinding toolbarLayout;

  @NonNull
  public final TextView ugcWarningVisibilityView;

  @NonNull
  public final LinearLayout contentLayout;

  private ActivityStory3UgcPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeStory3AutoReadPanelBinding autoReadPanelLayout,
      @NonNull SimpleDraweeView backgroundView,
      @NonNull IncludeStory3EnterLayoutBinding enterLayout, @NonNull ProgressBar progressBar,
      @NonNull GestureRecyclerView recyclerView,
      @NonNull IncludeStory3UgcPreviewToolbarBinding toolbarLayout,
      @NonNull TextView ugcWarningVisibilityView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.autoReadPanelLayout = autoReadPanelLayout;
    this.backgroundView = backgroundView;
    this.enterLayout = enterLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
    this.ugcWarningVisibilityView = ugcWarningVisibilityView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when all eight IDs are found below rootView. The search goes in the
   * written order and stops at the first null, so only that ID is reported.
   */
  public static ActivityStory3UgcPreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its ID.
    int id;
    // id is declared before this block so the code after it knows which lookup failed; if
    // background_view is absent, id equals R.id.background_view there.
    missingId: {
      id = R.id.auto_read_panel_layout;
      View autoReadPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoReadPanelLayout == null) {
        break missingId;
      }
      // The first lookup is an include: its nested binding is built before background_view is
      // searched for.
      IncludeStory3AutoReadPanelBinding binding_autoReadPanelLayout = IncludeStory3AutoReadPanelBinding.bind(autoReadPanelLayout);

      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.enter_layout;
      View enterLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterLayout == null) {
        break missingId;
      }
      IncludeStory3EnterLayoutBinding binding_enterLayout = IncludeStory3EnterLayoutBinding.bind(enterLayout);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Typed GestureRecyclerView, so the view under recycler_view must be that class or the
      // assignment throws ClassCastException.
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
      IncludeStory3UgcPreviewToolbarBinding binding_toolbarLayout = IncludeStory3UgcPreviewToolbarBinding.bind(toolbarLayout);

      id = R.id.ugc_warning_visibility_view;
      TextView ugcWarningVisibilityView = ViewBindings.findChildViewById(rootView, id);
      if (ugcWarningVisibilityView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; this cast is the last step, after every lookup
      // succeeded.
      return new ActivityStory3UgcPreviewBinding((RelativeLayout) rootView,
          binding_autoReadPanelLayout, backgroundView, binding_enterLayout, progressBar,
          recyclerView, binding_toolbarLayout, ugcWarningVisibilityView, contentLayout);
    }
    // getResourceName yields the readable package:type/entry name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if Logger2.fail returns; bind is not marked @NonNull.
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public RelativeLayout getRootLayout() {
    // Same object as getRoot, typed as RelativeLayout.
    return rootView;
  }
}

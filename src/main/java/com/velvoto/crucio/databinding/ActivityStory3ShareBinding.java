/*
 * Gives typed, final references to the views of a story share screen whose root is a
 * ConstraintLayout, including three nested include bindings for the long, short and panel share
 * layouts. The static bind finds each child by resource ID in a fixed order, builds the nested
 * bindings from their included roots, and hands the results to the private constructor. A missing
 * ID stops the lookup and is reported by name through Logger2.fail. Callers reach the views
 * through the public fields and getRoot.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class ActivityStory3ShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cancelLayout;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout previewContainer;

  /**
   * shareLongLayout, sharePanelLayout and shareShortLayout are bindings, not views; their views
   * are reached through them.
   */
  @NonNull
  public final IncludeStory3ShareLongBinding shareLongLayout;

  @NonNull
  public final IncludeStory3SharePanelBinding sharePanelLayout;

  @NonNull
  public final IncludeStory3ShareShortBinding shareShortLayout;

  /**
   * Typed as LinearLayout here, so a view of another type under R.id.content makes the assignment
   * in bind throw ClassCastException instead of reporting a missing ID.
   */
  @NonNull
  public final LinearLayout content;

  private ActivityStory3ShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cancelLayout, @NonNull AppCompatImageView cancelView,
      @NonNull EmptyView emptyView, @NonNull FrameLayout previewContainer,
      @NonNull IncludeStory3ShareLongBinding shareLongLayout,
      @NonNull IncludeStory3SharePanelBinding sharePanelLayout,
      @NonNull IncludeStory3ShareShortBinding shareShortLayout, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.cancelView = cancelView;
    this.emptyView = emptyView;
    this.previewContainer = previewContainer;
    this.shareLongLayout = shareLongLayout;
    this.sharePanelLayout = sharePanelLayout;
    this.shareShortLayout = shareShortLayout;
    this.content = content;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only if all eight IDs are found below rootView. The first one missing ends
   * the search, so later IDs are not checked.
   */
  public static ActivityStory3ShareBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its ID.
    int id;
    // id is declared outside this labeled block so the failure path after it can name the last ID
    // tried; each break jumps there past the return.
    missingId: {
      id = R.id.cancel_layout;
      FrameLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.share_long_layout;
      View shareLongLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLongLayout == null) {
        break missingId;
      }
      // Each of the three nested bindings is built right after its view is found, before the next
      // lookup.
      IncludeStory3ShareLongBinding binding_shareLongLayout = IncludeStory3ShareLongBinding.bind(shareLongLayout);

      id = R.id.share_panel_layout;
      View sharePanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharePanelLayout == null) {
        break missingId;
      }
      IncludeStory3SharePanelBinding binding_sharePanelLayout = IncludeStory3SharePanelBinding.bind(sharePanelLayout);

      id = R.id.share_short_layout;
      View shareShortLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareShortLayout == null) {
        break missingId;
      }
      IncludeStory3ShareShortBinding binding_shareShortLayout = IncludeStory3ShareShortBinding.bind(shareShortLayout);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all lookups pass.
      return new ActivityStory3ShareBinding((ConstraintLayout) rootView, cancelLayout, cancelView,
          emptyView, previewContainer, binding_shareLongLayout, binding_sharePanelLayout,
          binding_shareShortLayout, content);
    }
    // getResourceName turns the int ID into its package:type/entry name for the report.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only when Logger2.fail returns; callers can then get null.
    return null;
  }
}

/*
 * Holds typed references to the views of a story highlight layout with a LinearLayout root: a
 * collection label, a cover card and its image, an empty-title button, an expandable text view and
 * a nested like-layout binding. bind looks up eight children in a fixed order and binds the like
 * layout through IncludeCommonLikeLayoutBinding.bind as soon as it is found. If every child is
 * present it builds the instance; otherwise it logs the resource name of the first absent id and
 * returns null. getExpandableTextView and getContentTextView both return expandableView, so the
 * two names give the same object.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

public final class IncludeMomentStoryHighlightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton collectionLabelView;

  @NonNull
  public final CardFrameLayout coverLayout;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final SkyStateButton emptyTitleView;

  @NonNull
  public final ExpandableTextView expandableView;

  @NonNull
  public final IncludeCommonLikeLayoutBinding likeLayout;

  /**
   * Also takes expandCollapse and expandableText; bind passes them only after confirming that both
   * exist.
   */
  private IncludeMomentStoryHighlightBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton collectionLabelView, @NonNull CardFrameLayout coverLayout,
      @NonNull SimpleDraweeView coverView, @NonNull SkyStateButton emptyTitleView,
      @NonNull TextView expandCollapse, @NonNull TextView expandableText,
      @NonNull ExpandableTextView expandableView,
      @NonNull IncludeCommonLikeLayoutBinding likeLayout) {
    this.rootView = rootView;
    this.collectionLabelView = collectionLabelView;
    this.coverLayout = coverLayout;
    this.coverView = coverView;
    this.emptyTitleView = emptyTitleView;
    this.expandableView = expandableView;
    this.likeLayout = likeLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding, or null when any of the eight children is absent. rootView must be a
   * LinearLayout, because of the final cast.
   */
  public static IncludeMomentStoryHighlightBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one missing.
    int id;
    // id is declared outside the labeled block so that a break leaves it at the failing id. For
    // example, if empty_title_view is absent, the three lookups before it succeed and
    // R.id.empty_title_view is the name logged.
    missingId: {
      id = R.id.collection_label_view;
      SkyStateButton collectionLabelView = ViewBindings.findChildViewById(rootView, id);
      if (collectionLabelView == null) {
        break missingId;
      }

      id = R.id.cover_layout;
      CardFrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.empty_title_view;
      SkyStateButton emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      // expand_collapse and expandable_text are required children here, exactly like the views
      // kept in fields, so either one being absent makes bind return null.
      id = R.id.expand_collapse;
      TextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.expandable_view;
      ExpandableTextView expandableView = ViewBindings.findChildViewById(rootView, id);
      if (expandableView == null) {
        break missingId;
      }

      // like_layout is checked last, so its nested bind runs only after the other seven children
      // have been found.
      id = R.id.like_layout;
      View likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }
      IncludeCommonLikeLayoutBinding binding_likeLayout = IncludeCommonLikeLayoutBinding.bind(likeLayout);

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new IncludeMomentStoryHighlightBinding((LinearLayout) rootView, collectionLabelView,
          coverLayout, coverView, emptyTitleView, expandCollapse, expandableText, expandableView,
          binding_likeLayout);
    }
    // Turns the failing id into its resource name so the message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read expandableView under the name expandableTextView. */
  @NonNull
  public ExpandableTextView getExpandableTextView() {
    return expandableView;
  }

  /** Callers read expandableView under the name contentTextView. */
  @NonNull
  public ExpandableTextView getContentTextView() {
    return expandableView;
  }
}

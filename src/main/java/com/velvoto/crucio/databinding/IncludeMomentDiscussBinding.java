/*
 * Wraps a moment discussion item, whose root must be a LinearLayout, including an expandable text
 * view, state buttons for labels, and two included layouts for likes and images. The static bind
 * checks eight ids in order and binds each included layout through its own bind as soon as it is
 * found. On the first missing id it reports that id's resource name and returns null. Several
 * accessors return the same expandable text view under different names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

public final class IncludeMomentDiscussBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton collectionLabel;

  @NonNull
  public final ExpandableTextView discussExpandable;

  @NonNull
  public final SkyStateButton emptyTitle;

  @NonNull
  public final IncludeCommonLikeLayoutBinding likeLayout;

  @NonNull
  public final IncludeMomentImageLayoutBinding momentImageLayout;

  @NonNull
  public final SkyStateButton roleLabel;

  /**
   * The constructor takes expandCollapse and expandableText but keeps no field for either. bind
   * still requires both ids to exist, so removing one from the layout makes bind return null even
   * though no field would change.
   */
  private IncludeMomentDiscussBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton collectionLabel, @NonNull ExpandableTextView discussExpandable,
      @NonNull SkyStateButton emptyTitle, @NonNull TextView expandCollapse,
      @NonNull TextView expandableText, @NonNull IncludeCommonLikeLayoutBinding likeLayout,
      @NonNull IncludeMomentImageLayoutBinding momentImageLayout,
      @NonNull SkyStateButton roleLabel) {
    this.rootView = rootView;
    this.collectionLabel = collectionLabel;
    this.discussExpandable = discussExpandable;
    this.emptyTitle = emptyTitle;
    this.likeLayout = likeLayout;
    this.momentImageLayout = momentImageLayout;
    this.roleLabel = roleLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static IncludeMomentDiscussBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path when a required view is missing.
    int id;
    missingId: {
      id = R.id.collection_label_view;
      // Because the result is assigned to SkyStateButton, a view of another class under
      // collection_label_view fails with ClassCastException instead of the missing-id report.
      SkyStateButton collectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (collectionLabel == null) {
        break missingId;
      }

      id = R.id.discuss_expandable_view;
      ExpandableTextView discussExpandable = ViewBindings.findChildViewById(rootView, id);
      if (discussExpandable == null) {
        break missingId;
      }

      id = R.id.empty_title_view;
      SkyStateButton emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      // These two lookups only gate success: a missing expand_collapse or expandable_text sends
      // control to the error path just as a missing field view would.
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

      // like_layout and moment_image_layout are include roots. Each is handed to its own binding's
      // bind, which then searches only inside that subtree.
      id = R.id.like_layout;
      View likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }
      IncludeCommonLikeLayoutBinding binding_likeLayout = IncludeCommonLikeLayoutBinding.bind(likeLayout);

      id = R.id.moment_image_layout;
      View momentImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentImageLayout == null) {
        break missingId;
      }
      // IncludeMomentImageLayoutBinding.bind returns null when its own image_view or
      // moment_multi_image_layout is missing. That null is passed on from here, since only the
      // include root itself is checked.
      IncludeMomentImageLayoutBinding binding_momentImageLayout = IncludeMomentImageLayoutBinding.bind(momentImageLayout);

      // The role label is checked last, so both nested binds have already run when a missing
      // role_label_view ends bind with null.
      id = R.id.role_label_view;
      SkyStateButton roleLabel = ViewBindings.findChildViewById(rootView, id);
      if (roleLabel == null) {
        break missingId;
      }

      return new IncludeMomentDiscussBinding((LinearLayout) rootView, collectionLabel,
          discussExpandable, emptyTitle, expandCollapse, expandableText, binding_likeLayout,
          binding_momentImageLayout, roleLabel);
    }
    // Reached only by a break, with id holding the failed lookup. For example, if the first four
    // ids resolve and expandable_text does not, its name is logged and null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read collectionLabel under the name collectionLabelView. */
  @NonNull
  public SkyStateButton getCollectionLabelView() {
    return collectionLabel;
  }

  /** Callers read roleLabel under the name roleLabelView. */
  @NonNull
  public SkyStateButton getRoleLabelView() {
    return roleLabel;
  }

  /** Callers read discussExpandable under the name discussExpandableView. */
  @NonNull
  public ExpandableTextView getDiscussExpandableView() {
    return discussExpandable;
  }

  /** Callers read discussExpandable under the name expandableTextView. */
  @NonNull
  public ExpandableTextView getExpandableTextView() {
    return discussExpandable;
  }

  /** Callers read discussExpandable under the name contentTextView. */
  @NonNull
  public ExpandableTextView getContentTextView() {
    return discussExpandable;
  }
}

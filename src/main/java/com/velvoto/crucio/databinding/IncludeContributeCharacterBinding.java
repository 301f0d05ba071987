/*
 * Wraps a character block with a FrameLayout root. bind looks up an edit icon, an expand/collapse
 * text, the expandable text and an ExpandableTextView, in that order. It returns a binding when
 * all four exist; otherwise it logs the first missing id and returns null. Only three of the four
 * are stored, and getContentView and getTitleView expose two of those under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

public final class IncludeContributeCharacterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateImageView editView;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final ExpandableTextView expandableView;

  /**
   * expandCollapseView is required by bind but not assigned, so callers cannot reach the
   * expand_collapse view through this binding.
   */
  private IncludeContributeCharacterBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateImageView editView, @NonNull TextView expandCollapseView,
      @NonNull TextView expandableText, @NonNull ExpandableTextView expandableView) {
    this.rootView = rootView;
    this.editView = editView;
    this.expandableText = expandableText;
    this.expandableView = expandableView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns null on any missing id. A root that is not a FrameLayout fails the cast.
   */
  public static IncludeContributeCharacterBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.edit_view;
      SkyStateImageView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      // If expand_collapse is missing, bind fails even though the view is never stored, and the
      // log names expand_collapse.
      id = R.id.expand_collapse;
      TextView expandCollapseView = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseView == null) {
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

      return new IncludeContributeCharacterBinding((FrameLayout) rootView, editView,
          expandCollapseView, expandableText, expandableView);
    }
    // id holds the id of the failed lookup when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read expandableView under the name contentView. */
  @NonNull
  public ExpandableTextView getContentView() {
    // Returns the expandableView field itself, not a new lookup.
    return expandableView;
  }

  /** Callers read expandableText (the expandable_text view) under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    // Returns the same TextView as the expandableText field, so text set through getTitleView
    // lands in expandable_text.
    return expandableText;
  }
}

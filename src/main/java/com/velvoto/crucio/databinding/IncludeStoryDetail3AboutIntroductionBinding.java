/*
 * Binds the introduction section of the story detail page under a LinearLayout root. It covers an
 * ExpandableTextView description, the expand toggle and expandable text views, a tag RecyclerView,
 * a label image and several title and caption TextViews. bind resolves nine views in a fixed order
 * and returns null after logging the first missing id. Only a full set reaches the private
 * constructor. The tag list is also exposed through a getter under another name.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

public final class IncludeStoryDetail3AboutIntroductionBinding implements ViewBinding {
  /**
   * Unlike the sibling bindings, this root is a LinearLayout; the cast in bind enforces it.
   */
  public final LinearLayout rootView;

  public final ExpandableTextView descView;

  /**
   * expandCollapse and expandableText are looked up from the root on their own, separately from
   * descView, and each must be present for bind to succeed.
   */
  public final TextView expandCollapse;

  public final TextView expandableText;

  public final RecyclerView recyclerView;

  public final TextView titleView;

  public final SkyStateImageView labelView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView introTitleView;

  @NonNull
  public final TextView secondaryTitleView;

  /**
   * Six TextView parameters sit among the arguments, so reordering them here or in bind's call
   * would compile and wire the wrong text views.
   */
  private IncludeStoryDetail3AboutIntroductionBinding(LinearLayout rootView,
      ExpandableTextView descView, TextView expandCollapse,
      TextView expandableText, RecyclerView recyclerView,
      TextView titleView, SkyStateImageView labelView, @NonNull TextView captionView, @NonNull TextView introTitleView, @NonNull TextView secondaryTitleView) {
    this.rootView = rootView;
    this.descView = descView;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.labelView = labelView;
    this.captionView = captionView;
    this.introTitleView = introTitleView;
    this.secondaryTitleView = secondaryTitleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeStoryDetail3AboutIntroductionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.desc_view;
      ExpandableTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.label_view;
      SkyStateImageView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The last three lookups are the views annotated @NonNull; a miss here is reported the same
      // way as any earlier one.
      id = R.id.caption_view;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.intro_title_view;
      TextView introTitleView = ViewBindings.findChildViewById(rootView, id);
      if (introTitleView == null) {
        break missingId;
      }

      id = R.id.secondary_title_view;
      TextView secondaryTitleView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitleView == null) {
        break missingId;
      }

      // Reached only when all nine are found; throws ClassCastException if the root is not a
      // LinearLayout.
      return new IncludeStoryDetail3AboutIntroductionBinding((LinearLayout) rootView, descView,
          expandCollapse, expandableText, recyclerView, titleView, labelView, captionView, introTitleView, secondaryTitleView);
    }
    // Logs the missing view's resource name and returns null rather than throwing.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read recyclerView under the name tagRecyclerView. */
  public RecyclerView getTagRecyclerView() {
    return recyclerView;
  }
}

/*
 * Holds typed references to the views of a moment layout whose root is a LinearLayout, including
 * four nested include bindings, so callers do not repeat view lookups. The static bind method is
 * the only way to get an instance: it looks up each child by id in a fixed order, binds each
 * nested include with its own bind method as soon as its container is found, and passes everything
 * to the private constructor. If any child is absent, it hands the resource name of that id to
 * Logger2.log and returns null instead of an instance. All fields are final and set once, and two
 * extra getters expose aiCharacterCard and fromTagView under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.PaddingRecyclerView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

public final class IncludeMomentNewMomentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Wraps the include found under R.id.ai_card_layout, so the field name differs from the id it
   * was looked up by.
   */
  @NonNull
  public final IncludeMomentAiCharacterCardBinding aiCharacterCard;

  @NonNull
  public final SkyStateButton emptyTitleView;

  @NonNull
  public final SkyStateButton fromTagView;

  @NonNull
  public final IncludeCommonLikeLayoutBinding likeLayout;

  @NonNull
  public final ExpandableTextView momentExpandableView;

  @NonNull
  public final IncludeMomentImageLayoutBinding momentImageLayout;

  @NonNull
  public final IncludeMomentStoryCardBinding storyCardLayout;

  @NonNull
  public final PaddingRecyclerView tagRecyclerView;

  @NonNull
  public final CardFrameLayout whispersLayout;

  /**
   * Also receives expandCollapse and expandableText; bind only reaches this call once both of
   * those views have been found as well.
   */
  private IncludeMomentNewMomentBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeMomentAiCharacterCardBinding aiCharacterCard,
      @NonNull SkyStateButton emptyTitleView, @NonNull TextView expandCollapse,
      @NonNull TextView expandableText, @NonNull SkyStateButton fromTagView,
      @NonNull IncludeCommonLikeLayoutBinding likeLayout,
      @NonNull ExpandableTextView momentExpandableView,
      @NonNull IncludeMomentImageLayoutBinding momentImageLayout,
      @NonNull IncludeMomentStoryCardBinding storyCardLayout,
      @NonNull PaddingRecyclerView tagRecyclerView, @NonNull CardFrameLayout whispersLayout) {
    this.rootView = rootView;
    this.aiCharacterCard = aiCharacterCard;
    this.emptyTitleView = emptyTitleView;
    this.fromTagView = fromTagView;
    this.likeLayout = likeLayout;
    this.momentExpandableView = momentExpandableView;
    this.momentImageLayout = momentImageLayout;
    this.storyCardLayout = storyCardLayout;
    this.tagRecyclerView = tagRecyclerView;
    this.whispersLayout = whispersLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding for rootView, or null when any required child is absent. rootView must be a
   * LinearLayout, because the final step casts it and any other type throws ClassCastException.
   */
  public static IncludeMomentNewMomentBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one missing.
    int id;
    // id is declared outside the labeled block, so after any break it still holds the id that
    // failed. For example, if like_layout is absent, the first five lookups succeed, id is left at
    // R.id.like_layout, and the logged message names that resource.
    missingId: {
      id = R.id.ai_card_layout;
      View aiCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiCardLayout == null) {
        break missingId;
      }
      // The nested binding is built right after its container is found, so its own child lookups
      // run before the next id of this layout is checked.
      IncludeMomentAiCharacterCardBinding binding_aiCardLayout = IncludeMomentAiCharacterCardBinding.bind(aiCardLayout);

      id = R.id.empty_title_view;
      SkyStateButton emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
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

      id = R.id.from_tag_view;
      SkyStateButton fromTagView = ViewBindings.findChildViewById(rootView, id);
      if (fromTagView == null) {
        break missingId;
      }

      id = R.id.like_layout;
      View likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }
      IncludeCommonLikeLayoutBinding binding_likeLayout = IncludeCommonLikeLayoutBinding.bind(likeLayout);

      id = R.id.moment_expandable_view;
      ExpandableTextView momentExpandableView = ViewBindings.findChildViewById(rootView, id);
      if (momentExpandableView == null) {
        break missingId;
      }

      id = R.id.moment_image_layout;
      View momentImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentImageLayout == null) {
        break missingId;
      }
      IncludeMomentImageLayoutBinding binding_momentImageLayout = IncludeMomentImageLayoutBinding.bind(momentImageLayout);

      id = R.id.story_card_layout;
      View storyCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyCardLayout == null) {
        break missingId;
      }
      IncludeMomentStoryCardBinding binding_storyCardLayout = IncludeMomentStoryCardBinding.bind(storyCardLayout);

      id = R.id.tag_recycler_view;
      PaddingRecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.whispers_layout;
      CardFrameLayout whispersLayout = ViewBindings.findChildViewById(rootView, id);
      if (whispersLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups above have succeeded.
      return new IncludeMomentNewMomentBinding((LinearLayout) rootView, binding_aiCardLayout,
          emptyTitleView, expandCollapse, expandableText, fromTagView, binding_likeLayout,
          momentExpandableView, binding_momentImageLayout, binding_storyCardLayout, tagRecyclerView,
          whispersLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    // Callers must check for null, because a missing child produces no binding rather than a
    // thrown exception.
    return null;
  }

  /** Callers read aiCharacterCard under the name aiCardLayout. */
  @NonNull
  public IncludeMomentAiCharacterCardBinding getAiCardLayout() {
    return aiCharacterCard;
  }

  /** Callers read fromTagView under the name tagButton. */
  @NonNull
  public SkyStateButton getTagButton() {
    return fromTagView;
  }
}

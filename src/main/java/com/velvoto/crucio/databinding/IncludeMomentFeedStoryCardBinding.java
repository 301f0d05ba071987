/*
 * Wraps a feed card for a story moment, whose root must be a LinearLayout, with two state buttons,
 * included like and story card layouts, and a tag list. The static bind checks five ids in order,
 * binding each include through its own bind. It stops at the first missing id, reports that id's
 * resource name and returns null. Otherwise it builds the binding, and the accessors at the end
 * give alternate names for two fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.PaddingRecyclerView;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeMomentFeedStoryCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton emptyTitle;

  @NonNull
  public final SkyStateButton fromTag;

  @NonNull
  public final IncludeCommonLikeLayoutBinding likeLayout;

  @NonNull
  public final IncludeMomentStoryCardBinding storyCardLayout;

  @NonNull
  public final PaddingRecyclerView tagRecycler;

  private IncludeMomentFeedStoryCardBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton emptyTitle, @NonNull SkyStateButton fromTag,
      @NonNull IncludeCommonLikeLayoutBinding likeLayout,
      @NonNull IncludeMomentStoryCardBinding storyCardLayout,
      @NonNull PaddingRecyclerView tagRecycler) {
    this.rootView = rootView;
    this.emptyTitle = emptyTitle;
    this.fromTag = fromTag;
    this.likeLayout = likeLayout;
    this.storyCardLayout = storyCardLayout;
    this.tagRecycler = tagRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static IncludeMomentFeedStoryCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path when a required view is missing.
    int id;
    missingId: {
      id = R.id.empty_title_view;
      SkyStateButton emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.from_tag_view;
      SkyStateButton fromTag = ViewBindings.findChildViewById(rootView, id);
      if (fromTag == null) {
        break missingId;
      }

      // The like layout include is bound before story_card_layout and tag_recycler_view are looked
      // up, so its own binding work has already happened if a later id is missing.
      id = R.id.like_layout;
      View likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }
      IncludeCommonLikeLayoutBinding binding_likeLayout = IncludeCommonLikeLayoutBinding.bind(likeLayout);

      id = R.id.story_card_layout;
      View storyCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyCardLayout == null) {
        break missingId;
      }
      IncludeMomentStoryCardBinding binding_storyCardLayout = IncludeMomentStoryCardBinding.bind(storyCardLayout);

      // tag_recycler_view must be a PaddingRecyclerView; another class under this id throws
      // ClassCastException at this assignment rather than reaching the missing-id path.
      id = R.id.tag_recycler_view;
      PaddingRecyclerView tagRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tagRecycler == null) {
        break missingId;
      }

      // The five views are passed in constructor order; the two include arguments are the nested
      // bindings, not the raw include roots.
      return new IncludeMomentFeedStoryCardBinding((LinearLayout) rootView, emptyTitle, fromTag,
          binding_likeLayout, binding_storyCardLayout, tagRecycler);
    }
    // id names the lookup that failed. For example, if the first three ids resolve and
    // story_card_layout does not, that name is reported and null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read tagRecycler under the name tagRecyclerView. */
  @NonNull
  public PaddingRecyclerView getTagRecyclerView() {
    return tagRecycler;
  }

  /** Callers read fromTag under the name fromTagView. */
  @NonNull
  public SkyStateButton getFromTagView() {
    return fromTag;
  }

  /** Callers read fromTag under the name tagButton. */
  @NonNull
  public SkyStateButton getTagButton() {
    return fromTag;
  }
}

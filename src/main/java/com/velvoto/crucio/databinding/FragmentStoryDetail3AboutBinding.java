/*
 * Holds the sub-layout bindings of the story detail about page, whose root is a NestedScrollView.
 * Each of the eight children is an included layout. bind finds each one by id, immediately wraps
 * it with that layout's own bind method, and keeps only the resulting binding. The first missing
 * id stops the search, gets its resource name logged, and makes bind return null. Four of the
 * fields share one binding type, each wrapping a different included view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentStoryDetail3AboutBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, whose roots are ConstraintLayouts, this root is a
   * NestedScrollView, so bind's cast expects that type.
   */
  public final NestedScrollView root;

  public final IncludeStoryDetail3PickCollectionBinding pickCollectionLayout;

  public final IncludeStoryDetail3AboutAdaptationsBinding storyAdaptationLayout;

  /**
   * storyBadgeLayout, storyDecorationLayout, storyRoleCardsLayout and storyRoleLayout all share
   * one binding type but are separate instances. Each one wraps the view found by its own id.
   */
  public final IncludeStoryDetail3AboutHorizontalListBinding storyBadgeLayout;

  public final IncludeStoryDetail3AboutChapterBinding storyChapterLayout;

  public final IncludeStoryDetail3AboutHorizontalListBinding storyDecorationLayout;

  public final IncludeStoryDetail3AboutIntroductionBinding storyIntroductionLayout;

  public final IncludeStoryDetail3AboutHorizontalListBinding storyRoleCardsLayout;

  public final IncludeStoryDetail3AboutHorizontalListBinding storyRoleLayout;

  /**
   * Four parameters share IncludeStoryDetail3AboutHorizontalListBinding, so swapping two of them
   * in a call still compiles but attaches a binding to the wrong field. bind passes them in
   * declaration order.
   */
  private FragmentStoryDetail3AboutBinding(NestedScrollView root,
      IncludeStoryDetail3PickCollectionBinding pickCollectionLayout,
      IncludeStoryDetail3AboutAdaptationsBinding storyAdaptationLayout,
      IncludeStoryDetail3AboutHorizontalListBinding storyBadgeLayout,
      IncludeStoryDetail3AboutChapterBinding storyChapterLayout,
      IncludeStoryDetail3AboutHorizontalListBinding storyDecorationLayout,
      IncludeStoryDetail3AboutIntroductionBinding storyIntroductionLayout,
      IncludeStoryDetail3AboutHorizontalListBinding storyRoleCardsLayout,
      IncludeStoryDetail3AboutHorizontalListBinding storyRoleLayout) {
    this.root = root;
    this.pickCollectionLayout = pickCollectionLayout;
    this.storyAdaptationLayout = storyAdaptationLayout;
    this.storyBadgeLayout = storyBadgeLayout;
    this.storyChapterLayout = storyChapterLayout;
    this.storyDecorationLayout = storyDecorationLayout;
    this.storyIntroductionLayout = storyIntroductionLayout;
    this.storyRoleCardsLayout = storyRoleCardsLayout;
    this.storyRoleLayout = storyRoleLayout;
  }

  /**
   * Returns null if any of the eight ids is missing. Each nested bind is called as soon as its
   * view is found, so nested bindings made before a later failure are discarded.
   */
  public static FragmentStoryDetail3AboutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.pick_collection_layout;
      View pickCollectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickCollectionLayout == null) {
        break missingId;
      }
      IncludeStoryDetail3PickCollectionBinding binding_pickCollectionLayout = IncludeStoryDetail3PickCollectionBinding.bind(pickCollectionLayout);

      id = R.id.story_adaptation_layout;
      View storyAdaptationLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyAdaptationLayout == null) {
        break missingId;
      }
      IncludeStoryDetail3AboutAdaptationsBinding binding_storyAdaptationLayout = IncludeStoryDetail3AboutAdaptationsBinding.bind(storyAdaptationLayout);

      id = R.id.story_badge_layout;
      View storyBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyBadgeLayout == null) {
        break missingId;
      }
      // The same bind method is used again for the decoration, role cards and role views; each
      // call receives a different view, found by a different id.
      IncludeStoryDetail3AboutHorizontalListBinding binding_storyBadgeLayout = IncludeStoryDetail3AboutHorizontalListBinding.bind(storyBadgeLayout);

      id = R.id.story_chapter_layout;
      View storyChapterLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyChapterLayout == null) {
        break missingId;
      }
      IncludeStoryDetail3AboutChapterBinding binding_storyChapterLayout = IncludeStoryDetail3AboutChapterBinding.bind(storyChapterLayout);

      id = R.id.story_decoration_layout;
      View storyDecorationLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyDecorationLayout == null) {
        break missingId;
      }
      IncludeStoryDetail3AboutHorizontalListBinding binding_storyDecorationLayout = IncludeStoryDetail3AboutHorizontalListBinding.bind(storyDecorationLayout);

      id = R.id.story_introduction_layout;
      View storyIntroductionLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyIntroductionLayout == null) {
        break missingId;
      }
      IncludeStoryDetail3AboutIntroductionBinding binding_storyIntroductionLayout = IncludeStoryDetail3AboutIntroductionBinding.bind(storyIntroductionLayout);

      id = R.id.story_role_cards_layout;
      View storyRoleCardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyRoleCardsLayout == null) {
        break missingId;
      }
      IncludeStoryDetail3AboutHorizontalListBinding binding_storyRoleCardsLayout = IncludeStoryDetail3AboutHorizontalListBinding.bind(storyRoleCardsLayout);

      id = R.id.story_role_layout;
      View storyRoleLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyRoleLayout == null) {
        break missingId;
      }
      IncludeStoryDetail3AboutHorizontalListBinding binding_storyRoleLayout = IncludeStoryDetail3AboutHorizontalListBinding.bind(storyRoleLayout);

      // The NestedScrollView cast happens only after all eight lookups succeed, so a root of
      // another class throws ClassCastException here rather than returning null.
      return new FragmentStoryDetail3AboutBinding((NestedScrollView) rootView,
          binding_pickCollectionLayout, binding_storyAdaptationLayout, binding_storyBadgeLayout,
          binding_storyChapterLayout, binding_storyDecorationLayout, binding_storyIntroductionLayout,
          binding_storyRoleCardsLayout, binding_storyRoleLayout);
    }
    // id still holds the failed lookup; for example, it holds R.id.story_chapter_layout when the
    // first three views were found and that one was not. Its resource name is logged and null is
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  public final View getRoot() {
    // Returns the NestedScrollView that was passed to bind.
    return root;
  }
}

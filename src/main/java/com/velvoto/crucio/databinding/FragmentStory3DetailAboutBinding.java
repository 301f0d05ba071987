/*
 * Binds a NestedScrollView layout made of included sections, each exposed as its own nested
 * binding object rather than as plain views. bind finds each include's root under the scroll view,
 * passes that root to the matching include binding's own bind, and hands the results to the
 * private constructor. Four sections reuse one include binding type, so they differ only in which
 * root each instance was bound to. A missing section root stops the search, logs that id's
 * resource name and yields null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentStory3DetailAboutBinding implements ViewBinding {
  /**
   * The scroll view passed to bind and returned by getRoot; all the section roots are its
   * descendants.
   */
  @NonNull
  public final NestedScrollView rootView_;

  @NonNull
  public final IncludeStory3DetailAboutAdaptationsBinding adaptationsLayout;

  /**
   * badgeLayout, decorationLayout, roleCardsLayout and roleLayout share this type. Each is a
   * distinct instance, bound to story_badge_layout, story_decoration_layout,
   * story_role_cards_layout and story_role_layout respectively.
   */
  @NonNull
  public final IncludeStory3DetailAboutHorizontalListBinding badgeLayout;

  @NonNull
  public final IncludeStory3DetailAboutChapterBinding chapterLayout;

  @NonNull
  public final IncludeStory3DetailAboutHorizontalListBinding decorationLayout;

  @NonNull
  public final IncludeStory3DetailAboutIntroductionBinding introductionLayout;

  @NonNull
  public final IncludeStory3DetailPickCollectionBinding pickCollectionLayout;

  @NonNull
  public final IncludeStory3DetailAboutHorizontalListBinding roleCardsLayout;

  @NonNull
  public final IncludeStory3DetailAboutHorizontalListBinding roleLayout;

  /**
   * The parameters list pickCollectionLayout first, while the fields start with adaptationsLayout.
   * Because four parameters share one type, bind's argument order is the only thing keeping the
   * badge, decoration, role-card and role sections in their own fields.
   */
  private FragmentStory3DetailAboutBinding(@NonNull NestedScrollView rootView,
      @NonNull IncludeStory3DetailPickCollectionBinding pickCollectionLayout,
      @NonNull IncludeStory3DetailAboutAdaptationsBinding adaptationsLayout,
      @NonNull IncludeStory3DetailAboutHorizontalListBinding badgeLayout,
      @NonNull IncludeStory3DetailAboutChapterBinding chapterLayout,
      @NonNull IncludeStory3DetailAboutHorizontalListBinding decorationLayout,
      @NonNull IncludeStory3DetailAboutIntroductionBinding introductionLayout,
      @NonNull IncludeStory3DetailAboutHorizontalListBinding roleCardsLayout,
      @NonNull IncludeStory3DetailAboutHorizontalListBinding roleLayout) {
    this.rootView_ = rootView;
    this.adaptationsLayout = adaptationsLayout;
    this.badgeLayout = badgeLayout;
    this.chapterLayout = chapterLayout;
    this.decorationLayout = decorationLayout;
    this.introductionLayout = introductionLayout;
    this.pickCollectionLayout = pickCollectionLayout;
    this.roleCardsLayout = roleCardsLayout;
    this.roleLayout = roleLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView_;
  }

  /**
   * Returns null rather than throwing when a section root is absent; this method checks only that
   * each include root is present.
   */
  public static FragmentStory3DetailAboutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.pick_collection_layout;
      View pickCollectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickCollectionLayout == null) {
        break missingId;
      }
      // The nested binding takes the include's root as its own root, so its lookups search only
      // inside that section.
      IncludeStory3DetailPickCollectionBinding binding_pickCollectionLayout = IncludeStory3DetailPickCollectionBinding.bind(pickCollectionLayout);

      // The id here is story_adaptation_layout while the field is adaptationsLayout. Renaming the
      // id in the layout means changing this line.
      id = R.id.story_adaptation_layout;
      View adaptationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adaptationsLayout == null) {
        break missingId;
      }
      IncludeStory3DetailAboutAdaptationsBinding binding_adaptationsLayout = IncludeStory3DetailAboutAdaptationsBinding.bind(adaptationsLayout);

      id = R.id.story_badge_layout;
      View badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }
      IncludeStory3DetailAboutHorizontalListBinding binding_badgeLayout = IncludeStory3DetailAboutHorizontalListBinding.bind(badgeLayout);

      id = R.id.story_chapter_layout;
      View chapterLayout = ViewBindings.findChildViewById(rootView, id);
      if (chapterLayout == null) {
        break missingId;
      }
      IncludeStory3DetailAboutChapterBinding binding_chapterLayout = IncludeStory3DetailAboutChapterBinding.bind(chapterLayout);

      id = R.id.story_decoration_layout;
      View decorationLayout = ViewBindings.findChildViewById(rootView, id);
      if (decorationLayout == null) {
        break missingId;
      }
      IncludeStory3DetailAboutHorizontalListBinding binding_decorationLayout = IncludeStory3DetailAboutHorizontalListBinding.bind(decorationLayout);

      id = R.id.story_introduction_layout;
      View introductionLayout = ViewBindings.findChildViewById(rootView, id);
      if (introductionLayout == null) {
        break missingId;
      }
      IncludeStory3DetailAboutIntroductionBinding binding_introductionLayout = IncludeStory3DetailAboutIntroductionBinding.bind(introductionLayout);

      id = R.id.story_role_cards_layout;
      View roleCardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (roleCardsLayout == null) {
        break missingId;
      }
      IncludeStory3DetailAboutHorizontalListBinding binding_roleCardsLayout = IncludeStory3DetailAboutHorizontalListBinding.bind(roleCardsLayout);

      id = R.id.story_role_layout;
      View roleLayout = ViewBindings.findChildViewById(rootView, id);
      if (roleLayout == null) {
        break missingId;
      }
      IncludeStory3DetailAboutHorizontalListBinding binding_roleLayout = IncludeStory3DetailAboutHorizontalListBinding.bind(roleLayout);

      // The cast requires the root to be a NestedScrollView; any other root class throws here.
      return new FragmentStory3DetailAboutBinding((NestedScrollView) rootView, binding_pickCollectionLayout, binding_adaptationsLayout, binding_badgeLayout, binding_chapterLayout, binding_decorationLayout, binding_introductionLayout, binding_roleCardsLayout, binding_roleLayout);
    }
    // id still holds the first section id that failed, for example story_chapter_layout if that
    // include is missing. Sections after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

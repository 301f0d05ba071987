/*
 * Holds typed references to the views of a role information page whose root is a NestedScrollView.
 * These cover text fields for author, birthday, gender, character, introduction and story details,
 * a cover image, card layouts and two avatar lists. bind looks up each required child below the
 * root in a fixed order and only then calls the private constructor. On the first missing child,
 * it logs that view's resource name and returns null. The getters at the end give some fields
 * second names; for example, the rank fields are read as boost fields and coverView as
 * storyCoverView.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

/**
 * Every field is final and is set once by the private constructor, so each newly inflated layout
 * needs its own bind call.
 */
public final class FragmentRoleDetailInfoBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to NestedScrollView; getRoot and getRootScrollView both return
   * this same object.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final TextView birthdayTitleView;

  @NonNull
  public final TextView birthdayView;

  @NonNull
  public final TextView chapterView;

  @NonNull
  public final TextView characterTitleView;

  @NonNull
  public final TextView characterView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView countView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView genderTitleView;

  @NonNull
  public final TextView genderView;

  @NonNull
  public final CardConstraintLayout infoLayout;

  @NonNull
  public final TextView infoTitleView;

  @NonNull
  public final TextView interactionTypeView;

  @NonNull
  public final TextView introductionTitleView;

  @NonNull
  public final TextView introductionView;

  /**
   * rankAvatarListLayout and storyAvatarListLayout share the AvatarListLayout2 type, so bind tells
   * them apart only by ID and argument position.
   */
  @NonNull
  public final AvatarListLayout2 rankAvatarListLayout;

  @NonNull
  public final CardConstraintLayout rankLayout;

  @NonNull
  public final TextView rankTitleView;

  @NonNull
  public final AvatarListLayout2 storyAvatarListLayout;

  @NonNull
  public final TextView storyCollectionView;

  @NonNull
  public final CardRelativeLayout storyLayout;

  @NonNull
  public final TextView storyTitleView;

  @NonNull
  public final TextView boostTipsView;

  @NonNull
  public final TextView storyIndexView;

  @NonNull
  public final TextView storyTypeView;

  /**
   * Private so that only bind can build an instance. Most parameters are TextViews, so the
   * argument order in bind must match this list exactly, or views would be silently swapped while
   * the code still compiles.
   */
  private FragmentRoleDetailInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView arrowView, @NonNull TextView authorView,
      @NonNull TextView birthdayTitleView, @NonNull TextView birthdayView,
      @NonNull TextView chapterView, @NonNull TextView characterTitleView,
      @NonNull TextView characterView, @NonNull LinearLayout contentLayout,
      @NonNull TextView countView, @NonNull SimpleDraweeView coverView,
      @NonNull TextView genderTitleView, @NonNull TextView genderView,
      @NonNull CardConstraintLayout infoLayout, @NonNull TextView infoTitleView,
      @NonNull TextView interactionTypeView, @NonNull TextView introductionTitleView,
      @NonNull TextView introductionView, @NonNull AvatarListLayout2 rankAvatarListLayout,
      @NonNull CardConstraintLayout rankLayout, @NonNull TextView rankTitleView,
      @NonNull AvatarListLayout2 storyAvatarListLayout, @NonNull TextView storyCollectionView,
      @NonNull CardRelativeLayout storyLayout, @NonNull TextView storyTitleView, @NonNull TextView boostTipsView, @NonNull TextView storyIndexView, @NonNull TextView storyTypeView) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.birthdayTitleView = birthdayTitleView;
    this.birthdayView = birthdayView;
    this.chapterView = chapterView;
    this.characterTitleView = characterTitleView;
    this.characterView = characterView;
    this.contentLayout = contentLayout;
    this.countView = countView;
    this.coverView = coverView;
    this.genderTitleView = genderTitleView;
    this.genderView = genderView;
    this.infoLayout = infoLayout;
    this.infoTitleView = infoTitleView;
    this.interactionTypeView = interactionTypeView;
    this.introductionTitleView = introductionTitleView;
    this.introductionView = introductionView;
    this.rankAvatarListLayout = rankAvatarListLayout;
    this.rankLayout = rankLayout;
    this.rankTitleView = rankTitleView;
    this.storyAvatarListLayout = storyAvatarListLayout;
    this.storyCollectionView = storyCollectionView;
    this.storyLayout = storyLayout;
    this.storyTitleView = storyTitleView;
    this.boostTipsView = boostTipsView;
    this.storyIndexView = storyIndexView;
    this.storyTypeView = storyTypeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a NestedScrollView, or the cast in the return statement throws
   * ClassCastException once all lookups pass. A missing child returns null rather than throwing,
   * so callers must null-check the result.
   */
  public static FragmentRoleDetailInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is reassigned before every lookup, so a break leaves it naming the child that failed. For
    // example, if gender_view is absent, id equals R.id.gender_view and the lookups after it never
    // run.
    missingId: {
      id = R.id.arrow_view;
      AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      // Found by author_text_view; the ID differs from the field name authorView, so search the
      // layout by the ID.
      id = R.id.author_text_view;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.birthday_title_view;
      TextView birthdayTitleView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTitleView == null) {
        break missingId;
      }

      id = R.id.birthday_view;
      TextView birthdayView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayView == null) {
        break missingId;
      }

      id = R.id.chapter_view;
      TextView chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.character_title_view;
      TextView characterTitleView = ViewBindings.findChildViewById(rootView, id);
      if (characterTitleView == null) {
        break missingId;
      }

      id = R.id.character_view;
      TextView characterView = ViewBindings.findChildViewById(rootView, id);
      if (characterView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.gender_title_view;
      TextView genderTitleView = ViewBindings.findChildViewById(rootView, id);
      if (genderTitleView == null) {
        break missingId;
      }

      id = R.id.gender_view;
      TextView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      // infoLayout and the rankLayout looked up below are both CardConstraintLayout, distinguished
      // only by their IDs.
      id = R.id.info_layout;
      CardConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_title_view;
      TextView infoTitleView = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleView == null) {
        break missingId;
      }

      id = R.id.interaction_type_view;
      TextView interactionTypeView = ViewBindings.findChildViewById(rootView, id);
      if (interactionTypeView == null) {
        break missingId;
      }

      id = R.id.introduction_title_view;
      TextView introductionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (introductionTitleView == null) {
        break missingId;
      }

      id = R.id.introduction_view;
      TextView introductionView = ViewBindings.findChildViewById(rootView, id);
      if (introductionView == null) {
        break missingId;
      }

      // The three rank_* lookups fill rankAvatarListLayout, rankLayout and rankTitleView, which
      // the getters at the end also return under boost names.
      id = R.id.rank_avatar_list_layout;
      AvatarListLayout2 rankAvatarListLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankAvatarListLayout == null) {
        break missingId;
      }

      id = R.id.rank_layout;
      CardConstraintLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.rank_title_view;
      TextView rankTitleView = ViewBindings.findChildViewById(rootView, id);
      if (rankTitleView == null) {
        break missingId;
      }

      id = R.id.story_avatar_list_layout;
      AvatarListLayout2 storyAvatarListLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyAvatarListLayout == null) {
        break missingId;
      }

      id = R.id.story_collection_view;
      TextView storyCollectionView = ViewBindings.findChildViewById(rootView, id);
      if (storyCollectionView == null) {
        break missingId;
      }

      // story_layout is a CardRelativeLayout, unlike the CardConstraintLayout cards above, so a
      // type change in the layout must be mirrored in this local and in the field.
      id = R.id.story_layout;
      CardRelativeLayout storyLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyLayout == null) {
        break missingId;
      }

      id = R.id.story_title_view;
      TextView storyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (storyTitleView == null) {
        break missingId;
      }

      // The last three lookups, for boost_tips_view, story_index_view and story_type_view,
      // correspond to the last three constructor parameters in the same order.
      id = R.id.boost_tips_view;
      TextView boostTipsView = ViewBindings.findChildViewById(rootView, id);
      if (boostTipsView == null) {
        break missingId;
      }

      id = R.id.story_index_view;
      TextView storyIndexView = ViewBindings.findChildViewById(rootView, id);
      if (storyIndexView == null) {
        break missingId;
      }

      id = R.id.story_type_view;
      TextView storyTypeView = ViewBindings.findChildViewById(rootView, id);
      if (storyTypeView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new FragmentRoleDetailInfoBinding((NestedScrollView) rootView, arrowView, authorView,
          birthdayTitleView, birthdayView, chapterView, characterTitleView, characterView,
          contentLayout, countView, coverView, genderTitleView, genderView, infoLayout,
          infoTitleView, interactionTypeView, introductionTitleView, introductionView,
          rankAvatarListLayout, rankLayout, rankTitleView, storyAvatarListLayout,
          storyCollectionView, storyLayout, storyTitleView, boostTipsView, storyIndexView, storyTypeView);
    }
    // Resolves the integer ID that caused the break to its resource name for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A null result means no instance exists, so the NonNull annotations describe only built
    // instances.
    return null;
  }

  /** Callers read rankTitleView under the name boostTitleView. */
  @NonNull
  public TextView getBoostTitleView() {
    // Same object as rankTitleView, so text set through either name changes the one view.
    return rankTitleView;
  }

  /** Callers read rankLayout under the name boostLayout. */
  @NonNull
  public CardConstraintLayout getBoostLayout() {
    // Same object as rankLayout; showing or hiding it through either name affects the same card.
    return rankLayout;
  }

  /** Callers read rankAvatarListLayout under the name boostAvatarListView. */
  @NonNull
  public AvatarListLayout2 getBoostAvatarListView() {
    return rankAvatarListLayout;
  }

  /** Callers read coverView under the name storyCoverView. */
  @NonNull
  public SimpleDraweeView getStoryCoverView() {
    // Same object as coverView, the only SimpleDraweeView found by bind.
    return coverView;
  }

  /** Callers read storyCollectionView under the name storyNameView. */
  @NonNull
  public TextView getStoryNameView() {
    // There is no separate story name field; this is storyCollectionView, looked up from
    // story_collection_view.
    return storyCollectionView;
  }

  /** Callers read storyAvatarListLayout under the name writerAvatarListView. */
  @NonNull
  public AvatarListLayout2 getWriterAvatarListView() {
    // Same object as storyAvatarListLayout, not rankAvatarListLayout, although the two share a
    // type.
    return storyAvatarListLayout;
  }

  /** Callers read rootView under the name rootScrollView. */
  @NonNull
  public NestedScrollView getRootScrollView() {
    // Same object getRoot returns, but typed as NestedScrollView so callers can use scrolling
    // methods without casting.
    return rootView;
  }
}

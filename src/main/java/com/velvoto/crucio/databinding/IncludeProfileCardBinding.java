/*
 * Holds typed references to the views of a profile card section: four header views, two cards that
 * each declare the same fourteen kinds of view, and a trailing label. bind searches below a root
 * view for each child id in a fixed order. It stops at the first id it cannot find and throws a
 * NullPointerException naming it. If every id is found, it casts the root and passes all views to
 * the private constructor. After that, callers only read the public final fields or getRoot, and
 * no lookup is repeated.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.view.grid.ProfileCardLayout;

/**
 * Every field is assigned once in the constructor and never changed, so a binding stays tied to
 * the view tree it was built from.
 */
public final class IncludeProfileCardBinding implements ViewBinding {
  /**
   * Typed as ProfileCardLayout because bind casts the root to that class; a root of any other
   * class fails with ClassCastException.
   */
  @NonNull
  public final ProfileCardLayout rootView;

  /**
   * First of the four header views; bind checks them before any card view, so a tree that lacks
   * both a header view and a card view reports the header id.
   */
  @NonNull
  public final TextView headerTitleText;

  @NonNull
  public final AppCompatImageView headerArrowImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerActionText;

  /**
   * Start of the first card's fourteen views, declared in the same order as the second card's.
   * Adding a view means a field, a constructor parameter at the matching position, an assignment
   * and a bind step.
   */
  @NonNull
  public final ConstraintLayout firstCardLayout;

  /**
   * A Fresco image view; images are given to it as a URI or a controller rather than as a ready
   * bitmap.
   */
  @NonNull
  public final SimpleDraweeView firstCardCoverImage;

  /**
   * A ConstraintLayout Group is a helper, not a container: setting its visibility applies to each
   * view it references.
   */
  @NonNull
  public final Group firstCardContentGroup;

  @NonNull
  public final SimpleDraweeView firstCardAvatarImage;

  @NonNull
  public final View firstCardMaskView;

  @NonNull
  public final TextView firstCardTitleText;

  @NonNull
  public final FrameLayout firstCardProgressLayout;

  @NonNull
  public final TextView firstCardProgressText;

  @NonNull
  public final ProgressBar firstCardProgressBar;

  @NonNull
  public final View firstCardDividerView;

  @NonNull
  public final TextView firstCardDescText;

  @NonNull
  public final TextView firstCardCountText;

  @NonNull
  public final TextView firstCardTagText;

  /**
   * A second Group helper for this card; like firstCardContentGroup, it changes the visibility of
   * all its referenced views in one call.
   */
  @NonNull
  public final Group firstCardEmptyGroup;

  @NonNull
  public final ConstraintLayout secondCardLayout;

  @NonNull
  public final SimpleDraweeView secondCardCoverImage;

  @NonNull
  public final Group secondCardContentGroup;

  @NonNull
  public final SimpleDraweeView secondCardAvatarImage;

  @NonNull
  public final View secondCardMaskView;

  @NonNull
  public final TextView secondCardTitleText;

  @NonNull
  public final FrameLayout secondCardProgressLayout;

  @NonNull
  public final TextView secondCardProgressText;

  @NonNull
  public final ProgressBar secondCardProgressBar;

  @NonNull
  public final View secondCardDividerView;

  @NonNull
  public final TextView secondCardDescText;

  @NonNull
  public final TextView secondCardCountText;

  @NonNull
  public final TextView secondCardTagText;

  @NonNull
  public final Group secondCardEmptyGroup;

  /**
   * The only view here looked up through a named R.id constant rather than a literal id.
   */
  @NonNull
  public final AppCompatTextView labelText;

  /**
   * Private, so instances come only from bind. Parameters follow the field order and the argument
   * list in bind. Many of them share the type TextView or View, so swapping two of them still
   * compiles but binds the wrong view.
   */
  private IncludeProfileCardBinding(@NonNull ProfileCardLayout rootView,
      @NonNull TextView headerTitleText, @NonNull AppCompatImageView headerArrowImage,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView headerActionText,
      @NonNull ConstraintLayout firstCardLayout, @NonNull SimpleDraweeView firstCardCoverImage,
      @NonNull Group firstCardContentGroup, @NonNull SimpleDraweeView firstCardAvatarImage,
      @NonNull View firstCardMaskView, @NonNull TextView firstCardTitleText,
      @NonNull FrameLayout firstCardProgressLayout, @NonNull TextView firstCardProgressText,
      @NonNull ProgressBar firstCardProgressBar, @NonNull View firstCardDividerView,
      @NonNull TextView firstCardDescText, @NonNull TextView firstCardCountText,
      @NonNull TextView firstCardTagText, @NonNull Group firstCardEmptyGroup,
      @NonNull ConstraintLayout secondCardLayout, @NonNull SimpleDraweeView secondCardCoverImage,
      @NonNull Group secondCardContentGroup, @NonNull SimpleDraweeView secondCardAvatarImage,
      @NonNull View secondCardMaskView, @NonNull TextView secondCardTitleText,
      @NonNull FrameLayout secondCardProgressLayout, @NonNull TextView secondCardProgressText,
      @NonNull ProgressBar secondCardProgressBar, @NonNull View secondCardDividerView,
      @NonNull TextView secondCardDescText, @NonNull TextView secondCardCountText,
      @NonNull TextView secondCardTagText, @NonNull Group secondCardEmptyGroup, @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.headerTitleText = headerTitleText;
    this.headerArrowImage = headerArrowImage;
    this.headerLayout = headerLayout;
    this.headerActionText = headerActionText;
    this.firstCardLayout = firstCardLayout;
    this.firstCardCoverImage = firstCardCoverImage;
    this.firstCardContentGroup = firstCardContentGroup;
    this.firstCardAvatarImage = firstCardAvatarImage;
    this.firstCardMaskView = firstCardMaskView;
    this.firstCardTitleText = firstCardTitleText;
    this.firstCardProgressLayout = firstCardProgressLayout;
    this.firstCardProgressText = firstCardProgressText;
    this.firstCardProgressBar = firstCardProgressBar;
    this.firstCardDividerView = firstCardDividerView;
    this.firstCardDescText = firstCardDescText;
    this.firstCardCountText = firstCardCountText;
    this.firstCardTagText = firstCardTagText;
    this.firstCardEmptyGroup = firstCardEmptyGroup;
    this.secondCardLayout = secondCardLayout;
    this.secondCardCoverImage = secondCardCoverImage;
    this.secondCardContentGroup = secondCardContentGroup;
    this.secondCardAvatarImage = secondCardAvatarImage;
    this.secondCardMaskView = secondCardMaskView;
    this.secondCardTitleText = secondCardTitleText;
    this.secondCardProgressLayout = secondCardProgressLayout;
    this.secondCardProgressText = secondCardProgressText;
    this.secondCardProgressBar = secondCardProgressBar;
    this.secondCardDividerView = secondCardDividerView;
    this.secondCardDescText = secondCardDescText;
    this.secondCardCountText = secondCardCountText;
    this.secondCardTagText = secondCardTagText;
    this.secondCardEmptyGroup = secondCardEmptyGroup;
    this.labelText = labelText;
  }

  /**
   * Narrows the View type declared by ViewBinding to ProfileCardLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ProfileCardLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a root that was already inflated elsewhere, for example the included card that
   * IncludeProfileCardLayoutBinding passes in. It returns a complete binding or throws; it never
   * returns null.
   */
  @NonNull
  public static IncludeProfileCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step stores the id before the lookup so that, after a break, id still holds the id
      // that failed. For example, if the first three header views exist but headerActionText does
      // not, the block is left with the id from the fourth step.
      id = 2131362887;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // The generic result is cast to the variable's type, so a view of the wrong class throws
      // ClassCastException here instead of returning null.
      TextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = 2131362888;
      AppCompatImageView headerArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (headerArrowImage == null) {
        break missingId;
      }

      id = 2131362889;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362892;
      TextView headerActionText = ViewBindings.findChildViewById(rootView, id);
      if (headerActionText == null) {
        break missingId;
      }

      // The first card's views follow the header, checked in field order.
      id = 2131364583;
      ConstraintLayout firstCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstCardLayout == null) {
        break missingId;
      }

      id = 2131364584;
      SimpleDraweeView firstCardCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (firstCardCoverImage == null) {
        break missingId;
      }

      id = 2131364585;
      Group firstCardContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstCardContentGroup == null) {
        break missingId;
      }

      id = 2131364586;
      SimpleDraweeView firstCardAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (firstCardAvatarImage == null) {
        break missingId;
      }

      id = 2131364587;
      View firstCardMaskView = ViewBindings.findChildViewById(rootView, id);
      if (firstCardMaskView == null) {
        break missingId;
      }

      id = 2131364589;
      TextView firstCardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (firstCardTitleText == null) {
        break missingId;
      }

      id = 2131364590;
      FrameLayout firstCardProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstCardProgressLayout == null) {
        break missingId;
      }

      id = 2131364591;
      TextView firstCardProgressText = ViewBindings.findChildViewById(rootView, id);
      if (firstCardProgressText == null) {
        break missingId;
      }

      id = 2131364592;
      ProgressBar firstCardProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (firstCardProgressBar == null) {
        break missingId;
      }

      id = 2131364593;
      View firstCardDividerView = ViewBindings.findChildViewById(rootView, id);
      if (firstCardDividerView == null) {
        break missingId;
      }

      id = 2131364594;
      TextView firstCardDescText = ViewBindings.findChildViewById(rootView, id);
      if (firstCardDescText == null) {
        break missingId;
      }

      id = 2131364595;
      TextView firstCardCountText = ViewBindings.findChildViewById(rootView, id);
      if (firstCardCountText == null) {
        break missingId;
      }

      id = 2131364596;
      TextView firstCardTagText = ViewBindings.findChildViewById(rootView, id);
      if (firstCardTagText == null) {
        break missingId;
      }

      id = 2131364597;
      Group firstCardEmptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstCardEmptyGroup == null) {
        break missingId;
      }

      // The second card's views are checked next, in the same order as the first card's.
      id = 2131364927;
      ConstraintLayout secondCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondCardLayout == null) {
        break missingId;
      }

      id = 2131364928;
      SimpleDraweeView secondCardCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (secondCardCoverImage == null) {
        break missingId;
      }

      id = 2131364929;
      Group secondCardContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondCardContentGroup == null) {
        break missingId;
      }

      id = 2131364930;
      SimpleDraweeView secondCardAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (secondCardAvatarImage == null) {
        break missingId;
      }

      id = 2131364931;
      View secondCardMaskView = ViewBindings.findChildViewById(rootView, id);
      if (secondCardMaskView == null) {
        break missingId;
      }

      id = 2131364932;
      TextView secondCardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (secondCardTitleText == null) {
        break missingId;
      }

      id = 2131364933;
      FrameLayout secondCardProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondCardProgressLayout == null) {
        break missingId;
      }

      id = 2131364934;
      TextView secondCardProgressText = ViewBindings.findChildViewById(rootView, id);
      if (secondCardProgressText == null) {
        break missingId;
      }

      id = 2131364935;
      ProgressBar secondCardProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondCardProgressBar == null) {
        break missingId;
      }

      id = 2131364936;
      View secondCardDividerView = ViewBindings.findChildViewById(rootView, id);
      if (secondCardDividerView == null) {
        break missingId;
      }

      id = 2131364937;
      TextView secondCardDescText = ViewBindings.findChildViewById(rootView, id);
      if (secondCardDescText == null) {
        break missingId;
      }

      id = 2131364938;
      TextView secondCardCountText = ViewBindings.findChildViewById(rootView, id);
      if (secondCardCountText == null) {
        break missingId;
      }

      id = 2131364939;
      TextView secondCardTagText = ViewBindings.findChildViewById(rootView, id);
      if (secondCardTagText == null) {
        break missingId;
      }

      id = 2131364940;
      Group secondCardEmptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondCardEmptyGroup == null) {
        break missingId;
      }

      id = R.id.label_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups succeeded. The root is cast only here, so a
      // root of the wrong class surfaces only after every child has been found.
      return new IncludeProfileCardBinding((ProfileCardLayout) rootView, headerTitleText,
          headerArrowImage, headerLayout, headerActionText, firstCardLayout, firstCardCoverImage,
          firstCardContentGroup, firstCardAvatarImage, firstCardMaskView, firstCardTitleText,
          firstCardProgressLayout, firstCardProgressText, firstCardProgressBar,
          firstCardDividerView, firstCardDescText, firstCardCountText, firstCardTagText,
          firstCardEmptyGroup, secondCardLayout, secondCardCoverImage, secondCardContentGroup,
          secondCardAvatarImage, secondCardMaskView, secondCardTitleText, secondCardProgressLayout,
          secondCardProgressText, secondCardProgressBar, secondCardDividerView, secondCardDescText,
          secondCardCountText, secondCardTagText, secondCardEmptyGroup, labelText);
    }
    // Reached only through a break. getResourceName turns the id into its package:type/name form
    // for the message, and it throws Resources.NotFoundException itself if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException whose message carries the resource name is the only failure signal
    // for an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of an already inflated illustration debug-preview layout.
 * These are the animation and switch buttons, a chapter panel with open and close controls and a
 * spacer, character title, info and description text, collection status, close and more icons,
 * previous and next controls, a RecyclerView, a toolbar frame and title, a mask and the
 * illustration view. The static bind resolves twenty-two required ids one after another. At the
 * first missing one it reports the resource name and returns null rather than a partial binding.
 * Four getters at the end return fields under the names callers use, so the same view objects are
 * reachable by two names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class FragmentAiifDebugPreviewBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. Both getRoot and getRootLayout return this
   * object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This and the other SkyStateButton fields (animationMouthView, chapterOpenView,
   * switchBackgroundView, switchImageView) are checked by type only at the assignment in bind. A
   * view of another class under the same id throws ClassCastException there.
   */
  @NonNull
  public final SkyStateButton animationCommonView;

  @NonNull
  public final SkyStateButton animationMouthView;

  /**
   * chapterCloseView, nextView and previousView are SkyStateImageView, while closeView and
   * moreView are AppCompatImageView. The layout must use matching classes under those ids for bind
   * to succeed.
   */
  @NonNull
  public final SkyStateImageView chapterCloseView;

  @NonNull
  public final LinearLayout chapterLayout;

  @NonNull
  public final SkyStateButton chapterOpenView;

  /**
   * A Space found under chapter_space_view. bind fails if it is absent, even though a Space draws
   * nothing.
   */
  @NonNull
  public final Space chapterSpaceView;

  @NonNull
  public final TextView characterTitleView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final TextView collectionStatusView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final AIIFIllustrationView illustrationView;

  /**
   * Kept as plain View, so any view class under mask_view passes the lookup.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final SkyStateImageView nextView;

  @NonNull
  public final SkyStateImageView previousView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SkyStateButton switchBackgroundView;

  @NonNull
  public final SkyStateButton switchImageView;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitleView;

  @NonNull
  public final TextView characterInfoView;

  @NonNull
  public final TextView descriptionView;

  /**
   * bind passes arguments positionally in this exact order. Runs of same-typed parameters, such as
   * the TextViews or the SkyStateButtons, would still compile if two were swapped, silently
   * pointing fields at the wrong views.
   */
  private FragmentAiifDebugPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SkyStateButton animationCommonView, @NonNull SkyStateButton animationMouthView,
      @NonNull SkyStateImageView chapterCloseView, @NonNull LinearLayout chapterLayout,
      @NonNull SkyStateButton chapterOpenView, @NonNull Space chapterSpaceView,
      @NonNull TextView characterTitleView, @NonNull AppCompatImageView closeView,
      @NonNull TextView collectionStatusView, @NonNull FrameLayout contentLayout,
      @NonNull AIIFIllustrationView illustrationView, @NonNull View maskView,
      @NonNull AppCompatImageView moreView, @NonNull SkyStateImageView nextView,
      @NonNull SkyStateImageView previousView, @NonNull RecyclerView recyclerView,
      @NonNull SkyStateButton switchBackgroundView, @NonNull SkyStateButton switchImageView,
      @NonNull FrameLayout toolbarLayout, @NonNull TextView toolbarTitleView, @NonNull TextView characterInfoView, @NonNull TextView descriptionView) {
    this.rootView = rootView;
    this.animationCommonView = animationCommonView;
    this.animationMouthView = animationMouthView;
    this.chapterCloseView = chapterCloseView;
    this.chapterLayout = chapterLayout;
    this.chapterOpenView = chapterOpenView;
    this.chapterSpaceView = chapterSpaceView;
    this.characterTitleView = characterTitleView;
    this.closeView = closeView;
    this.collectionStatusView = collectionStatusView;
    this.contentLayout = contentLayout;
    this.illustrationView = illustrationView;
    this.maskView = maskView;
    this.moreView = moreView;
    this.nextView = nextView;
    this.previousView = previousView;
    this.recyclerView = recyclerView;
    this.switchBackgroundView = switchBackgroundView;
    this.switchImageView = switchImageView;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitleView = toolbarTitleView;
    this.characterInfoView = characterInfoView;
    this.descriptionView = descriptionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Expects the root of an inflated debug-preview layout. Each lookup writes its id first, so when
   * a null breaks the labeled block the error path can name the missing view. Reaching the return
   * means all twenty-two were found.
   */
  public static FragmentAiifDebugPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation_common_view;
      SkyStateButton animationCommonView = ViewBindings.findChildViewById(rootView, id);
      if (animationCommonView == null) {
        break missingId;
      }

      id = R.id.animation_mouth_view;
      SkyStateButton animationMouthView = ViewBindings.findChildViewById(rootView, id);
      if (animationMouthView == null) {
        break missingId;
      }

      id = R.id.chapter_close_view;
      SkyStateImageView chapterCloseView = ViewBindings.findChildViewById(rootView, id);
      if (chapterCloseView == null) {
        break missingId;
      }

      id = R.id.chapter_layout;
      LinearLayout chapterLayout = ViewBindings.findChildViewById(rootView, id);
      if (chapterLayout == null) {
        break missingId;
      }

      id = R.id.chapter_open_view;
      SkyStateButton chapterOpenView = ViewBindings.findChildViewById(rootView, id);
      if (chapterOpenView == null) {
        break missingId;
      }

      id = R.id.chapter_space_view;
      Space chapterSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (chapterSpaceView == null) {
        break missingId;
      }

      id = R.id.character_title_view;
      TextView characterTitleView = ViewBindings.findChildViewById(rootView, id);
      if (characterTitleView == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.collection_status_view;
      TextView collectionStatusView = ViewBindings.findChildViewById(rootView, id);
      if (collectionStatusView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.illustration_view;
      AIIFIllustrationView illustrationView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.next_view;
      SkyStateImageView nextView = ViewBindings.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      id = R.id.previous_view;
      SkyStateImageView previousView = ViewBindings.findChildViewById(rootView, id);
      if (previousView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switch_background_view;
      SkyStateButton switchBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (switchBackgroundView == null) {
        break missingId;
      }

      id = R.id.switch_image_view;
      SkyStateButton switchImageView = ViewBindings.findChildViewById(rootView, id);
      if (switchImageView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title_view;
      TextView toolbarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      // character_info_view and description_view are checked last, so a layout missing them fails
      // only after every earlier view has resolved.
      id = R.id.character_info_view;
      TextView characterInfoView = ViewBindings.findChildViewById(rootView, id);
      if (characterInfoView == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentAiifDebugPreviewBinding((ConstraintLayout) rootView, animationCommonView,
          animationMouthView, chapterCloseView, chapterLayout, chapterOpenView, chapterSpaceView,
          characterTitleView, closeView, collectionStatusView, contentLayout, illustrationView,
          maskView, moreView, nextView, previousView, recyclerView, switchBackgroundView,
          switchImageView, toolbarLayout, toolbarTitleView, characterInfoView, descriptionView);
    }
    // Only the first missing id is reported. For example, with close_view and next_view both
    // absent, the lookups stop at close_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public ConstraintLayout getRootLayout() {
    // Returns the same object as getRoot but typed as ConstraintLayout, so callers need no cast
    // for constraint-specific calls.
    return rootView;
  }

  /** The "立绘图片" toggle (switch_image_view) that DebugPreviewClickListener case 7 labels. */
  @NonNull
  public SkyStateButton getIllustrationToggleView() {
    // This is the same object as the public switchImageView field, so state set through either
    // name is shared.
    return switchImageView;
  }

  /** Callers read toolbarTitleView under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    // Same TextView object as the public toolbarTitleView field.
    return toolbarTitleView;
  }

  /** Callers read chapterOpenView under the name chapterButton. */
  @NonNull
  public SkyStateButton getChapterButton() {
    // Same SkyStateButton object as the public chapterOpenView field.
    return chapterOpenView;
  }
}

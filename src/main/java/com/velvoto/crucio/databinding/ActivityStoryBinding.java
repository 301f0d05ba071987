/*
 * Gives typed, final references to the views of a story screen whose root is a CoordinatorLayout.
 * Among them are a StoryRecyclerView, several fragment containers, four nested include bindings
 * and two ViewStubs. The static bind looks up every child by resource ID in a fixed order and
 * builds each nested binding as soon as its root is found. It calls the private constructor only
 * when nothing is missing, and otherwise reports the first missing ID through Logger2.fail. The
 * getters at the end return fields under other names, and some pairs return the same object.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.story.story.DialogCommentLayout;
import com.velvoto.crucio.ui.recyclerview.StoryRecyclerView;

import unnamed.Logger2;

public final class ActivityStoryBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * autoReadLayout, collectionEnterLayout, include and toolbarLayout are nested bindings, each
   * built by bind from its included layout's root view.
   */
  @NonNull
  public final IncludeStoryAutoReadBinding autoReadLayout;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final View blockBackgroundView;

  @NonNull
  public final IncludeStoryEnterLayoutBinding collectionEnterLayout;

  /**
   * dialogCommentFragmentContainer, storyBlockFragmentContainer and storyDetailFragmentContainer
   * are plain FrameLayouts; bind only checks that they exist.
   */
  @NonNull
  public final FrameLayout dialogCommentFragmentContainer;

  /**
   * getIncludeBottomBarLayout and getBottomBarLayout both return this same binding.
   */
  @NonNull
  public final IncludeStoryBottomBarBinding include;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StoryRecyclerView recyclerView;

  @NonNull
  public final TextView sharePromotionTip;

  @NonNull
  public final FrameLayout storyBlockFragmentContainer;

  @NonNull
  public final FrameLayout storyDetailFragmentContainer;

  /**
   * storyOpSlotCloseView, storyOpSlotLayout and storyOpSlotView come from three separate lookups;
   * bind fails if any of them is missing.
   */
  @NonNull
  public final AppCompatImageView storyOpSlotCloseView;

  @NonNull
  public final FrameLayout storyOpSlotLayout;

  @NonNull
  public final SimpleDraweeView storyOpSlotView;

  @NonNull
  public final IncludeStoryToolbar2Binding toolbarLayout;

  /**
   * A ViewStub stays in the tree only until it is inflated, after which it is removed from its
   * parent. This field keeps pointing at the stub, so the inflated view has to come from
   * inflate()'s return value.
   */
  @NonNull
  public final ViewStub viewStubOffline;

  /**
   * coverView through touchView are typed as plain View, so callers need their own cast for
   * subclass methods.
   */
  @NonNull
  public final View coverView;

  @NonNull
  public final View detailOverlayView;

  @NonNull
  public final View floatingLayout;

  @NonNull
  public final View floatingActionView;

  @NonNull
  public final View panel;

  @NonNull
  public final View touchView;

  /**
   * Same ViewStub rule as viewStubOffline. bind must run before this stub is inflated, because an
   * inflated stub is no longer among rootView's descendants and its lookup would fail.
   */
  @NonNull
  public final ViewStub viewStubScreenRecord;

  @NonNull
  public final DialogCommentLayout dialogCommentLayout;

  @NonNull
  public final View dialogCommentMaskView;

  /**
   * Private so that only bind, after finding every view, creates instances; arguments are stored
   * one to one in the fields.
   */
  private ActivityStoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IncludeStoryAutoReadBinding autoReadLayout,
      @NonNull SimpleDraweeView backgroundView, @NonNull View blockBackgroundView,
      @NonNull IncludeStoryEnterLayoutBinding collectionEnterLayout,
      @NonNull FrameLayout dialogCommentFragmentContainer,
      @NonNull IncludeStoryBottomBarBinding include, @NonNull ProgressBar progressBar,
      @NonNull StoryRecyclerView recyclerView, @NonNull TextView sharePromotionTip,
      @NonNull FrameLayout storyBlockFragmentContainer,
      @NonNull FrameLayout storyDetailFragmentContainer,
      @NonNull AppCompatImageView storyOpSlotCloseView, @NonNull FrameLayout storyOpSlotLayout,
      @NonNull SimpleDraweeView storyOpSlotView,
      @NonNull IncludeStoryToolbar2Binding toolbarLayout, @NonNull ViewStub viewStubOffline, @NonNull View coverView, @NonNull View detailOverlayView, @NonNull View floatingLayout, @NonNull View floatingActionView, @NonNull View panel, @NonNull View touchView, @NonNull ViewStub viewStubScreenRecord,
      @NonNull DialogCommentLayout dialogCommentLayout, @NonNull View dialogCommentMaskView) {
    this.rootView = rootView;
    this.autoReadLayout = autoReadLayout;
    this.backgroundView = backgroundView;
    this.blockBackgroundView = blockBackgroundView;
    this.collectionEnterLayout = collectionEnterLayout;
    this.dialogCommentFragmentContainer = dialogCommentFragmentContainer;
    this.include = include;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.sharePromotionTip = sharePromotionTip;
    this.storyBlockFragmentContainer = storyBlockFragmentContainer;
    this.storyDetailFragmentContainer = storyDetailFragmentContainer;
    this.storyOpSlotCloseView = storyOpSlotCloseView;
    this.storyOpSlotLayout = storyOpSlotLayout;
    this.storyOpSlotView = storyOpSlotView;
    this.toolbarLayout = toolbarLayout;
    this.viewStubOffline = viewStubOffline;
    this.coverView = coverView;
    this.detailOverlayView = detailOverlayView;
    this.floatingLayout = floatingLayout;
    this.floatingActionView = floatingActionView;
    this.panel = panel;
    this.touchView = touchView;
    this.viewStubScreenRecord = viewStubScreenRecord;
    this.dialogCommentLayout = dialogCommentLayout;
    this.dialogCommentMaskView = dialogCommentMaskView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when each required ID is found below rootView, searched in the order
   * written. The first null ends the search, and only that ID is reported.
   */
  public static ActivityStoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its ID.
    int id;
    // id is declared before this labeled block so the failure path can name the ID being looked
    // up, e.g. R.id.panel if that lookup returned null. Every break jumps past the return inside
    // to the report code.
    missingId: {
      id = R.id.auto_read_layout;
      View autoReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoReadLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as its root is found; if a later lookup fails, it is
      // simply dropped.
      IncludeStoryAutoReadBinding binding_autoReadLayout = IncludeStoryAutoReadBinding.bind(autoReadLayout);

      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.block_background_view;
      View blockBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (blockBackgroundView == null) {
        break missingId;
      }

      id = R.id.collection_enter_layout;
      View collectionEnterLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectionEnterLayout == null) {
        break missingId;
      }
      IncludeStoryEnterLayoutBinding binding_collectionEnterLayout = IncludeStoryEnterLayoutBinding.bind(collectionEnterLayout);

      id = R.id.dialog_comment_fragment_container;
      FrameLayout dialogCommentFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommentFragmentContainer == null) {
        break missingId;
      }

      // The lookup uses include_bottom_bar_layout while the field is named include.
      id = R.id.include_bottom_bar_layout;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      IncludeStoryBottomBarBinding binding_include = IncludeStoryBottomBarBinding.bind(include);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      StoryRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_promotion_tip;
      TextView sharePromotionTip = ViewBindings.findChildViewById(rootView, id);
      if (sharePromotionTip == null) {
        break missingId;
      }

      id = R.id.story_block_fragment_container;
      FrameLayout storyBlockFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (storyBlockFragmentContainer == null) {
        break missingId;
      }

      id = R.id.story_detail_fragment_container;
      FrameLayout storyDetailFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (storyDetailFragmentContainer == null) {
        break missingId;
      }

      id = R.id.story_op_slot_close_view;
      AppCompatImageView storyOpSlotCloseView = ViewBindings.findChildViewById(rootView, id);
      if (storyOpSlotCloseView == null) {
        break missingId;
      }

      id = R.id.story_op_slot_layout;
      FrameLayout storyOpSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyOpSlotLayout == null) {
        break missingId;
      }

      id = R.id.story_op_slot_view;
      SimpleDraweeView storyOpSlotView = ViewBindings.findChildViewById(rootView, id);
      if (storyOpSlotView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      IncludeStoryToolbar2Binding binding_toolbarLayout = IncludeStoryToolbar2Binding.bind(toolbarLayout);

      // A ViewStub is a placeholder view in the tree, so it is found like any other child as long
      // as it has not been inflated yet.
      id = R.id.view_stub_offline;
      ViewStub viewStubOffline = ViewBindings.findChildViewById(rootView, id);
      if (viewStubOffline == null) {
        break missingId;
      }

      id = R.id.cover_view;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.detail_overlay_view;
      View detailOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (detailOverlayView == null) {
        break missingId;
      }

      id = R.id.floating_layout;
      View floatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingLayout == null) {
        break missingId;
      }

      id = R.id.floating_action_view;
      View floatingActionView = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionView == null) {
        break missingId;
      }

      id = R.id.panel;
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.touch_view;
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      id = R.id.view_stub_screen_record;
      ViewStub viewStubScreenRecord = ViewBindings.findChildViewById(rootView, id);
      if (viewStubScreenRecord == null) {
        break missingId;
      }

      id = R.id.dialog_comment_layout;
      // Typed DialogCommentLayout, so the view under dialog_comment_layout must be that class or
      // the assignment throws ClassCastException.
      DialogCommentLayout dialogCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommentLayout == null) {
        break missingId;
      }

      id = R.id.dialog_comment_mask_view;
      View dialogCommentMaskView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommentMaskView == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout. The cast runs last, after all lookups, so a wrong
      // root type shows up as ClassCastException rather than as a missing-ID report.
      return new ActivityStoryBinding((CoordinatorLayout) rootView, binding_autoReadLayout,
          backgroundView, blockBackgroundView, binding_collectionEnterLayout,
          dialogCommentFragmentContainer, binding_include, progressBar, recyclerView,
          sharePromotionTip, storyBlockFragmentContainer, storyDetailFragmentContainer,
          storyOpSlotCloseView, storyOpSlotLayout, storyOpSlotView, binding_toolbarLayout,
          viewStubOffline, coverView, detailOverlayView, floatingLayout, floatingActionView, panel, touchView, viewStubScreenRecord,
          dialogCommentLayout, dialogCommentMaskView);
    }
    // getResourceName gives the readable package:type/entry form of the ID, e.g. a name ending in
    // id/touch_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if Logger2.fail returns; bind is not marked @NonNull, so callers may get null.
    return null;
  }

  /** Callers read sharePromotionTip under the name sharePromotionTipView. */
  @NonNull
  public TextView getSharePromotionTipView() {
    // Returns the same TextView as getTipsView; both read sharePromotionTip.
    return sharePromotionTip;
  }

  /** Callers read backgroundView under the name backgroundImageView. */
  @NonNull
  public SimpleDraweeView getBackgroundImageView() {
    // Returns the SimpleDraweeView found under background_view; none of these getters performs a
    // lookup.
    return backgroundView;
  }

  /** Callers read toolbarLayout under the name toolbar. */
  @NonNull
  public IncludeStoryToolbar2Binding getToolbar() {
    // Returns the nested IncludeStoryToolbar2Binding, not a toolbar view; its views are reached
    // through it.
    return toolbarLayout;
  }

  /** Callers read progressBar under the name readProgressBar. */
  @NonNull
  public ProgressBar getReadProgressBar() {
    return progressBar;
  }

  /** Callers read include under the name includeBottomBarLayout. */
  @NonNull
  public IncludeStoryBottomBarBinding getIncludeBottomBarLayout() {
    return include;
  }

  /** Callers read collectionEnterLayout under the name enterLayout. */
  @NonNull
  public IncludeStoryEnterLayoutBinding getEnterLayout() {
    // Returns the binding for collection_enter_layout; this class does no separate enter_layout
    // lookup.
    return collectionEnterLayout;
  }

  /** Callers read include under the name bottomBarLayout. */
  @NonNull
  public IncludeStoryBottomBarBinding getBottomBarLayout() {
    // Same instance as getIncludeBottomBarLayout returns.
    return include;
  }

  /** Callers read storyDetailFragmentContainer under the name detailContainer. */
  @NonNull
  public FrameLayout getDetailContainer() {
    return storyDetailFragmentContainer;
  }

  /** Callers read sharePromotionTip under the name tipsView. */
  @NonNull
  public TextView getTipsView() {
    // Same TextView as getSharePromotionTipView returns, so changes through either name affect one
    // view.
    return sharePromotionTip;
  }

  /** Callers read storyOpSlotView under the name storyOpSlotImageView. */
  @NonNull
  public SimpleDraweeView getStoryOpSlotImageView() {
    // Returns the SimpleDraweeView under story_op_slot_view, not storyOpSlotLayout or
    // storyOpSlotCloseView.
    return storyOpSlotView;
  }
}

/*
 * Gives typed, null-free access to the views of a screen whose root is a ConstraintLayout, so
 * callers use fields instead of repeated findViewById calls. Instances are made only through the
 * static bind method. It looks up each required child id under the given root in a fixed order,
 * wraps included sub-layouts in their own binding classes and hands the results to the private
 * constructor. The first id that cannot be found stops the lookups, and its resource name is sent
 * to Logger2.fail; if that call returns, bind yields null. The getters at the end expose several
 * fields under a second name without copying them.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai_if.reader.widget.AIIFBackgroundView;
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationsSwitcher;
import com.velvoto.crucio.ui.recyclerview.AIIFRecyclerView;

import li.etc.skywidget.gesture.GestureRecyclerView;

import unnamed.Logger2;

/**
 * Every field is final and assigned once in the constructor, and bind constructs only after all
 * lookups have succeeded, so a returned instance never has a null field.
 */
public final class FragmentAiifReaderBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it, so this is the view a
   * fragment hands back as its content.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View footerView;

  @NonNull
  public final View panelView;

  /**
   * A binding for an included sub-layout rather than a raw view, built from the view found under
   * actionbar_layout; its own fields reach that sub-layout's children.
   */
  @NonNull
  public final IncludeAiifReaderActionbarBinding actionbarLayout;

  @NonNull
  public final AIIFBackgroundView backgroundView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so one
   * call shows or hides a set of views together; progressLockGroup, dialogGroup and paymentGroup
   * work the same way.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final IncludeAiifReaderGenerateBarBinding generateBarLayout;

  /**
   * An invisible positioning line that other views in the root constrain against; moving it shifts
   * every view constrained to it.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final FrameLayout historyLayout;

  @NonNull
  public final AIIFRecyclerView historyRecyclerView;

  @NonNull
  public final AIIFIllustrationsSwitcher illustrationsSwitcher;

  @NonNull
  public final ItemAiifReaderFooterAiEndingBinding interactiveAiEndingLayout;

  @NonNull
  public final View interactiveBottomArea;

  @NonNull
  public final ConstraintLayout interactiveLayout;

  @NonNull
  public final ItemAiifReaderFooterNextRecommendBinding interactiveNextRecommendLayout;

  @NonNull
  public final GestureRecyclerView interactiveRecyclerView;

  @NonNull
  public final IncludeAiifReaderRecentBarBinding lockRecentBar;

  @NonNull
  public final IncludeAiifReaderPaymentBinding paymentLayout;

  @NonNull
  public final Group progressLockGroup;

  @NonNull
  public final IncludeAiifReaderToolbarBinding toolbarLayout;

  @NonNull
  public final Group dialogGroup;

  @NonNull
  public final Group paymentGroup;

  @NonNull
  public final View bottomShadowView;

  @NonNull
  public final View interactiveButton;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * was found. The arguments are positional and many share the type View or Group, so bind's call
   * must follow this order exactly; a swap would still compile but would, for example, wire
   * panelView to the footer view.
   */
  private FragmentAiifReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeAiifReaderActionbarBinding actionbarLayout,
      @NonNull AIIFBackgroundView backgroundView, @NonNull Group contentGroup,
      @NonNull IncludeAiifReaderGenerateBarBinding generateBarLayout,
      @NonNull Guideline guidelineBottom, @NonNull FrameLayout historyLayout,
      @NonNull AIIFRecyclerView historyRecyclerView,
      @NonNull AIIFIllustrationsSwitcher illustrationsSwitcher,
      @NonNull ItemAiifReaderFooterAiEndingBinding interactiveAiEndingLayout,
      @NonNull Barrier interactiveBarrier, @NonNull View interactiveBottomArea,
      @NonNull ConstraintLayout interactiveLayout,
      @NonNull ItemAiifReaderFooterNextRecommendBinding interactiveNextRecommendLayout,
      @NonNull GestureRecyclerView interactiveRecyclerView,
      @NonNull IncludeAiifProgressLockedBinding lockInfoLayout,
      @NonNull IncludeAiifReaderRecentBarBinding lockRecentBar,
      @NonNull IncludeAiifReaderPaymentBinding paymentLayout,
      @NonNull Group progressLockGroup,
      @NonNull IncludeAiifReaderToolbarBinding toolbarLayout, @NonNull Group dialogGroup, @NonNull Group paymentGroup, @NonNull View bottomShadowView, @NonNull View interactiveButton,
      @NonNull View panelView,
      @NonNull View footerView) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.panelView = panelView;
    this.actionbarLayout = actionbarLayout;
    this.backgroundView = backgroundView;
    this.contentGroup = contentGroup;
    this.generateBarLayout = generateBarLayout;
    this.guidelineBottom = guidelineBottom;
    this.historyLayout = historyLayout;
    this.historyRecyclerView = historyRecyclerView;
    this.illustrationsSwitcher = illustrationsSwitcher;
    this.interactiveAiEndingLayout = interactiveAiEndingLayout;
    this.interactiveBottomArea = interactiveBottomArea;
    this.interactiveLayout = interactiveLayout;
    this.interactiveNextRecommendLayout = interactiveNextRecommendLayout;
    this.interactiveRecyclerView = interactiveRecyclerView;
    this.lockRecentBar = lockRecentBar;
    this.paymentLayout = paymentLayout;
    this.progressLockGroup = progressLockGroup;
    this.toolbarLayout = toolbarLayout;
    this.dialogGroup = dialogGroup;
    this.paymentGroup = paymentGroup;
    this.bottomShadowView = bottomShadowView;
    this.interactiveButton = interactiveButton;
  }

  /**
   * Part of the ViewBinding contract: the outermost view of the layout, the same object bind
   * received.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is the inflated root of this layout and is a ConstraintLayout,
   * otherwise the cast before construction throws ClassCastException. Each findChildViewById call
   * searches rootView's descendants for the id and yields null when none matches. Its result is
   * cast unchecked to the declared local type, so a view of an unexpected class fails with
   * ClassCastException at that assignment instead of taking the missing-view path.
   */
  public static FragmentAiifReaderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id that was
    // not found and can be turned into a name below.
    int id;
    // Leaves the block with the id of the first missing view
    missingId: {
      // Lookups run top to bottom and stop at the first null, so when several views are absent
      // only the earliest in this order is reported; with both actionbar_layout and footer_view
      // missing, the message names actionbar_layout.
      id = R.id.actionbar_layout;
      View actionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLayout == null) {
        break missingId;
      }
      // The included layout's binding is built from the found view right away; only the binding,
      // not the raw view, is passed on to the constructor.
      IncludeAiifReaderActionbarBinding binding_actionbarLayout = IncludeAiifReaderActionbarBinding.bind(actionbarLayout);

      id = R.id.background_view;
      AIIFBackgroundView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.generate_bar_layout;
      View generateBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (generateBarLayout == null) {
        break missingId;
      }
      IncludeAiifReaderGenerateBarBinding binding_generateBarLayout = IncludeAiifReaderGenerateBarBinding.bind(generateBarLayout);

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.history_layout;
      FrameLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.history_recycler_view;
      AIIFRecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.illustrations_switcher;
      AIIFIllustrationsSwitcher illustrationsSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (illustrationsSwitcher == null) {
        break missingId;
      }

      id = R.id.interactive_ai_ending_layout;
      View interactiveAiEndingLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactiveAiEndingLayout == null) {
        break missingId;
      }
      ItemAiifReaderFooterAiEndingBinding binding_interactiveAiEndingLayout = ItemAiifReaderFooterAiEndingBinding.bind(interactiveAiEndingLayout);

      id = R.id.interactive_barrier;
      Barrier interactiveBarrier = ViewBindings.findChildViewById(rootView, id);
      if (interactiveBarrier == null) {
        break missingId;
      }

      id = R.id.interactive_bottom_area;
      View interactiveBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (interactiveBottomArea == null) {
        break missingId;
      }

      id = R.id.interactive_layout;
      ConstraintLayout interactiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactiveLayout == null) {
        break missingId;
      }

      id = R.id.interactive_next_recommend_layout;
      View interactiveNextRecommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactiveNextRecommendLayout == null) {
        break missingId;
      }
      ItemAiifReaderFooterNextRecommendBinding binding_interactiveNextRecommendLayout = ItemAiifReaderFooterNextRecommendBinding.bind(interactiveNextRecommendLayout);

      id = R.id.interactive_recycler_view;
      GestureRecyclerView interactiveRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (interactiveRecyclerView == null) {
        break missingId;
      }

      id = R.id.lock_info_layout;
      View lockInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockInfoLayout == null) {
        break missingId;
      }
      IncludeAiifProgressLockedBinding binding_lockInfoLayout = IncludeAiifProgressLockedBinding.bind(lockInfoLayout);

      id = R.id.lock_recent_bar;
      View lockRecentBar = ViewBindings.findChildViewById(rootView, id);
      if (lockRecentBar == null) {
        break missingId;
      }
      IncludeAiifReaderRecentBarBinding binding_lockRecentBar = IncludeAiifReaderRecentBarBinding.bind(lockRecentBar);

      id = R.id.payment_layout;
      View paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }
      IncludeAiifReaderPaymentBinding binding_paymentLayout = IncludeAiifReaderPaymentBinding.bind(paymentLayout);

      id = R.id.progress_lock_group;
      Group progressLockGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressLockGroup == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      IncludeAiifReaderToolbarBinding binding_toolbarLayout = IncludeAiifReaderToolbarBinding.bind(toolbarLayout);

      id = R.id.dialog_group;
      Group dialogGroup = ViewBindings.findChildViewById(rootView, id);
      if (dialogGroup == null) {
        break missingId;
      }

      id = R.id.payment_group;
      Group paymentGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentGroup == null) {
        break missingId;
      }

      id = R.id.bottom_shadow_view;
      View bottomShadowView = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowView == null) {
        break missingId;
      }

      id = R.id.interactive_button;
      View interactiveButton = ViewBindings.findChildViewById(rootView, id);
      if (interactiveButton == null) {
        break missingId;
      }

      // panel_view and footer_view are checked last although the constructor assigns them first,
      // so a layout missing one of them reports it only after every other id has been found.
      id = R.id.panel_view;
      View panelView = ViewBindings.findChildViewById(rootView, id);
      if (panelView == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the arguments follow the constructor's
      // parameter order one for one.
      return new FragmentAiifReaderBinding((ConstraintLayout) rootView, binding_actionbarLayout,
          backgroundView, contentGroup, binding_generateBarLayout, guidelineBottom, historyLayout,
          historyRecyclerView, illustrationsSwitcher, binding_interactiveAiEndingLayout,
          interactiveBarrier, interactiveBottomArea, interactiveLayout,
          binding_interactiveNextRecommendLayout, interactiveRecyclerView, binding_lockInfoLayout,
          binding_lockRecentBar, binding_paymentLayout, progressLockGroup, binding_toolbarLayout, dialogGroup, paymentGroup, bottomShadowView, interactiveButton,
          panelView,
          footerView);
    }
    // Resources.getResourceName gives the full name in package:type/entry form, so a missing
    // footer_view is reported as a name ending in id/footer_view rather than as a raw integer. It
    // throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Runs only if Logger2.fail returns, so callers of bind must be ready for a null binding.
    return null;
  }

  /** Callers read backgroundView under the name background. */
  @NonNull
  public AIIFBackgroundView getBackground() {
    // Returns the field's own object, not a copy, so changes made through this getter and through
    // backgroundView affect the same view.
    return backgroundView;
  }

  /** Callers read interactiveNextRecommendLayout under the name nextRecommendLayout. */
  @NonNull
  public ItemAiifReaderFooterNextRecommendBinding getNextRecommendLayout() {
    return interactiveNextRecommendLayout;
  }

  /** Callers read interactiveAiEndingLayout under the name aiEndingLayout. */
  @NonNull
  public ItemAiifReaderFooterAiEndingBinding getAiEndingLayout() {
    return interactiveAiEndingLayout;
  }

  /** Callers read lockRecentBar under the name recentBarLayout. */
  @NonNull
  public IncludeAiifReaderRecentBarBinding getRecentBarLayout() {
    return lockRecentBar;
  }

  /** Callers read interactiveBottomArea under the name bottomClickArea. */
  @NonNull
  public View getBottomClickArea() {
    return interactiveBottomArea;
  }

  /** Callers read interactiveRecyclerView under the name dialogRecyclerView. */
  @NonNull
  public GestureRecyclerView getDialogRecyclerView() {
    // The GestureRecyclerView returned is the same object as interactiveRecyclerView, so an
    // adapter or listener set under either name is seen under the other.
    return interactiveRecyclerView;
  }
}

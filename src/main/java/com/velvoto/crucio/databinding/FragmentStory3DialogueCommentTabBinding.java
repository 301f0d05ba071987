/*
 * Binds a ConstraintLayout comment tab screen. The bottom bar, header card and tab row come
 * through nested include bindings, while the close card, fragment container, content card,
 * spacers, triangle image and empty view are kept as direct views. bind requires every listed id,
 * close_icon and header_barrier among them, and builds the instance only when all are present. The
 * first missing id stops the search, its resource name is logged and bind returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class FragmentStory3DialogueCommentTabBinding implements ViewBinding {
  /**
   * The root passed to bind as a ConstraintLayout and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView_;

  @NonNull
  public final IncludeStory3DialogueCommentBottomBarBinding bottomBar;

  @NonNull
  public final CardFrameLayout closeView;

  @NonNull
  public final FragmentContainerView commentFragmentContainer;

  @NonNull
  public final CardLinearLayout contentLayout;

  @NonNull
  public final IncludeStory3DialogueCommentHeaderCardBinding headerCardLayout;

  @NonNull
  public final Space headerCardSpacer;

  @NonNull
  public final IncludeStory3DialogueCommentTabBinding tabLayout;

  /**
   * Typed as a plain View, while headerCardSpacer is a Space, so any widget class is accepted
   * under text_header_spacer.
   */
  @NonNull
  public final View textHeaderSpacer;

  @NonNull
  public final AppCompatImageView triangleView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Arguments arrive in bind's order. closeIconView and triangleView are both AppCompatImageView,
   * so swapping their positions in bind would still compile but put each view in the other's slot.
   */
  private FragmentStory3DialogueCommentTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeStory3DialogueCommentBottomBarBinding bottomBar,
      @NonNull AppCompatImageView closeIconView, @NonNull CardFrameLayout closeView,
      @NonNull FragmentContainerView commentFragmentContainer,
      @NonNull CardLinearLayout contentLayout, @NonNull Barrier headerBarrier,
      @NonNull IncludeStory3DialogueCommentHeaderCardBinding headerCardLayout,
      @NonNull Space headerCardSpacer, @NonNull IncludeStory3DialogueCommentTabBinding tabLayout,
      @NonNull View textHeaderSpacer, @NonNull AppCompatImageView triangleView, @NonNull EmptyView emptyView) {
    this.rootView_ = rootView;
    this.bottomBar = bottomBar;
    this.closeView = closeView;
    this.commentFragmentContainer = commentFragmentContainer;
    this.contentLayout = contentLayout;
    this.headerCardLayout = headerCardLayout;
    this.headerCardSpacer = headerCardSpacer;
    this.tabLayout = tabLayout;
    this.textHeaderSpacer = textHeaderSpacer;
    this.triangleView = triangleView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView_;
  }

  /**
   * Returns null instead of throwing when any required id is absent; callers must check before
   * reading the fields.
   */
  public static FragmentStory3DialogueCommentTabBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      IncludeStory3DialogueCommentBottomBarBinding binding_bottomBar = IncludeStory3DialogueCommentBottomBarBinding.bind(bottomBar);

      // close_icon is searched from the root, so it is found wherever it sits in the tree, and its
      // absence fails the whole bind.
      id = R.id.close_icon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.close_view;
      CardFrameLayout closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.comment_fragment_container;
      FragmentContainerView commentFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentFragmentContainer == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // A ConstraintLayout Barrier is a view in the hierarchy with an id like any other, so it is
      // looked up the same way, and a missing barrier also fails bind.
      id = R.id.header_barrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.header_card_layout;
      View headerCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerCardLayout == null) {
        break missingId;
      }
      IncludeStory3DialogueCommentHeaderCardBinding binding_headerCardLayout = IncludeStory3DialogueCommentHeaderCardBinding.bind(headerCardLayout);

      id = R.id.header_card_spacer;
      Space headerCardSpacer = ViewBindings.findChildViewById(rootView, id);
      if (headerCardSpacer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      View tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      IncludeStory3DialogueCommentTabBinding binding_tabLayout = IncludeStory3DialogueCommentTabBinding.bind(tabLayout);

      id = R.id.text_header_spacer;
      View textHeaderSpacer = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderSpacer == null) {
        break missingId;
      }

      id = R.id.triangle_view;
      AppCompatImageView triangleView = ViewBindings.findChildViewById(rootView, id);
      if (triangleView == null) {
        break missingId;
      }

      // empty_view is the last lookup, so its absence is reported only after every earlier id was
      // found.
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the arguments follow the constructor's
      // parameter order exactly.
      return new FragmentStory3DialogueCommentTabBinding((ConstraintLayout) rootView, binding_bottomBar, closeIcon, closeView, commentFragmentContainer, contentLayout, headerBarrier, binding_headerCardLayout, headerCardSpacer, binding_tabLayout, textHeaderSpacer, triangleView, emptyView);
    }
    // getResourceName turns the failing int id into its package:type/entry name for the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

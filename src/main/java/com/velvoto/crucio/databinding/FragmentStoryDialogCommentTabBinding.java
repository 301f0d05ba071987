/*
 * Binds the comment tab dialog layout, whose root is a ConstraintLayout. bind searches under the
 * root for fourteen ids in a fixed order, wraps the three included sub-layouts (bottom bar, header
 * card, tab layout) in their own binding classes, and passes the resulting views and bindings to
 * the private constructor. If any id is missing, bind stops there, passes that id's resource name
 * to Logger2.error and returns null. Two getters expose closeIcon and rootView under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

/**
 * Instances exist only through bind; each field is final and set once in the constructor.
 */
public final class FragmentStoryDialogCommentTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Binding of the included bottom bar, not the bar's view; the bar's children are read through
   * this object.
   */
  @NonNull
  public final IncludeStoryDialogCommentBottomBarBinding bottomBar;

  @NonNull
  public final AppCompatImageView closeIcon;

  /**
   * A separate view from closeIcon, found by its own id, so both close_icon and close_view must
   * exist for bind to succeed.
   */
  @NonNull
  public final CardFrameLayout closeView;

  @NonNull
  public final FragmentContainerView commentFragmentContainer;

  @NonNull
  public final CardLinearLayout contentLayout;

  @NonNull
  public final IncludeStoryDialogCommentHeaderCardBinding headerCardLayout;

  @NonNull
  public final Space headerCardSpacer;

  @NonNull
  public final IncludeStoryDialogCommentTabBinding tabLayout;

  @NonNull
  public final View textHeaderSpacer;

  @NonNull
  public final AppCompatImageView triangleView;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final ImageView accentIconView;

  @NonNull
  public final CardFrameLayout cardLayout;

  /**
   * Stores the found references as given. The three included parts arrive here already wrapped as
   * bindings, not as raw views.
   */
  private FragmentStoryDialogCommentTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeStoryDialogCommentBottomBarBinding bottomBar,
      @NonNull AppCompatImageView closeIcon, @NonNull CardFrameLayout closeView,
      @NonNull FragmentContainerView commentFragmentContainer,
      @NonNull CardLinearLayout contentLayout, @NonNull Barrier headerBarrier,
      @NonNull IncludeStoryDialogCommentHeaderCardBinding headerCardLayout,
      @NonNull Space headerCardSpacer, @NonNull IncludeStoryDialogCommentTabBinding tabLayout,
      @NonNull View textHeaderSpacer, @NonNull AppCompatImageView triangleView, @NonNull SimpleDraweeView backgroundView, @NonNull ImageView accentIconView, @NonNull CardFrameLayout cardLayout) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.closeIcon = closeIcon;
    this.closeView = closeView;
    this.commentFragmentContainer = commentFragmentContainer;
    this.contentLayout = contentLayout;
    this.headerCardLayout = headerCardLayout;
    this.headerCardSpacer = headerCardSpacer;
    this.tabLayout = tabLayout;
    this.textHeaderSpacer = textHeaderSpacer;
    this.triangleView = triangleView;
    this.backgroundView = backgroundView;
    this.accentIconView = accentIconView;
    this.cardLayout = cardLayout;
  }

  /**
   * Returns the ConstraintLayout bind was called with; getRootLayout returns the same object.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null when any of the fourteen ids has no match below rootView, so callers must check
   * the result. rootView must be a ConstraintLayout or the final cast throws ClassCastException.
   */
  public static FragmentStoryDialogCommentTabBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. If everything up to triangle_view is found and
    // background_view is not, id is R.id.background_view when the block is left, and that name is
    // reported.
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // Built right after bottom_bar is found and before the remaining thirteen lookups, so it
      // exists even if bind later returns null.
      IncludeStoryDialogCommentBottomBarBinding bottomBarBinding = IncludeStoryDialogCommentBottomBarBinding.bind(bottomBar);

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
      // Only the container view is bound here; this class does nothing with any fragment placed
      // into it.
      FragmentContainerView commentFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentFragmentContainer == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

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
      IncludeStoryDialogCommentHeaderCardBinding headerCardLayoutBinding = IncludeStoryDialogCommentHeaderCardBinding.bind(headerCardLayout);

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
      // The last of the three nested bindings; like the other two, it is built before the lookups
      // that follow it are checked.
      IncludeStoryDialogCommentTabBinding tabLayoutBinding = IncludeStoryDialogCommentTabBinding.bind(tabLayout);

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

      id = R.id.background_view;
      // Typed lookups cast on assignment, so a view with this id but of another class throws
      // ClassCastException rather than counting as missing.
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.accent_icon_view;
      ImageView accentIconView = ViewBindings.findChildViewById(rootView, id);
      if (accentIconView == null) {
        break missingId;
      }

      id = R.id.card_layout;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // Reached only after every lookup in the block returned a view.
      return new FragmentStoryDialogCommentTabBinding((ConstraintLayout) rootView, bottomBarBinding,
          closeIcon, closeView, commentFragmentContainer, contentLayout, headerBarrier,
          headerCardLayoutBinding, headerCardSpacer, tabLayoutBinding, textHeaderSpacer,
          triangleView, backgroundView, accentIconView, cardLayout);
    }
    // Converts the stored id back to its resource name for the message; only a break from the
    // labelled block gets here.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read closeIcon under the name iconView. */
  @NonNull
  public AppCompatImageView getIconView() {
    return closeIcon;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }
}

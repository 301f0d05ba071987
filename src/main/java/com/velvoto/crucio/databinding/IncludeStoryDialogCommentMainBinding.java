/*
 * Maps the root LinearLayout of a story comment dialog layout to typed references for its child
 * views. bind looks up each required child by resource id in a fixed order and wraps the two
 * included sub-layouts in their own binding objects. It builds an instance only if every lookup
 * succeeds; otherwise it stops at the first missing view and reports it in an exception. The
 * references are final once the instance is built, and the getters return them without any new
 * lookup.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.msdk.adapter.BaiduMobAds.R;

import com.facebook.drawee.view.SimpleDraweeView;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;

/**
 * Instances are created only through bind, since the constructor is private, and every field is
 * assigned exactly once there.
 */
public final class IncludeStoryDialogCommentMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is a nested binding rather than a View, so its own children were already checked when
   * bind wrapped it.
   */
  @NonNull
  public final IncludeStoryDialogCommentBottomBarBinding bottomBarLayout;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final CardFrameLayout contentCardLayout;

  @NonNull
  public final FrameLayout contentFrameLayout;

  @NonNull
  public final CardLinearLayout contentView;

  @NonNull
  public final AppCompatImageView dragCollapseView;

  @NonNull
  public final IncludeStoryDialogCommentToolbarBinding toolbarLayout;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final ImageView backIconView;

  @NonNull
  public final View moreView;

  /**
   * Performs no checks itself; it relies on bind having passed only non-null values.
   */
  private IncludeStoryDialogCommentMainBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeStoryDialogCommentBottomBarBinding bottomBarLayout,
      @NonNull AppCompatImageView closeView, @NonNull CardFrameLayout contentCardLayout,
      @NonNull FrameLayout contentFrameLayout, @NonNull CardLinearLayout contentView,
      @NonNull AppCompatImageView dragCollapseView,
      @NonNull IncludeStoryDialogCommentToolbarBinding toolbarLayout, @NonNull SimpleDraweeView backgroundView, @NonNull ImageView backIconView, @NonNull View moreView) {
    this.rootView = rootView;
    this.bottomBarLayout = bottomBarLayout;
    this.closeView = closeView;
    this.contentCardLayout = contentCardLayout;
    this.contentFrameLayout = contentFrameLayout;
    this.contentView = contentView;
    this.dragCollapseView = dragCollapseView;
    this.toolbarLayout = toolbarLayout;
    this.backgroundView = backgroundView;
    this.backIconView = backIconView;
    this.moreView = moreView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was handed to bind, already cast to LinearLayout there.
    return rootView;
  }

  @NonNull
  public static IncludeStoryDialogCommentMainBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each failed lookup breaks out of this block, and only a run in which every lookup succeeds
    // reaches the return.
    missingId: {
      id = 2131362338;
      View bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }
      // The sub-layout is bound immediately, so a child missing inside it throws from its own bind
      // before any later lookup here runs.
      IncludeStoryDialogCommentBottomBarBinding binding_bottomBarLayout = IncludeStoryDialogCommentBottomBarBinding.bind(bottomBarLayout);

      id = 2131362459;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = 2131362463;
      CardFrameLayout contentCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentCardLayout == null) {
        break missingId;
      }

      id = 2131362519;
      FrameLayout contentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentFrameLayout == null) {
        break missingId;
      }

      // This id comes from the imported R class rather than a numeric literal, but the lookup and
      // failure handling are identical.
      id = R.id.content_layout;
      CardLinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = 2131364149;
      AppCompatImageView dragCollapseView = ViewBindings.findChildViewById(rootView, id);
      if (dragCollapseView == null) {
        break missingId;
      }

      id = 2131365309;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      IncludeStoryDialogCommentToolbarBinding binding_toolbarLayout = IncludeStoryDialogCommentToolbarBinding.bind(toolbarLayout);

      id = com.velvoto.crucio.R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.back_icon_view;
      ImageView backIconView = ViewBindings.findChildViewById(rootView, id);
      if (backIconView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.more_view;
      View moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout; any other type fails here even
      // after every child was found.
      return new IncludeStoryDialogCommentMainBinding((LinearLayout) rootView,
          binding_bottomBarLayout, closeView, contentCardLayout, contentFrameLayout, contentView,
          dragCollapseView, binding_toolbarLayout, backgroundView, backIconView, moreView);
    }
    // For example, if the closeView lookup returns null, id still holds the value assigned just
    // before it, and getResourceName turns that into the readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore receive either a fully populated binding or an exception, never a partial
    // object or null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read bottomBarLayout under the name bottomBar. */
  @NonNull
  public IncludeStoryDialogCommentBottomBarBinding getBottomBar() {
    return bottomBarLayout;
  }

  /** Callers read toolbarLayout under the name toolbar. */
  @NonNull
  public IncludeStoryDialogCommentToolbarBinding getToolbar() {
    // Returns the same object as the public field; no copy or fresh lookup is made.
    return toolbarLayout;
  }
}

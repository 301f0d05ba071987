/*
 * Holds typed references to the views of an already inflated illustration detail layout. It keeps
 * a coordinator with an app bar, a chapter RecyclerView, a header spacer, a mask, a content view
 * and six nested bindings for included layouts: adaptations, bottom bar, chapter state, header,
 * introduction and toolbar. The static bind resolves twelve ids in order. For each include it
 * finds the include's root and immediately hands it to that binding's bind before continuing. At
 * the first missing id it reports the resource name and returns null. Three getters at the end
 * return the toolbar binding, chapter list and bottom bar binding under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentAiifDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout and returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View headerSpace;

  /**
   * Nested bindings such as this one are built from the include roots that bind finds. They hold
   * their own child views, so those children are reached through them rather than through this
   * class.
   */
  @NonNull
  public final IncludeAiifDetailAdaptationsBinding adaptationsBinding;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final IncludeAiifDetailBottombarBinding bottomBarBinding;

  @NonNull
  public final RecyclerView chapterRecyclerView;

  @NonNull
  public final IncludeAiifDetailChaptersStateBinding chapterStateBinding;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final IncludeAiifDetailHeaderBinding headerBinding;

  @NonNull
  public final IncludeAiifDetailIntroductionBinding introductionBinding;

  @NonNull
  public final View maskView;

  @NonNull
  public final IncludeAiifDetailToolbarBinding toolbarBinding;

  @NonNull
  public final View contentLayout;

  /**
   * headerSpace comes last here, though its field is declared first. bind must pass it after
   * contentLayout, and because both are plain View, swapping the two would compile and silently
   * exchange the fields.
   */
  private FragmentAiifDetailBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeAiifDetailAdaptationsBinding adaptationsBinding,
      @NonNull AppBarLayout appBarLayout, @NonNull IncludeAiifDetailBottombarBinding bottomBarBinding,
      @NonNull RecyclerView chapterRecyclerView,
      @NonNull IncludeAiifDetailChaptersStateBinding chapterStateBinding,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull IncludeAiifDetailHeaderBinding headerBinding,
      @NonNull IncludeAiifDetailIntroductionBinding introductionBinding, @NonNull View maskView,
      @NonNull IncludeAiifDetailToolbarBinding toolbarBinding, @NonNull View contentLayout,
      @NonNull View headerSpace) {
    this.rootView = rootView;
    this.headerSpace = headerSpace;
    this.adaptationsBinding = adaptationsBinding;
    this.appBarLayout = appBarLayout;
    this.bottomBarBinding = bottomBarBinding;
    this.chapterRecyclerView = chapterRecyclerView;
    this.chapterStateBinding = chapterStateBinding;
    this.coordinatorLayout = coordinatorLayout;
    this.headerBinding = headerBinding;
    this.introductionBinding = introductionBinding;
    this.maskView = maskView;
    this.toolbarBinding = toolbarBinding;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Expects the root of an inflated detail layout. id tracks the lookup in progress, so a break
   * out of the labeled block can name the missing view.
   */
  public static FragmentAiifDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adaptation_layout;
      View adaptationLayout = ViewBindings.findChildViewById(rootView, id);
      if (adaptationLayout == null) {
        break missingId;
      }
      // Each include root is bound as soon as it is found, before the remaining lookups, so a
      // nested bind runs even if a later id turns out to be missing.
      IncludeAiifDetailAdaptationsBinding adaptationsBinding = IncludeAiifDetailAdaptationsBinding.bind(adaptationLayout);

      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      IncludeAiifDetailBottombarBinding bottomBarBinding = IncludeAiifDetailBottombarBinding.bind(bottomBar);

      id = R.id.chapter_recycler_view;
      RecyclerView chapterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chapterRecyclerView == null) {
        break missingId;
      }

      id = R.id.chapter_state_layout;
      View chapterStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (chapterStateLayout == null) {
        break missingId;
      }
      IncludeAiifDetailChaptersStateBinding chapterStateBinding = IncludeAiifDetailChaptersStateBinding.bind(chapterStateLayout);

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      IncludeAiifDetailHeaderBinding headerBinding = IncludeAiifDetailHeaderBinding.bind(headerLayout);

      id = R.id.introduction_layout;
      View introductionLayout = ViewBindings.findChildViewById(rootView, id);
      if (introductionLayout == null) {
        break missingId;
      }
      IncludeAiifDetailIntroductionBinding introductionBinding = IncludeAiifDetailIntroductionBinding.bind(introductionLayout);

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // The toolbar include is found under toolbar_layout. The class exposes its binding both as
      // toolbarBinding and through getToolbar.
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      IncludeAiifDetailToolbarBinding toolbarBinding = IncludeAiifDetailToolbarBinding.bind(toolbarLayout);

      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_space;
      View headerSpace = ViewBindings.findChildViewById(rootView, id);
      if (headerSpace == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentAiifDetailBinding((FrameLayout) rootView, adaptationsBinding, appBarLayout,
          bottomBarBinding, chapterRecyclerView, chapterStateBinding, coordinatorLayout, headerBinding,
          introductionBinding, maskView, toolbarBinding, contentLayout,
          headerSpace);
    }
    // Names only the first missing id. With header_layout and mask_view both absent, the message
    // carries header_layout's name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read toolbarBinding under the name toolbar. */
  @NonNull
  public IncludeAiifDetailToolbarBinding getToolbar() {
    return toolbarBinding;
  }

  /** Callers read chapterRecyclerView under the name recyclerView. */
  @NonNull
  public RecyclerView getRecyclerView() {
    // Same RecyclerView as chapterRecyclerView, so adapter or scroll changes made through either
    // name affect one list.
    return chapterRecyclerView;
  }

  /** Callers read bottomBarBinding under the name enterBar. */
  @NonNull
  public IncludeAiifDetailBottombarBinding getEnterBar() {
    // Same object as bottomBarBinding, built from the include found under bottom_bar.
    return bottomBarBinding;
  }
}

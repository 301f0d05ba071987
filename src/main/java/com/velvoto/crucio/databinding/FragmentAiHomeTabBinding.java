/*
 * Binds the AI home tab layout, whose root is a ConstraintLayout. Bind finds each required child
 * by id in a fixed order, stops at the first one that is absent, logs its resource name and
 * returns null. When all are found, it builds the binding through a private constructor. Two extra
 * getters return existing fields under alternative names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.SearchFlipView2;
import com.velvoto.crucio.ui.widget.scaletablayout.AiHomeTabLayout;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class FragmentAiHomeTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aiPersonaView;

  @NonNull
  public final ImageView newMomentView;

  @NonNull
  public final SearchFlipView2 searchFlipView;

  @NonNull
  public final SkyStateButton searchView;

  @NonNull
  public final AiHomeTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The content layout is declared, passed and looked up last, after the view pager.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Parameters are positional and must match the order used in bind. The content layout is the
   * final argument.
   */
  private FragmentAiHomeTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aiPersonaView, @NonNull ImageView newMomentView,
      @NonNull SearchFlipView2 searchFlipView, @NonNull SkyStateButton searchView,
      @NonNull AiHomeTabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.aiPersonaView = aiPersonaView;
    this.newMomentView = newMomentView;
    this.searchFlipView = searchFlipView;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Tries each required id in turn. The binding is created only when every lookup returns a view;
   * otherwise the failing id's name is logged and null comes back.
   */
  public static FragmentAiHomeTabBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block jumps straight to the failure logging, with id still holding the
    // id that was not found.
    missingId: {
      id = R.id.ai_persona_view;
      AppCompatImageView aiPersonaView = ViewBindings.findChildViewById(rootView, id);
      if (aiPersonaView == null) {
        break missingId;
      }

      id = R.id.new_moment_view;
      ImageView newMomentView = ViewBindings.findChildViewById(rootView, id);
      if (newMomentView == null) {
        break missingId;
      }

      id = R.id.search_flip_view;
      SearchFlipView2 searchFlipView = ViewBindings.findChildViewById(rootView, id);
      if (searchFlipView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SkyStateButton searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      AiHomeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Because this is the final lookup, a layout without content_layout fails only after every
      // other view has been found.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only on success. A root of another class throws a
      // ClassCastException here.
      return new FragmentAiHomeTabBinding((ConstraintLayout) rootView, aiPersonaView, newMomentView,
          searchFlipView, searchView, tabLayout, viewPager, contentLayout);
    }
    // Resolves the missing id to its resource name for the error log, then returns null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read newMomentView (the tab's floating button) under the name floatingButton. */
  @NonNull
  public ImageView getFloatingButton() {
    return newMomentView;
  }

  /** Callers read aiPersonaView under the name newAiBotView. */
  @NonNull
  public AppCompatImageView getNewAiBotView() {
    return aiPersonaView;
  }
}

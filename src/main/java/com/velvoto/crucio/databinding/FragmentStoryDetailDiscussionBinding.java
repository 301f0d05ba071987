/*
 * Wraps a layout rooted at a FrameLayout that holds two state buttons, a container frame, two card
 * layouts and a fragment tab host. bind searches under the given root for the six children one by
 * one and stops at the first one that is absent. Only when all six are present does it cast the
 * root and build the holder, whose final fields callers then read directly. getRoot returns the
 * same FrameLayout that was passed to bind.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import etc.tabhost.SkyFragmentTabHost;

public final class FragmentStoryDetailDiscussionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateButton firstButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CardFrameLayout cardFrame;

  @NonNull
  public final SkyStateButton secondButton;

  @NonNull
  public final SkyFragmentTabHost tabHost;

  @NonNull
  public final CardConstraintLayout cardContainer;

  /**
   * The constructor is private, so instances come only from bind, which ensures that each
   * reference was found before it is stored.
   */
  private FragmentStoryDetailDiscussionBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton firstButton, @NonNull FrameLayout container,
      @NonNull CardFrameLayout cardFrame, @NonNull SkyStateButton secondButton,
      @NonNull SkyFragmentTabHost tabHost, @NonNull CardConstraintLayout cardContainer) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.container = container;
    this.cardFrame = cardFrame;
    this.secondButton = secondButton;
    this.tabHost = tabHost;
    this.cardContainer = cardContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryDetailDiscussionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a break leaves id set to the view that
    // failed; a layout missing both firstButton and tabHost therefore reports firstButton, because
    // it is checked first.
    missingId: {
      id = 2131362696;
      SkyStateButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362704;
      // findChildViewById is generic and returns the view typed to the variable, so a view of
      // another class under this id fails with a ClassCastException at the assignment instead of
      // yielding null.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362707;
      CardFrameLayout cardFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }

      id = 2131362711;
      SkyStateButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362714;
      SkyFragmentTabHost tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      id = 2131362715;
      CardConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast still fails if the layout's top
      // view is not a FrameLayout.
      return new FragmentStoryDetailDiscussionBinding((FrameLayout) rootView, firstButton,
          container, cardFrame, secondButton, tabHost, cardContainer);
    }
    // getResourceName converts the stored id into its package:type/name form, so the message
    // identifies which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

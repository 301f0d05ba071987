/*
 * Binds a layout rooted in a FrameLayout that holds two SkyStateButtons, a tab host and three
 * container layouts. bind searches the given root for each view in ascending id order and stops at
 * the first miss with a NullPointerException naming it. Otherwise it passes the views to the
 * private constructor, which takes them in a different order.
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
import li.etc.tabhost.SkyFragmentTabHost;

public final class FragmentVideoStoryDetailDiscussBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardConstraintLayout constraintLayout;

  @NonNull
  public final SkyStateButton firstButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CardFrameLayout lastRootLayout;

  @NonNull
  public final SkyStateButton secondButton;

  @NonNull
  public final SkyFragmentTabHost tabHost;

  /**
   * The parameter order here differs from the lookup order in bind: constraintLayout is looked up
   * last but passed second.
   */
  private FragmentVideoStoryDetailDiscussBinding(@NonNull FrameLayout rootView,
      @NonNull CardConstraintLayout constraintLayout, @NonNull SkyStateButton firstButton,
      @NonNull FrameLayout frameLayout, @NonNull CardFrameLayout lastRootLayout,
      @NonNull SkyStateButton secondButton, @NonNull SkyFragmentTabHost tabHost) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.firstButton = firstButton;
    this.frameLayout = frameLayout;
    this.lastRootLayout = lastRootLayout;
    this.secondButton = secondButton;
    this.tabHost = tabHost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoStoryDetailDiscussBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out with id left at that lookup's id, and the message
    // after the block resolves that id.
    missingId: {
      id = 2131362501;
      SkyStateButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362509;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131362512;
      CardFrameLayout lastRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastRootLayout == null) {
        break missingId;
      }

      id = 2131362516;
      SkyStateButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362519;
      SkyFragmentTabHost tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      id = 2131362520;
      CardConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Arguments are matched to the constructor by position. Reordering either list without the
      // other would put views in the wrong fields wherever the types coincide, as with the two
      // SkyStateButtons.
      return new FragmentVideoStoryDetailDiscussBinding((FrameLayout) rootView, constraintLayout,
          firstButton, frameLayout, lastRootLayout, secondButton, tabHost);
    }
    // Reached only when a lookup failed; getResourceName turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

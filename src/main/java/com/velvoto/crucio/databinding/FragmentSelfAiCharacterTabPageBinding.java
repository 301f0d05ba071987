/*
 * Binds the self AI character tab page. bind looks up six required children: a close button, a
 * new-bot image, a SmartTabLayout3 tab strip, a ViewPager2, a bottom LinearLayout and a toolbar
 * FrameLayout. It looks them up in that order and passes them, with the root cast to FrameLayout,
 * to the private constructor. If any lookup returns null, the remaining ones are skipped, the
 * missing id's resource name is logged, and null is returned.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velvoto.crucio.R;

import li.etc.widget.SmartTabLayout3;

import unnamed.Logger2;

public final class FragmentSelfAiCharacterTabPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final ImageView newBotView;

  /**
   * SmartTabLayout3 is used here, while other bindings in this package use the ogaclejapan
   * SmartTabLayout, so the two types are not interchangeable between screens.
   */
  @NonNull
  public final SmartTabLayout3 tabLayout;

  /**
   * A ViewPager2, unlike the ViewPager fields in the search and card tab bindings.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout toolbarLayout;

  private FragmentSelfAiCharacterTabPageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull ImageView newBotView,
      @NonNull SmartTabLayout3 tabLayout, @NonNull ViewPager2 viewPager, @NonNull LinearLayout bottomLayout, @NonNull FrameLayout toolbarLayout) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.newBotView = newBotView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.bottomLayout = bottomLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * id is reassigned before each lookup, so when a break happens it always names the view that
   * failed. For example, if close_view and new_bot_view are found but tab_layout is not, the log
   * names tab_layout.
   */
  public static FragmentSelfAiCharacterTabPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.new_bot_view;
      ImageView newBotView = ViewBindings.findChildViewById(rootView, id);
      if (newBotView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The toolbar here is a plain FrameLayout found by toolbar_layout, not a MaterialToolbar.
      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentSelfAiCharacterTabPageBinding((FrameLayout) rootView, closeView,
          newBotView, tabLayout, viewPager, bottomLayout, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A null result means a required child is absent. Nothing is thrown for a missing view.
    return null;
  }
}

/*
 * Holds typed references to a tab page layout with an orientation switcher, a search view, a
 * button, a tab layout, a view pager and a nested binding for an included block. bind finds each
 * view by id under the root, in order. For online_friend it finds the included root and passes it
 * to IncludeHomeLiveOnlineFriendBinding.bind, so the nested binding is complete before the outer
 * one is built. Any missing id ends in an exception that names it.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.SearchFlipView2;
import com.velvoto.crucio.view.widget.readingorientation.ReadingOrientationSwitcher;
import com.velvoto.crucio.ui.widget.scaletablayout.HomeTabLayout2;

import li.etc.skywidget.button.SkyStateButton;

public final class FragmentShortHomeTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ReadingOrientationSwitcher orientationSwitcher;

  /**
   * A nested binding rather than a view, giving access to the included block's own views through
   * its fields.
   */
  @NonNull
  public final IncludeHomeLiveOnlineFriendBinding onlineFriend;

  @NonNull
  public final SearchFlipView2 searchView;

  @NonNull
  public final SkyStateButton shortToLive;

  @NonNull
  public final HomeTabLayout2 tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentShortHomeTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReadingOrientationSwitcher orientationSwitcher,
      @NonNull IncludeHomeLiveOnlineFriendBinding onlineFriend,
      @NonNull SearchFlipView2 searchView, @NonNull SkyStateButton shortToLive,
      @NonNull HomeTabLayout2 tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.orientationSwitcher = orientationSwitcher;
    this.onlineFriend = onlineFriend;
    this.searchView = searchView;
    this.shortToLive = shortToLive;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortHomeTabBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id.
    int id;
    missingId: {
      id = R.id.orientation_switcher;
      ReadingOrientationSwitcher orientationSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (orientationSwitcher == null) {
        break missingId;
      }

      id = R.id.online_friend;
      // Found as a plain View because only the nested bind needs its concrete type.
      View onlineFriend = ViewBindings.findChildViewById(rootView, id);
      if (onlineFriend == null) {
        break missingId;
      }
      // Runs before searchView and the later views are looked up. So a missing online_friend_text
      // throws from the nested bind, naming that id, even if a later outer view is also absent.
      // The nested bind also casts this view to FrameLayout.
      IncludeHomeLiveOnlineFriendBinding binding_onlineFriend = IncludeHomeLiveOnlineFriendBinding.bind(onlineFriend);

      id = R.id.searchView;
      SearchFlipView2 searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.shortToLive;
      SkyStateButton shortToLive = ViewBindings.findChildViewById(rootView, id);
      if (shortToLive == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      HomeTabLayout2 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested bind succeed; the root must be a
      // ConstraintLayout or the cast throws.
      return new FragmentShortHomeTabBinding((ConstraintLayout) rootView, orientationSwitcher,
          binding_onlineFriend, searchView, shortToLive, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

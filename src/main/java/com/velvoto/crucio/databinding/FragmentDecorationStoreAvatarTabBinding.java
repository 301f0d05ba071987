/*
 * Binds an inflated ConstraintLayout root to its avatar widget, empty view, tab layout and view
 * pager so callers reach them through typed fields. The private constructor means the static bind
 * method is the only way to build it. bind resolves the four children by id in a fixed order and
 * builds the binding only when every one is present. getRoot returns the same root that was given
 * to bind.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;

import li.etc.widget.SmartTabLayout3;

import unnamed.Logger2;

public final class FragmentDecorationStoreAvatarTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarWidgetView avatarWidgetView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SmartTabLayout3 tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentDecorationStoreAvatarTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWidgetView avatarWidgetView, @NonNull EmptyView emptyView,
      @NonNull SmartTabLayout3 tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.avatarWidgetView = avatarWidgetView;
    this.emptyView = emptyView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentDecorationStoreAvatarTabBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching. When a lookup returns null, the break carries the id of
    // that first missing child out of the block, and the children after it are not searched.
    missingId: {
      id = R.id.avatar_widget_view;
      AvatarWidgetView avatarWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidgetView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, even when all four children were found.
      return new FragmentDecorationStoreAvatarTabBinding((ConstraintLayout) rootView,
          avatarWidgetView, emptyView, tabLayout, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // if the id is unknown to the root's resources. If Logger2.fail returns, the caller receives
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

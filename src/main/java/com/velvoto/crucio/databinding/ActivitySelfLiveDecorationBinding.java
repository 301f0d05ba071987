/*
 * Holds direct references to the views of a screen rooted in a RelativeLayout: two images, a tab
 * strip, a toolbar, a pager and a store button. The static bind method looks up each child by
 * resource id in a fixed order and passes them all to the private constructor, and getRoot hands
 * back the root it was given. bind expects an already inflated view tree whose root is a
 * RelativeLayout, because it casts the root to that type.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class ActivitySelfLiveDecorationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Typed as a plain View, so a view of any type with this id binds here, and callers who need a
   * specific widget have to cast it.
   */
  @NonNull
  public final View storeButton;

  /**
   * Private, so bind is the only way to build an instance, and every field is non-null once it
   * exists.
   */
  private ActivitySelfLiveDecorationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull SmartTabLayout tabLayout, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager viewPager, @NonNull View storeButton) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.storeButton = storeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /** Finds each kept view by its id in activity_self_live_decoration; a missing one throws with that id's name. */
  @NonNull
  public static ActivitySelfLiveDecorationBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so when a lookup fails and the block is left, it still names the
    // view that is missing.
    int id;
    // Any break skips the return at the end of the block, so reaching the code after the block
    // means one lookup failed.
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }
      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.store_button;
      View storeButton = ViewBindings.findChildViewById(rootView, id);
      if (storeButton == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException even when all the children were found.
      return new ActivitySelfLiveDecorationBinding((RelativeLayout) rootView, firstImage, secondImage, tabLayout, toolbar, viewPager, storeButton);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a FrameLayout root to its icon, image, tab strip and ViewPager children. bind looks each
 * one up by id in order, stops at the first one not found and throws a NullPointerException naming
 * it, and otherwise passes all four to the private constructor. getRoot returns the root bind
 * received.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class FragmentSelfAiTabPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ImageView imageView;

  /**
   * A SmartTabLayout; the binding only holds it, and does not link it to viewPager.
   */
  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentSelfAiTabPageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull ImageView imageView,
      @NonNull SmartTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootLayout = rootView;
    this.iconView = iconView;
    this.imageView = imageView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * The root is cast to FrameLayout only after all four lookups succeed, so a missing child is
   * reported before a wrong root type would be.
   */
  @NonNull
  public static FragmentSelfAiTabPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362425;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131364193;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131365129;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131365500;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentSelfAiTabPageBinding((FrameLayout) rootView, iconView, imageView,
          tabLayout, viewPager);
    }
    // id still holds the value of the lookup that broke out, so getResourceName reports that
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

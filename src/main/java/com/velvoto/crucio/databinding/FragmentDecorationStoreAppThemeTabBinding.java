/*
 * Holds typed references to a tabbed screen with a tab strip, a ViewPager, a preview image and
 * button, and an empty-state view. bind looks up these five ids in order beneath a
 * ConstraintLayout root. It either builds the binding or reports the first missing id and returns
 * null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.widget.SmartTabLayout3;

import unnamed.Logger2;

public final class FragmentDecorationStoreAppThemeTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SimpleDraweeView previewImageView;

  @NonNull
  public final SkyStateButton previewView;

  @NonNull
  public final SmartTabLayout3 tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentDecorationStoreAppThemeTabBinding(@NonNull ConstraintLayout root,
      @NonNull EmptyView emptyView, @NonNull SimpleDraweeView previewImageView,
      @NonNull SkyStateButton previewView, @NonNull SmartTabLayout3 tabLayout,
      @NonNull ViewPager viewPager) {
    this.root = root;
    this.emptyView = emptyView;
    this.previewImageView = previewImageView;
    this.previewView = previewView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Returns null on the first missing id, so callers must check. The cast in the return requires a
   * ConstraintLayout root and throws ClassCastException for any other type.
   */
  public static FragmentDecorationStoreAppThemeTabBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.preview_image_view;
      SimpleDraweeView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SkyStateButton previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The tab strip and the pager are found separately; this binding only holds both references
      // and does not connect them.
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentDecorationStoreAppThemeTabBinding((ConstraintLayout) rootView, emptyView,
          previewImageView, previewView, tabLayout, viewPager);
    }
    // Reached only through a break, with id set to the lookup that failed; its resource name goes
    // to Logger2.i.
    Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}

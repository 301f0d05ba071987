/*
 * Binds a layout rooted at a FrameLayout to ten child views: six TextViews whose IDs start with
 * change_domain, a LinearLayout, two more TextViews for current_domain and
 * current_image_info_view, and a MaterialToolbar. bind looks the ten IDs up one by one, keeping
 * the ID being searched in id. The first null result jumps to the error path, which logs that ID's
 * resource name and returns null. When all ten are found, the private constructor stores them
 * unchanged, and getToolbarLayout returns the toolbar field under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentChangeDomainBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView changeDomainBeta;

  public final TextView changeDomainCustom;

  public final TextView changeDomainGhsky;

  public final TextView changeDomainJw;

  public final TextView changeDomainPrepare;

  public final TextView changeDomainRelease;

  public final LinearLayout contentLayout;

  public final TextView currentDomain;

  public final TextView currentImageInfoView;

  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes views in field order: the six
   * change_domain views, then contentLayout, currentDomain, currentImageInfoView and toolbar.
   */
  private FragmentChangeDomainBinding(FrameLayout rootView,
      TextView changeDomainBeta, TextView changeDomainCustom,
      TextView changeDomainGhsky, TextView changeDomainJw,
      TextView changeDomainPrepare, TextView changeDomainRelease,
      LinearLayout contentLayout, TextView currentDomain,
      TextView currentImageInfoView, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.changeDomainBeta = changeDomainBeta;
    this.changeDomainCustom = changeDomainCustom;
    this.changeDomainGhsky = changeDomainGhsky;
    this.changeDomainJw = changeDomainJw;
    this.changeDomainPrepare = changeDomainPrepare;
    this.changeDomainRelease = changeDomainRelease;
    this.contentLayout = contentLayout;
    this.currentDomain = currentDomain;
    this.currentImageInfoView = currentImageInfoView;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentChangeDomainBinding bind(View rootView) {
    int id;
    // Lookup order matters only for the error message. If both change_domain_jw and toolbar are
    // missing, the log names change_domain_jw, because it is searched first and the block is left
    // before toolbar is tried.
    missingId: {
      id = R.id.change_domain_beta;
      TextView changeDomainBeta = ViewBindings.findChildViewById(rootView, id);
      if (changeDomainBeta == null) {
        break missingId;
      }

      id = R.id.change_domain_custom;
      TextView changeDomainCustom = ViewBindings.findChildViewById(rootView, id);
      if (changeDomainCustom == null) {
        break missingId;
      }

      id = R.id.change_domain_ghsky;
      TextView changeDomainGhsky = ViewBindings.findChildViewById(rootView, id);
      if (changeDomainGhsky == null) {
        break missingId;
      }

      id = R.id.change_domain_jw;
      TextView changeDomainJw = ViewBindings.findChildViewById(rootView, id);
      if (changeDomainJw == null) {
        break missingId;
      }

      id = R.id.change_domain_prepare;
      TextView changeDomainPrepare = ViewBindings.findChildViewById(rootView, id);
      if (changeDomainPrepare == null) {
        break missingId;
      }

      id = R.id.change_domain_release;
      TextView changeDomainRelease = ViewBindings.findChildViewById(rootView, id);
      if (changeDomainRelease == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.current_domain;
      TextView currentDomain = ViewBindings.findChildViewById(rootView, id);
      if (currentDomain == null) {
        break missingId;
      }

      id = R.id.current_image_info_view;
      TextView currentImageInfoView = ViewBindings.findChildViewById(rootView, id);
      if (currentImageInfoView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All ten lookups succeeded. The root is cast to FrameLayout, which throws if the layout's
      // root is another class.
      return new FragmentChangeDomainBinding((FrameLayout) rootView, changeDomainBeta,
          changeDomainCustom, changeDomainGhsky, changeDomainJw, changeDomainPrepare,
          changeDomainRelease, contentLayout, currentDomain, currentImageInfoView, toolbar);
    }
    // id is the first ID whose lookup returned null; callers receive null and must not use the
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read toolbar under the name toolbarLayout. */
  public MaterialToolbar getToolbarLayout() {
    return toolbar;
  }
}

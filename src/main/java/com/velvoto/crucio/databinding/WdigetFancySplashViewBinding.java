/*
 * Inflates the fancy splash layout directly into a host container and binds its compliance and
 * skip buttons. The host itself becomes the binding's root, so getRoot returns the container
 * passed in rather than a separate inflated view. Both inflate overloads do the same work: they
 * attach the layout and find compliance_button and then skip under the host. If either is absent,
 * they log the missing id's name and return null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import com.velvoto.crucio.base.tools.ad.ApiSplashView;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class WdigetFancySplashViewBinding implements ViewBinding {
  public final View rootView;

  public final SkyStateButton skipButton;

  /**
   * Unlike skipButton, this field is not final, so code holding the binding can replace it after
   * construction.
   */
  public SkyStateButton complianceButton;

  /**
   * The parameters come in the order compliance then skip, which differs from the field order, and
   * both factories pass their arguments in this order.
   */
  private WdigetFancySplashViewBinding(View rootView,
      SkyStateButton complianceButton, SkyStateButton skipButton) {
    this.rootView = rootView;
    this.skipButton = skipButton;
    this.complianceButton = complianceButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static WdigetFancySplashViewBinding inflate(LayoutInflater inflater,
      ApiSplashView parent) {
    // Passing parent as the root attaches the inflated views to it, so each call adds another copy
    // of the layout to the same host. ApiSplashView must be a ViewGroup for this call to compile,
    // so an argument of that type picks this more specific overload.
    inflater.inflate(R.layout.wdiget_fancy_splash_view, parent);
    int id;
    missingId: {
      id = R.id.compliance_button;
      SkyStateButton complianceButton = ViewBindings.findChildViewById(parent, id);
      if (complianceButton == null) {
        break missingId;
      }

      id = R.id.skip;
      SkyStateButton skipButton = ViewBindings.findChildViewById(parent, id);
      if (skipButton == null) {
        break missingId;
      }

      return new WdigetFancySplashViewBinding(parent, complianceButton, skipButton);
    }
    String missingId = parent.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** The same inflate for the other splash views that host this layout. */
  public static WdigetFancySplashViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    inflater.inflate(R.layout.wdiget_fancy_splash_view, parent);
    int id;
    missingId: {
      id = R.id.compliance_button;
      SkyStateButton complianceButton = ViewBindings.findChildViewById(parent, id);
      if (complianceButton == null) {
        break missingId;
      }

      id = R.id.skip;
      SkyStateButton skipButton = ViewBindings.findChildViewById(parent, id);
      if (skipButton == null) {
        break missingId;
      }

      return new WdigetFancySplashViewBinding(parent, complianceButton, skipButton);
    }
    String missingId = parent.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read skipButton under the name skip. */
  public SkyStateButton getSkip() {
    return skipButton;
  }
}

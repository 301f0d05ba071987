/*
 * Binds the milerex help center layout; bind checks auto_renew_view, eula_view and issue_view in
 * that order, stops at the first missing one, names it through Logger2.i and returns null, and
 * otherwise casts the root and stores the three buttons.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

/**
 * Binding for the milerex help center layout: three required SkyStateButtons in a LinearLayout
 * root.
 */
public final class IncludeMilerexDetailHelpCenterBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final SkyStateButton autoRenewView;

  public final SkyStateButton eulaView;

  public final SkyStateButton issueView;

  private IncludeMilerexDetailHelpCenterBinding(LinearLayout rootView,
      SkyStateButton autoRenewView, SkyStateButton eulaView,
      SkyStateButton issueView) {
    this.rootView = rootView;
    this.autoRenewView = autoRenewView;
    this.eulaView = eulaView;
    this.issueView = issueView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeMilerexDetailHelpCenterBinding bind(View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Each break leaves id at the failing lookup; with auto_renew_view present and eula_view
    // absent, the message names eula_view and issue_view is never looked up.
    missingId: {
      id = R.id.auto_renew_view;
      SkyStateButton autoRenewView = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewView == null) {
        break missingId;
      }

      id = R.id.eula_view;
      SkyStateButton eulaView = ViewBindings.findChildViewById(rootView, id);
      if (eulaView == null) {
        break missingId;
      }

      id = R.id.issue_view;
      SkyStateButton issueView = ViewBindings.findChildViewById(rootView, id);
      if (issueView == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException, not null, for a root of another class.
      return new IncludeMilerexDetailHelpCenterBinding((LinearLayout) rootView, autoRenewView,
          eulaView, issueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Callers see this null; no exception is thrown for a missing child.
    return null;
  }
}

/*
 * Binds the splash privacy layout: bind finds two ViewStubs under a FrameLayout root and stores
 * them with the root, or logs the first missing id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentSplashPrivacyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Held as a ViewStub, and this class never inflates it. Once a caller inflates it, the stub is
   * replaced in the view tree by the inflated layout, while this field still points at the stub,
   * not the new view.
   */
  @NonNull
  public final ViewStub appPrivacyAlertStub;

  @NonNull
  public final ViewStub appPrivacyDeniedStub;

  private FragmentSplashPrivacyBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub appPrivacyAlertStub, @NonNull ViewStub appPrivacyDeniedStub) {
    this.rootView = rootView;
    this.appPrivacyAlertStub = appPrivacyAlertStub;
    this.appPrivacyDeniedStub = appPrivacyDeniedStub;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The alert stub is checked before the denied stub, so when both are absent only
   * app_privacy_alert_viewstub is logged.
   */
  public static FragmentSplashPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_privacy_alert_viewstub;
      ViewStub appPrivacyAlertStub = ViewBindings.findChildViewById(rootView, id);
      if (appPrivacyAlertStub == null) {
        break missingId;
      }

      id = R.id.app_privacy_denied_viewstub;
      ViewStub appPrivacyDeniedStub = ViewBindings.findChildViewById(rootView, id);
      if (appPrivacyDeniedStub == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException
      // instead of taking the null path.
      return new FragmentSplashPrivacyBinding((FrameLayout) rootView, appPrivacyAlertStub,
          appPrivacyDeniedStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

/*
 * Binds the green mode screen to typed fields: a ConstraintLayout root with a toolbar, an image,
 * tips and privacy text, a state row and button, a done button and a loading overlay. bind
 * requires all eight looked-up children to be present before it builds an instance through the
 * private constructor. getStatusView exposes stateView under a second name, and getRoot returns
 * the same root bind received.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class FragmentGreenModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TextView privacyView;

  @NonNull
  public final SkyStateButton stateView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tipsView;

  /**
   * This constructor is private and only bind calls it; it stores the views it is given without
   * checking them.
   */
  private FragmentGreenModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton doneView, @NonNull SimpleDraweeView imageView,
      @NonNull FrameLayout loadingView, @NonNull TextView privacyView,
      @NonNull LinearLayout stateLayout, @NonNull SkyStateButton stateView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tipsView) {
    this.rootView = rootView;
    this.doneView = doneView;
    this.loadingView = loadingView;
    this.privacyView = privacyView;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGreenModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order. If both state_layout and tips_view are absent, id still
    // holds state_layout when the break happens, so only that name is logged.
    missingId: {
      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.privacy_view;
      TextView privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      LinearLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.state_view;
      SkyStateButton stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tips_view;
      TextView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed; a root of another type throws
      // ClassCastException instead of reaching the log below.
      return new FragmentGreenModeBinding((ConstraintLayout) rootView, doneView, imageView,
          loadingView, privacyView, stateLayout, stateView, toolbar, tipsView);
    }
    // This line is reached only through a break. The log names the single missing view, and the
    // caller gets null.
    Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read stateView under the name statusView. */
  @NonNull
  public SkyStateButton getStatusView() {
    // Returns the same object as the stateView field, so changes made through either name act on
    // one button.
    return stateView;
  }
}

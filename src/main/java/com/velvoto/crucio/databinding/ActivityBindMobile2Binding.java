/*
 * Binds a ConstraintLayout root for a screen with a cancel image, captcha and one-step buttons, a
 * top guideline, a title, a content row and a mobile view. bind checks seven IDs in a fixed order
 * and passes them to the private constructor only when all are found. A missing ID stops the chain
 * and is reported by resource name. The public fields and two alias getters expose the same
 * objects.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class ActivityBindMobile2Binding implements ViewBinding {
  /**
   * The root here is a ConstraintLayout, so bind's cast requires that class.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final AppStyleButton captchaView;

  /**
   * A ConstraintLayout Guideline, which is itself a View, so findChildViewById can return it like
   * any other child.
   */
  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppStyleButton oneStepView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as a plain View, so any view class under mobile_view satisfies the lookup.
   */
  @NonNull
  public final View mobileView;

  private ActivityBindMobile2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelView, @NonNull AppStyleButton captchaView,
      @NonNull Guideline guidelineTop, @NonNull AppStyleButton oneStepView,
      @NonNull TextView titleView, @NonNull LinearLayout contentLayout, @NonNull View mobileView) {
    this.root = rootView;
    this.cancelView = cancelView;
    this.captchaView = captchaView;
    this.guidelineTop = guidelineTop;
    this.oneStepView = oneStepView;
    this.contentLayout = contentLayout;
    this.mobileView = mobileView;
  }

  /**
   * Lookup order is cancel, captcha, guideline, one-step, title, content and mobile. The first
   * null stops the chain, and any earlier finds are dropped.
   */
  public static ActivityBindMobile2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_view;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.captcha_view;
      AppStyleButton captchaView = ViewBindings.findChildViewById(rootView, id);
      if (captchaView == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.one_step_view;
      AppStyleButton oneStepView = ViewBindings.findChildViewById(rootView, id);
      if (oneStepView == null) {
        break missingId;
      }

      id = R.id.title_view;
      // The layout must have a TextView under title_view for bind to succeed.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.mobile_view;
      View mobileView = ViewBindings.findChildViewById(rootView, id);
      if (mobileView == null) {
        break missingId;
      }

      return new ActivityBindMobile2Binding((ConstraintLayout) rootView, cancelView, captchaView,
          guidelineTop, oneStepView, titleView, contentLayout, mobileView);
    }
    // For example, if guideline_top is absent, the lookups after it never run and the message ends
    // with id/guideline_top.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Callers read guidelineTop under the name topGuideline. */
  @NonNull
  public Guideline getTopGuideline() {
    return guidelineTop;
  }

  /** Callers read cancelView under the name closeView. */
  @NonNull
  public AppCompatImageView getCloseView() {
    // Returns the field typed AppCompatImageView, so callers get an image view under this name,
    // not a button.
    return cancelView;
  }
}

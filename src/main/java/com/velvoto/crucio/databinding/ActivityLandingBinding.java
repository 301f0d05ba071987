/*
 * Binds the landing screen's ConstraintLayout root to typed references for several views. These
 * are the cancel, captcha and one-step buttons, two guidelines, the qq and weixin buttons, the
 * logo, and the privacy checkbox, layout and text button. bind checks fourteen ids in a fixed
 * order and builds the binding only when every one is found. The first missing id has its resource
 * name logged and bind returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class ActivityLandingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView cancelView;

  public final AppStyleButton captchaView;

  /**
   * Field names differ from the ids: bottomGuideline comes from guideline_bottom and topGuideline
   * from guideline_top.
   */
  public final Guideline bottomGuideline;

  public final Guideline topGuideline;

  /**
   * qqButton and weixinButton hold the views found under landing_qq_button and
   * landing_weixin_button.
   */
  public final SkyStateImageView qqButton;

  public final SkyStateImageView weixinButton;

  public final SimpleDraweeView logoView;

  public final AppStyleButton oneStepView;

  public final AppCompatCheckBox privacyCheckbox;

  public final LinearLayout privacyLayout;

  public final SkyStateButton privacyView;

  /**
   * Constructor parameters keep the id-derived names while the fields use shorter ones, so the
   * assignments map guidelineBottom to bottomGuideline, landingQqButton to qqButton, and so on.
   * Several neighbouring parameters share a type, so the argument order in bind matters.
   */
  private ActivityLandingBinding(ConstraintLayout rootView,
      AppCompatImageView cancelView, AppStyleButton captchaView,
      LinearLayout contentLayout, Guideline guidelineBottom,
      Guideline guidelineTop, SkyStateImageView landingQqButton,
      SkyStateImageView landingWeixinButton, SimpleDraweeView logoView,
      AppStyleButton oneStepView, LinearLayout otherLandingLayout,
      AppCompatCheckBox privacyCheckbox, LinearLayout privacyLayout,
      SkyStateButton privacyView, TextView titleView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.captchaView = captchaView;
    this.bottomGuideline = guidelineBottom;
    this.topGuideline = guidelineTop;
    this.qqButton = landingQqButton;
    this.weixinButton = landingWeixinButton;
    this.logoView = logoView;
    this.oneStepView = oneStepView;
    this.privacyCheckbox = privacyCheckbox;
    this.privacyLayout = privacyLayout;
    this.privacyView = privacyView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Fourteen lookups run in order. For a layout missing both logo_view and title_view, the break
   * at logo_view means only logo_view is reported.
   */
  public static ActivityLandingBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.cancel_view;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(view, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.captcha_view;
      AppStyleButton captchaView = ViewBindings.findChildViewById(view, id);
      if (captchaView == null) {
        break missingId;
      }

      // content_layout, other_landing_layout and title_view are required in the same way as the
      // exposed views: a missing one makes bind return null.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Guidelines are found like any other child view, so a layout without them fails the
      // binding.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(view, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(view, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.landing_qq_button;
      SkyStateImageView landingQqButton = ViewBindings.findChildViewById(view, id);
      if (landingQqButton == null) {
        break missingId;
      }

      id = R.id.landing_weixin_button;
      SkyStateImageView landingWeixinButton = ViewBindings.findChildViewById(view, id);
      if (landingWeixinButton == null) {
        break missingId;
      }

      id = R.id.logo_view;
      SimpleDraweeView logoView = ViewBindings.findChildViewById(view, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.one_step_view;
      AppStyleButton oneStepView = ViewBindings.findChildViewById(view, id);
      if (oneStepView == null) {
        break missingId;
      }

      id = R.id.other_landing_layout;
      LinearLayout otherLandingLayout = ViewBindings.findChildViewById(view, id);
      if (otherLandingLayout == null) {
        break missingId;
      }

      id = R.id.privacy_checkbox;
      AppCompatCheckBox privacyCheckbox = ViewBindings.findChildViewById(view, id);
      if (privacyCheckbox == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(view, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.privacy_view;
      SkyStateButton privacyView = ViewBindings.findChildViewById(view, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The root is cast to ConstraintLayout,
      // which throws ClassCastException for any other root type.
      return new ActivityLandingBinding((ConstraintLayout) view, cancelView, captchaView,
          contentLayout, guidelineBottom, guidelineTop, landingQqButton, landingWeixinButton,
          logoView, oneStepView, otherLandingLayout, privacyCheckbox, privacyLayout, privacyView,
          titleView);
    }
    // id still holds the failed lookup, so getResourceName yields its full name for the message,
    // for example package:id/privacy_view.
    String missingId = view.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

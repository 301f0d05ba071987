/*
 * Holds a dialog layout's FrameLayout root and nine required children, among them two
 * SkyStateButtons, a CyveNia and a LoadingView. bind fills them in a fixed order, and the first
 * lookup that returns null ends the labelled block early, so the shared id variable still holds
 * the failing id for the error message. The root is cast to FrameLayout only after every child is
 * found, so a root of another type fails with ClassCastException rather than the missing-view
 * exception.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.msdk.adapter.BaiduMobAds.R;

import com.velvoto.theme.loading.LoadingView;
import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

public final class DialogAiMessageActionReminderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateButton primaryButton;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SkyStateButton secondaryButton;

  @NonNull
  public final FrameLayout footerLayout;

  @NonNull
  public final CyveNia cyveNia;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LoadingView loadingView;

  private DialogAiMessageActionReminderBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton primaryButton, @NonNull AppCompatImageView iconImage,
      @NonNull ConstraintLayout contentLayout, @NonNull SkyStateButton secondaryButton,
      @NonNull FrameLayout footerLayout, @NonNull CyveNia cyveNia, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.secondaryButton = secondaryButton;
    this.footerLayout = footerLayout;
    this.cyveNia = cyveNia;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiMessageActionReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362388;
      // Like every lookup here, the result is cast to the declared type on assignment, so a view
      // of the wrong class under this id throws ClassCastException.
      SkyStateButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // This id is also iconImage in DialogAiMessageActionLimitedBinding, so both layouts expect
      // an image view under it.
      id = 2131362462;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Resolved through the imported R class, while loading_view below uses the app's own R.
      // content_layout is a ConstraintLayout here but a FrameLayout in the chat editor binding and
      // a LinearLayout in the about binding.
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362739;
      SkyStateButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The same literal id is looked up as a CyveNia in another binding here, so the view type
      // depends on the layout, not the id.
      id = 2131364078;
      FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The same id is bound as actionButton, also a CyveNia, in DialogAiMessageIdealPanelBinding.
      id = 2131364473;
      CyveNia cyveNia = ViewBindings.findChildViewById(rootView, id);
      if (cyveNia == null) {
        break missingId;
      }

      id = 2131365349;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365430;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new DialogAiMessageActionReminderBinding((FrameLayout) rootView, primaryButton,
          iconImage, contentLayout, secondaryButton, footerLayout, cyveNia, titleText,
          subtitleText, loadingView);
    }
    // Reached only by break, so id is the id of the first missing view; getResourceName throws
    // Resources.NotFoundException if that id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

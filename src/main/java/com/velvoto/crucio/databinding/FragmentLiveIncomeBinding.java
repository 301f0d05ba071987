package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

/**
 * Holds the views of the live income screen, each looked up once by id under a FrameLayout root so
 * callers reach them as fields instead of repeated lookups.
 */
public final class FragmentLiveIncomeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IncludeLiveAlipayInfoBinding alipayInfo;

  @NonNull
  public final AppCompatImageView clearText;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final AppStyleButton withdrawButton;

  private FragmentLiveIncomeBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeLiveAlipayInfoBinding alipayInfo, @NonNull AppCompatImageView clearText,
      @NonNull SkyStateButton actionButton, @NonNull FrameLayout container,
      @NonNull AppCompatEditText editText, @NonNull TextView amountText,
      @NonNull TextView labelText, @NonNull AppCompatImageView iconImage,
      @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView detailText, @NonNull TextView noteText,
      @NonNull AppStyleButton withdrawButton) {
    this.rootView = rootView;
    this.alipayInfo = alipayInfo;
    this.clearText = clearText;
    this.actionButton = actionButton;
    this.container = container;
    this.editText = editText;
    this.amountText = amountText;
    this.labelText = labelText;
    this.iconImage = iconImage;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.detailText = detailText;
    this.noteText = noteText;
    this.withdrawButton = withdrawButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Finds every required child by id and wraps them in a binding; the first view it cannot find
   * stops the search and throws NullPointerException naming that id.
   */
  @NonNull
  public static FragmentLiveIncomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.alipay_info;
      View alipayInfo = ViewBindings.findChildViewById(rootView, id);
      if (alipayInfo == null) {
        break missingId;
      }
      // The included layout is bound through its own binding class, so its inner views must also
      // be present or that bind call fails first.
      IncludeLiveAlipayInfoBinding binding_alipayInfo = IncludeLiveAlipayInfoBinding.bind(alipayInfo);

      // This id comes from the Material library's resources rather than the app's, so the layout
      // must use that same id for the lookup to succeed.
      id = com.google.android.material.R.id.clear_text;
      AppCompatImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.action_button;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // This id is camel case, unlike the others, so the layout must spell it exactly the same
      // way.
      id = R.id.withdrawButton;
      AppStyleButton withdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (withdrawButton == null) {
        break missingId;
      }

      // The cast assumes the root view is a FrameLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new FragmentLiveIncomeBinding((FrameLayout) rootView, binding_alipayInfo, clearText,
          actionButton, container, editText, amountText, labelText, iconImage, scrollView, toolbar,
          detailText, noteText, withdrawButton);
    }
    // Only reached after a break, so id still holds the value that failed the lookup; its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

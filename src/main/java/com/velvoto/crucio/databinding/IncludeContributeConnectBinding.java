/*
 * Wraps a contact form with a LinearLayout root: a message text, a title text, and three pairs of
 * card layout and EditText for mobile, qq and weixin. bind checks eight ids in order. When all of
 * them exist, it returns a binding that keeps every view except the title. Otherwise it logs the
 * first missing id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeContributeConnectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final EditText mobileEditText;

  @NonNull
  public final CardFrameLayout mobileLayout;

  @NonNull
  public final EditText qqEditText;

  @NonNull
  public final CardFrameLayout qqLayout;

  @NonNull
  public final EditText weixinEditText;

  @NonNull
  public final CardFrameLayout weixinLayout;

  /**
   * titleView is passed in but not assigned, so the title cannot be reached from the binding.
   */
  private IncludeContributeConnectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageView, @NonNull EditText mobileEditText,
      @NonNull CardFrameLayout mobileLayout, @NonNull EditText qqEditText,
      @NonNull CardFrameLayout qqLayout, @NonNull TextView titleView,
      @NonNull EditText weixinEditText, @NonNull CardFrameLayout weixinLayout) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.mobileEditText = mobileEditText;
    this.mobileLayout = mobileLayout;
    this.qqEditText = qqEditText;
    this.qqLayout = qqLayout;
    this.weixinEditText = weixinEditText;
    this.weixinLayout = weixinLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns null when any of the eight ids is missing, so callers must check the result before
   * reading the edit texts. A root that is not a LinearLayout throws at the cast instead.
   */
  public static IncludeContributeConnectBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // Each edit text is looked up just before its card layout. If mobile_edit_text is missing,
      // mobile_layout is never checked and the log names the edit text.
      id = R.id.mobile_edit_text;
      EditText mobileEditText = ViewBindings.findChildViewById(rootView, id);
      if (mobileEditText == null) {
        break missingId;
      }

      id = R.id.mobile_layout;
      CardFrameLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.qq_edit_text;
      EditText qqEditText = ViewBindings.findChildViewById(rootView, id);
      if (qqEditText == null) {
        break missingId;
      }

      id = R.id.qq_layout;
      CardFrameLayout qqLayout = ViewBindings.findChildViewById(rootView, id);
      if (qqLayout == null) {
        break missingId;
      }

      // title_view is required, so a layout without it makes bind return null even though the
      // binding keeps no title field.
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.weixin_edit_text;
      EditText weixinEditText = ViewBindings.findChildViewById(rootView, id);
      if (weixinEditText == null) {
        break missingId;
      }

      id = R.id.weixin_layout;
      CardFrameLayout weixinLayout = ViewBindings.findChildViewById(rootView, id);
      if (weixinLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; titleView is passed along with the rest.
      return new IncludeContributeConnectBinding((LinearLayout) rootView, messageView,
          mobileEditText, mobileLayout, qqEditText, qqLayout, titleView, weixinEditText,
          weixinLayout);
    }
    // id still names the failed lookup, and getResourceName gives its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

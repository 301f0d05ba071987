/*
 * Holds typed references to the views of an already inflated entry-error layout: a close icon, an
 * empty-state image and title, a hint text, a reconnect button and a content LinearLayout. The
 * static bind resolves six required ids in order. At the first missing one it reports the resource
 * name and returns null. Six getters at the end give the close icon, the title text and the
 * reconnect button under further names, several of them mapping to the same view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentAiifEnterErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final TextView emptyTitleView;

  @NonNull
  public final AppStyleButton reconnectButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView hintTextView;

  /**
   * bind passes arguments in this order. emptyTitleView and hintTextView are both TextView, so
   * swapping them at the call would still compile.
   */
  private FragmentAiifEnterErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull ImageView emptyImageView,
      @NonNull TextView emptyTitleView, @NonNull AppStyleButton reconnectButton, @NonNull LinearLayout contentLayout, @NonNull TextView hintTextView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.emptyTitleView = emptyTitleView;
    this.reconnectButton = reconnectButton;
    this.contentLayout = contentLayout;
    this.hintTextView = hintTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static FragmentAiifEnterErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // bind fails here if empty_image_view is absent, just as for the views that get fields.
      id = R.id.empty_image_view;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.empty_title_view;
      TextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      // The button is looked up under R.id.reconnect. The reconnectButton field, getRetryView and
      // getRetryButton all return this one object.
      id = R.id.reconnect;
      AppStyleButton reconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (reconnectButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentAiifEnterErrorBinding((ConstraintLayout) rootView, closeView,
          emptyImageView, emptyTitleView, reconnectButton, contentLayout, hintTextView);
    }
    // Names the first missing id only. If close_view and reconnect are both absent, close_view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read closeView under the name closeButton. */
  @NonNull
  public AppCompatImageView getCloseButton() {
    return closeView;
  }

  /** Callers read emptyTitleView under the name statusTextView. */
  @NonNull
  public TextView getStatusTextView() {
    // getStatusTextView, getMessageView and getErrorText all return emptyTitleView, so text set
    // through one name shows through the others.
    return emptyTitleView;
  }

  /** Callers read reconnectButton under the name retryView. */
  @NonNull
  public AppStyleButton getRetryView() {
    return reconnectButton;
  }

  /** Callers read reconnectButton under the name retryButton. */
  @NonNull
  public AppStyleButton getRetryButton() {
    return reconnectButton;
  }

  /** Callers read emptyTitleView, the error message line, under the name messageView. */
  @NonNull
  public TextView getMessageView() {
    return emptyTitleView;
  }

  /** Callers read emptyTitleView, the error message line, under the name errorText. */
  @NonNull
  public TextView getErrorText() {
    return emptyTitleView;
  }
}

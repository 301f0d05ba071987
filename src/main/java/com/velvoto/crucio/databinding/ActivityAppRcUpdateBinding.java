/*
 * Binds a FrameLayout root holding the views of an update screen: a cancel image, content and
 * download rows, download, install and update buttons, a message, a title and a ring progress bar.
 * bind looks up nine IDs in a fixed order and passes them to the private constructor only when
 * every one is found. A missing ID stops the lookups and has its qualified resource name reported.
 * getRoot returns the root that bind received.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.progress.RingProgressBar;

import unnamed.Logger2;

public final class ActivityAppRcUpdateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * An AppCompatImageView rather than a button. The view under cancel_view must be that class for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final AppStyleButton downloadView;

  @NonNull
  public final AppStyleButton installButton;

  @NonNull
  public final TextView message;

  /**
   * Uses the RingProgressBar widget class. Another class under progress_view throws
   * ClassCastException in bind.
   */
  @NonNull
  public final RingProgressBar progressView;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppStyleButton updateButton;

  /**
   * Parameters follow bind's lookup order, and each is stored unchanged in the field of the same
   * name.
   */
  private ActivityAppRcUpdateBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView cancelView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout downloadLayout, @NonNull AppStyleButton downloadView,
      @NonNull AppStyleButton installButton, @NonNull TextView message,
      @NonNull RingProgressBar progressView, @NonNull TextView title,
      @NonNull AppStyleButton updateButton) {
    this.root = rootView;
    this.cancelView = cancelView;
    this.contentLayout = contentLayout;
    this.downloadLayout = downloadLayout;
    this.downloadView = downloadView;
    this.installButton = installButton;
    this.message = message;
    this.progressView = progressView;
    this.title = title;
    this.updateButton = updateButton;
  }

  /**
   * The nine lookups run cancel, content, download row, download button, install, message,
   * progress, title, update. The first null stops the chain, and the views found before it are
   * dropped.
   */
  public static ActivityAppRcUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_view;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.download_layout;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.download_view;
      AppStyleButton downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.install_button;
      AppStyleButton installButton = ViewBindings.findChildViewById(rootView, id);
      if (installButton == null) {
        break missingId;
      }

      // Uses the plain IDs message and title from the app's R class. A child carrying either ID
      // anywhere under the root satisfies the lookup.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_view;
      RingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update_button;
      AppStyleButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      return new ActivityAppRcUpdateBinding((FrameLayout) rootView, cancelView, contentLayout,
          downloadLayout, downloadView, installButton, message, progressView, title, updateButton);
    }
    // For example, if only update_button is absent, every earlier lookup succeeds, id ends as
    // update_button, and the message ends with id/update_button.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

/**
 * Binding of fragment_webview2 (WebView2Fragment): toolbar with close button and title, progress
 * bar, the web view container, and the maintenance notice with its retry button.
 */
public final class FragmentWebview2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout webViewContainer;

  @NonNull
  public final View maintenanceView;

  @NonNull
  public final View retryButton;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View contentLayout;

  private FragmentWebview2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout toolbarLayout, @NonNull AppCompatImageView closeView,
      @NonNull TextView titleView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout webViewContainer, @NonNull View maintenanceView,
      @NonNull View retryButton, @NonNull View statusBar, @NonNull View contentLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.closeView = closeView;
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.webViewContainer = webViewContainer;
    this.maintenanceView = maintenanceView;
    this.retryButton = retryButton;
    this.statusBar = statusBar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebview2Binding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.maintenance_view;
      View maintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      View retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new FragmentWebview2Binding((FrameLayout) rootView, toolbarLayout,
          closeView, titleView, progressBar, webViewContainer, maintenanceView, retryButton, statusBar, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read toolbarLayout under the name toolbar. */
  @NonNull
  public FrameLayout getToolbar() {
    return toolbarLayout;
  }
}

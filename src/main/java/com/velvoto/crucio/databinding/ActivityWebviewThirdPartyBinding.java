/*
 * Gives typed access to the five child views of a layout rooted in a LinearLayout: a close image,
 * a progress bar, a toolbar frame with its title text, and a frame that holds a web view. bind
 * looks them up in a fixed order and gives up at the first absent id, logging its name and
 * returning null. On success it casts the root and stores every view in a final field. getWebView
 * exposes the container frame under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ActivityWebviewThirdPartyBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppCompatImageView closeView;

  public final ProgressBar progressBar;

  public final FrameLayout toolbarLayout;

  public final TextView toolbarTitleView;

  public final FrameLayout webviewContainer;

  private ActivityWebviewThirdPartyBinding(LinearLayout rootView,
      AppCompatImageView closeView, ProgressBar progressBar,
      FrameLayout toolbarLayout, TextView toolbarTitleView,
      FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.progressBar = progressBar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitleView = toolbarTitleView;
    this.webviewContainer = webviewContainer;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityWebviewThirdPartyBinding bind(View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id pointing at the view that was missing.
    // For example, if close_view and progress_bar exist but toolbar_layout does not, the log names
    // toolbar_layout and the last two lookups are skipped.
    missingId: {
      id = R.id.close_view;
      // The result of findChildViewById is cast to the declared local type, so a view of another
      // class under this id throws ClassCastException rather than reaching the null check.
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title_view;
      TextView toolbarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once all five children exist; a root of another
      // class throws ClassCastException here instead of yielding null.
      return new ActivityWebviewThirdPartyBinding((LinearLayout) rootView, closeView, progressBar,
          toolbarLayout, toolbarTitleView, webviewContainer);
    }
    // getResourceName turns the integer id into its package:type/entry name for the log, and
    // callers must handle the null result.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read webviewContainer under the name webView. */
  @NonNull
  public FrameLayout getWebView() {
    // Returns the same object held in webviewContainer, so work done through either name affects
    // one FrameLayout.
    return webviewContainer;
  }
}

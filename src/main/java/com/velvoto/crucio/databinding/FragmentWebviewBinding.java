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

import unnamed.Logger2;

/**
 * Binds the layout of the web view fragment. The root a is a FrameLayout, and webview_container g
 * is a separate FrameLayout child.
 */
public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout a;

  @NonNull
  public final AppCompatImageView b;

  @NonNull
  public final ProgressBar c;

  @NonNull
  public final View d;

  @NonNull
  public final FrameLayout e;

  @NonNull
  public final TextView f;

  @NonNull
  public final FrameLayout g;

  private FragmentWebviewBinding(@NonNull FrameLayout a, @NonNull AppCompatImageView b,
      @NonNull ProgressBar c, @NonNull View d, @NonNull FrameLayout e, @NonNull TextView f,
      @NonNull FrameLayout g) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return a;
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // Lookups run in a fixed order and id always holds the current one, so the log names the
      // first absent view.
      id = R.id.close_view;
      AppCompatImageView b = ViewBindings.findChildViewById(view, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar c = ViewBindings.findChildViewById(view, id);
      if (c == null) {
        break missingId;
      }

      // scrim_view is bound as a plain View, so a view of any type with this ID satisfies the
      // lookup.
      id = R.id.scrim_view;
      View d = ViewBindings.findChildViewById(view, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      FrameLayout e = ViewBindings.findChildViewById(view, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.toolbar_title_view;
      TextView f = ViewBindings.findChildViewById(view, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout g = ViewBindings.findChildViewById(view, id);
      if (g == null) {
        break missingId;
      }

      return new FragmentWebviewBinding((FrameLayout) view, b, c, d, e, f, g);
    }
    Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read c under the name progressBar. */
  @NonNull
  public ProgressBar getProgressBar() {
    return c;
  }

  /** Callers read f under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return f;
  }

  /** Callers read d under the name statusBarView. */
  @NonNull
  public View getStatusBarView() {
    return d;
  }

  /** Callers read a under the name rootLayout. */
  @NonNull
  public FrameLayout getRootLayout() {
    return a;
  }

  /** Callers read a under the name rootView. */
  @NonNull
  public FrameLayout getRootView() {
    return a;
  }

  /** Callers read b under the name closeView. */
  @NonNull
  public AppCompatImageView getCloseView() {
    return b;
  }

  /** Callers read b under the name backButton. */
  @NonNull
  public AppCompatImageView getBackButton() {
    return b;
  }

  /** Callers read e under the name toolbarLayout. */
  @NonNull
  public FrameLayout getToolbarLayout() {
    return e;
  }

  /** Callers read g under the name webContainer. */
  @NonNull
  public FrameLayout getWebContainer() {
    return g;
  }

  /** Callers read g under the name webViewContainer. */
  @NonNull
  public FrameLayout getWebViewContainer() {
    return g;
  }
}

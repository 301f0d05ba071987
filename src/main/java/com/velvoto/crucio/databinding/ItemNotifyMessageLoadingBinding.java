/*
 * Gives typed access to the item_notify_message_loading layout: a FrameLayout root holding a
 * LoadingView and a ProgressBar. Both inflate overloads end in bind, which fetches the children by
 * id and builds the instance. A missing child ends in a NullPointerException rather than a null
 * return.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.widget.FrameLayout;

import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.loading.LoadingView;

public final class ItemNotifyMessageLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ProgressBar progressBar;

  private ItemNotifyMessageLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView loadingView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotifyMessageLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from its XML attributes and
    // stays detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifyMessageLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is passed as false so the explicit addView below is the only place the root joins a
    // parent; attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_notify_message_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each kept view by its id in item_notify_message_loading; a missing one throws with that id's name. */
  @NonNull
  public static ItemNotifyMessageLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // loading_view is checked before progress_bar, so if both are missing the exception names
      // loading_view.
      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      return new ItemNotifyMessageLoadingBinding((FrameLayout) rootView, loadingView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

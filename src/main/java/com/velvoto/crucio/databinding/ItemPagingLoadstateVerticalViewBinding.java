/*
 * Binds item_paging_loadstate_vertical_view, a FrameLayout holding a LoadingView and a retry
 * TextView. Its inflate creates the tree without attaching it, looks up loading_view and then
 * retry_view, and constructs the binding only when both exist. On the first miss it names that id
 * through Logger2.i and returns null. Unlike the message-item bindings, it offers no overload that
 * attaches to a parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.loading.LoadingView;

import unnamed.Logger2;

public final class ItemPagingLoadstateVerticalViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView retryView;

  private ItemPagingLoadstateVerticalViewBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView loadingView, @NonNull TextView retryView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.retryView = retryView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemPagingLoadstateVerticalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_paging_loadstate_vertical_view, parent, false);
    // id tracks the current lookup. If loading_view is present but retry_view is not, id is
    // R.id.retry_view at the log.
    int id;
    missingId: {
      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(root, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.retry_view;
      TextView retryView = ViewBindings.findChildViewById(root, id);
      if (retryView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after both children
      // were found.
      return new ItemPagingLoadstateVerticalViewBinding((FrameLayout) root, loadingView, retryView);
    }
    Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}

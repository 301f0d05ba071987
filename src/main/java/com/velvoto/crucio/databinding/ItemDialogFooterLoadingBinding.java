/*
 * Inflates the item_dialog_footer_loading layout and binds its one required child, a LoadingView,
 * under a FrameLayout root; inflate either returns a binding holding both views or passes a
 * message naming the missing id to Logger2.log and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.loading.LoadingView;

import unnamed.Logger2;

public final class ItemDialogFooterLoadingBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final LoadingView loadingView;

  private ItemDialogFooterLoadingBinding(FrameLayout rootView, LoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemDialogFooterLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_dialog_footer_loading, parent, false);
    int id;
    // The labeled block lets the failed lookup jump to the shared error path below, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new ItemDialogFooterLoadingBinding((FrameLayout) rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

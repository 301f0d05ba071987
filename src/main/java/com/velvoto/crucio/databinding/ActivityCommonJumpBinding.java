/*
 * Binds a layout whose root is a FrameLayout to typed references for its offline ViewStub. It
 * first checks that both a LoadingView2 and that stub exist under the root. bind looks the two ids
 * up in turn. If both are found it builds the binding. Otherwise it logs the missing id's resource
 * name and returns null, so callers must null-check the result.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.LoadingView2;

import unnamed.Logger2;

public final class ActivityCommonJumpBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ViewStub offlineStub;

  private ActivityCommonJumpBinding(FrameLayout rootView, LoadingView2 loadingView,
      ViewStub offlineStub) {
    this.rootView = rootView;
    this.offlineStub = offlineStub;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityCommonJumpBinding bind(View view) {
    int id;
    // id always holds the id currently being looked up, so after a break it names the view that
    // was not found.
    missingId: {
      id = R.id.loading_view;
      LoadingView2 loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.view_stub_offline;
      ViewStub offlineStub = ViewBindings.findChildViewById(view, id);
      if (offlineStub == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new ActivityCommonJumpBinding((FrameLayout) view, loadingView, offlineStub);
    }
    String missingId = view.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

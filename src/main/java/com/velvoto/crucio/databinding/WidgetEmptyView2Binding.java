/*
 * Inflates a layout holding three ViewStubs, for the empty, error and loading states, into a host
 * container that becomes the binding's root. Neither inflate overload expands the stubs; each only
 * finds them, in the order empty, error, loading. If any stub is absent, the overload logs the
 * missing id's name and returns null. Expanding a stub is left to whoever holds the binding.
 * EmptyView must be a ViewGroup for these calls to compile, so arguments of that type pick the
 * first overload.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class WidgetEmptyView2Binding implements ViewBinding {
  public final View rootView;

  /**
   * Each stub field keeps the stub reference. Once ViewStub.inflate runs, the stub removes itself
   * from its parent, and a second inflate on the same stub throws IllegalStateException.
   */
  public final ViewStub emptyViewStub;

  public final ViewStub errorViewStub;

  public final ViewStub loadingViewStub;

  private WidgetEmptyView2Binding(View rootView, ViewStub emptyViewStub,
      ViewStub errorViewStub, ViewStub loadingViewStub) {
    this.rootView = rootView;
    this.emptyViewStub = emptyViewStub;
    this.errorViewStub = errorViewStub;
    this.loadingViewStub = loadingViewStub;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static WidgetEmptyView2Binding inflate(LayoutInflater inflater,
      EmptyView parent) {
    // Attaching the layout to the host makes the stubs its descendants, which the lookups below
    // rely on.
    inflater.inflate(R.layout.widget_empty_view2, parent);
    int id;
    missingId: {
      id = R.id.empty_view_stub;
      ViewStub emptyViewStub = ViewBindings.findChildViewById(parent, id);
      if (emptyViewStub == null) {
        break missingId;
      }

      id = R.id.error_view_stub;
      ViewStub errorViewStub = ViewBindings.findChildViewById(parent, id);
      if (errorViewStub == null) {
        break missingId;
      }

      id = R.id.loading_view_stub;
      ViewStub loadingViewStub = ViewBindings.findChildViewById(parent, id);
      if (loadingViewStub == null) {
        break missingId;
      }

      return new WidgetEmptyView2Binding(parent, emptyViewStub, errorViewStub, loadingViewStub);
    }
    String missingId = parent.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** The same inflation into any container (EmptyView2 holds the same three stubs). */
  public static WidgetEmptyView2Binding inflate(LayoutInflater inflater, ViewGroup parent) {
    inflater.inflate(R.layout.widget_empty_view2, parent);
    int id;
    missingId: {
      id = R.id.empty_view_stub;
      ViewStub emptyViewStub = ViewBindings.findChildViewById(parent, id);
      if (emptyViewStub == null) {
        break missingId;
      }

      id = R.id.error_view_stub;
      ViewStub errorViewStub = ViewBindings.findChildViewById(parent, id);
      if (errorViewStub == null) {
        break missingId;
      }

      id = R.id.loading_view_stub;
      ViewStub loadingViewStub = ViewBindings.findChildViewById(parent, id);
      if (loadingViewStub == null) {
        break missingId;
      }

      return new WidgetEmptyView2Binding(parent, emptyViewStub, errorViewStub, loadingViewStub);
    }
    String missingId = parent.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}

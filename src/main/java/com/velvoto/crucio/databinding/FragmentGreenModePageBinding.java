/*
 * Binds the green mode page to typed fields: a FrameLayout root with a pull-to-refresh list, an
 * empty view, a toolbar row with a close button, and two green mode views typed only as View. bind
 * checks seven children in a fixed order and builds an instance only when all of them are present.
 * Every one becomes a final field, and getRoot returns the root bind was given.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentGreenModePageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppStyleButton closeView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout toolbarLayout;

  /**
   * This field is typed as plain View, so it places no type requirement on the layout's view.
   * Callers must cast it before using any subclass methods.
   */
  @NonNull
  public final View greenModeButton;

  @NonNull
  public final View greenModeView;

  private FragmentGreenModePageBinding(@NonNull FrameLayout rootView,
      @NonNull AppStyleButton closeView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull SmoothRefreshLayout refreshLayout,
      @NonNull LinearLayout toolbarLayout, @NonNull View greenModeButton, @NonNull View greenModeView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbarLayout = toolbarLayout;
    this.greenModeButton = greenModeButton;
    this.greenModeView = greenModeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGreenModePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup. For example, a layout that lacks green_mode_view but has the
    // other six reaches the log with id equal to R.id.green_mode_view.
    missingId: {
      // The id searched here is close, while the field is named closeView, so the layout must use
      // the id close for this lookup to succeed.
      id = R.id.close;
      AppStyleButton closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmoothRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.green_mode_button;
      View greenModeButton = ViewBindings.findChildViewById(rootView, id);
      if (greenModeButton == null) {
        break missingId;
      }

      id = R.id.green_mode_view;
      View greenModeView = ViewBindings.findChildViewById(rootView, id);
      if (greenModeView == null) {
        break missingId;
      }

      // The FrameLayout cast runs after every lookup; a different root type throws
      // ClassCastException rather than being logged.
      return new FragmentGreenModePageBinding((FrameLayout) rootView, closeView, emptyView,
          recyclerView, refreshLayout, toolbarLayout, greenModeButton, greenModeView);
    }
    Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}

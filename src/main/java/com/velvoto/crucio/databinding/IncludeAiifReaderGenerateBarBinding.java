/*
 * Gathers, under a FrameLayout root, the views of a generation bar: its error, loading, login and
 * idle layouts, the login and reconnect buttons, the option list, and two option controls. bind
 * finds ten children in a fixed order and builds the binding only when every one exists. Otherwise
 * it logs the resource name of the first missing ID and returns null. The three getters return the
 * same objects as errorView, recyclerView and reconnectView, so either name reaches the same view.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeAiifReaderGenerateBarBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final LinearLayout errorLayout;

    public final TextView errorView;

    public final FrameLayout loadingLayout;

    public final LinearLayout loginLayout;

    public final SkyStateButton loginView;

    public final SkyStateButton reconnectView;

    public final RecyclerView recyclerView;

    @NonNull
    public final View idleLayout;

    @NonNull
    public final View moreOptionsView;

    @NonNull
    public final View clearOptionsView;

    private IncludeAiifReaderGenerateBarBinding(FrameLayout rootView,
        LinearLayout errorLayout, TextView errorView,
        FrameLayout loadingLayout, LinearLayout loginLayout,
        SkyStateButton loginView, SkyStateButton reconnectView,
        RecyclerView recyclerView, @NonNull View idleLayout, @NonNull View moreOptionsView,
        @NonNull View clearOptionsView) {
      this.rootView = rootView;
      this.errorLayout = errorLayout;
      this.errorView = errorView;
      this.loadingLayout = loadingLayout;
      this.loginLayout = loginLayout;
      this.loginView = loginView;
      this.reconnectView = reconnectView;
      this.recyclerView = recyclerView;
        this.idleLayout = idleLayout;
      this.moreOptionsView = moreOptionsView;
      this.clearOptionsView = clearOptionsView;
    }

    @Override
    public final View getRoot() {
      return rootView;
    }

    /**
     * Checks the IDs in order and returns null, after logging, at the first one missing. No
     * partial binding is ever built.
     */
    public static IncludeAiifReaderGenerateBarBinding bind(View rootView) {
      // Stops at the first required child view that is missing.
      int id;
      // A failed lookup breaks out of this labeled block to the logging code below. At that point
      // id still holds the ID that failed, because it is reassigned before each lookup.
      missingId: {
        id = R.id.error_layout;
        LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
        if (errorLayout == null) {
          break missingId;
        }

        id = R.id.error_view;
        TextView errorView = ViewBindings.findChildViewById(rootView, id);
        if (errorView == null) {
          break missingId;
        }

        id = R.id.loading_layout;
        FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
        if (loadingLayout == null) {
          break missingId;
        }

        id = R.id.login_layout;
        LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
        if (loginLayout == null) {
          break missingId;
        }

        id = R.id.login_view;
        SkyStateButton loginView = ViewBindings.findChildViewById(rootView, id);
        if (loginView == null) {
          break missingId;
        }

        id = R.id.reconnect_view;
        SkyStateButton reconnectView = ViewBindings.findChildViewById(rootView, id);
        if (reconnectView == null) {
          break missingId;
        }

        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        // These last three children are held as plain View, so a widget of any class with the
        // matching ID satisfies them. The earlier typed lookups would throw ClassCastException if
        // the found view were of an unrelated class.
        id = R.id.idle_layout;
        View idleLayout = ViewBindings.findChildViewById(rootView, id);
        if (idleLayout == null) {
          break missingId;
        }

        id = R.id.more_options_view;
        View moreOptionsView = ViewBindings.findChildViewById(rootView, id);
        if (moreOptionsView == null) {
          break missingId;
        }

        id = R.id.clear_options_view;
        View clearOptionsView = ViewBindings.findChildViewById(rootView, id);
        if (clearOptionsView == null) {
          break missingId;
        }

        // The root is cast to FrameLayout only here, after all ten lookups have passed; any other
        // root type throws ClassCastException.
        return new IncludeAiifReaderGenerateBarBinding((FrameLayout) rootView, errorLayout,
            errorView, loadingLayout, loginLayout, loginView, reconnectView, recyclerView, idleLayout,
            moreOptionsView, clearOptionsView);
      }
      // Converts the failing ID to its resource name for the log message.
      String missingId = rootView.getResources().getResourceName(id);
      Logger2.error("Missing required view with ID: ".concat(missingId));
      // Callers must check for null before using any field.
      return null;
    }

    /** Callers read errorView under the name errorTextView. */
    public TextView getErrorTextView() {
        return errorView;
    }

    /** Callers read recyclerView under the name optionRecyclerView. */
    public RecyclerView getOptionRecyclerView() {
        return recyclerView;
    }

    /** Callers read reconnectView under the name retryView. */
    public SkyStateButton getRetryView() {
        return reconnectView;
    }
}

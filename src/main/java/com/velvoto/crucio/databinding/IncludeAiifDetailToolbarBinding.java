package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * Binds the toolbar. The root must be a FrameLayout holding close_view, toolbar_title and toolbar_background.
 */
public final class IncludeAiifDetailToolbarBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final View toolbarBackground;

    public final AppCompatImageView closeView;

    public final TextView toolbarTitle;

    private IncludeAiifDetailToolbarBinding(FrameLayout rootView,
        AppCompatImageView closeView, TextView toolbarTitle,
        View toolbarBackground) {
      this.rootView = rootView;
      this.toolbarBackground = toolbarBackground;
      this.closeView = closeView;
      this.toolbarTitle = toolbarTitle;
    }

    @Override
    public final View getRoot() {
      return rootView;
    }

    /**
     * Returns null after logging when a child is missing. closeView is checked first, so it
     * is reported when both are absent.
     */
    public static IncludeAiifDetailToolbarBinding bind(View rootView) {
      // Stops at the first required child view that is missing.
      int id;
      missingId: {
        id = R.id.close_view;
        AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
        if (closeView == null) {
          break missingId;
        }

        id = R.id.toolbar_title;
        TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
        if (toolbarTitle == null) {
          break missingId;
        }

        id = R.id.toolbar_background;
        View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
        if (toolbarBackground == null) {
          break missingId;
        }

        return new IncludeAiifDetailToolbarBinding((FrameLayout) rootView, closeView, toolbarTitle,
            toolbarBackground);
      }
      // The name comes from the ID of the lookup that failed.
      String missingId = rootView.getResources().getResourceName(id);
      Logger2.error("Missing required view with ID: ".concat(missingId));
      return null;
    }

    /** Callers read toolbarTitle under the name titleView. */
    public TextView getTitleView() {
        return toolbarTitle;
    }

    /** Callers read closeView under the name backView. */
    public AppCompatImageView getBackView() {
        return closeView;
    }
}

/*
 * Binds a FrameLayout toolbar made of a close button, a title and a background view. bind checks
 * close_view, toolbar_title and toolbar_background in that order and returns null at the first
 * gap. Otherwise it stores all three with the root. Three accessors give other names to two
 * fields: the title under one alias and closeView under two.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeZalreViaDetailToolbarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Typed as plain View, so any view with the id toolbar_background is accepted.
     */
    @NonNull
    public final View toolbarBackground;

    @NonNull
    public final AppCompatImageView closeView;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Parameter order (close, title, background) differs from field order, and bind passes its
     * arguments in parameter order.
     */
    private IncludeZalreViaDetailToolbarBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView closeView, @NonNull TextView toolbarTitle,
        @NonNull View toolbarBackground) {
        this.rootView = rootView;
        this.toolbarBackground = toolbarBackground;
        this.closeView = closeView;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static IncludeZalreViaDetailToolbarBinding bind(@NonNull View rootView) {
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

            // Checked last, so a missing toolbar_background is reported only when close_view and
            // toolbar_title were both found.
            id = R.id.toolbar_background;
            View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackground == null) {
              break missingId;
            }

            // The FrameLayout cast on success throws for any other root type instead of returning
            // null.
            return new IncludeZalreViaDetailToolbarBinding((FrameLayout) rootView, closeView, toolbarTitle,
                toolbarBackground);
        }
        // id still holds the lookup that returned null, so the message names it.
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /** Callers read toolbarTitle under the name titleView. */
    @NonNull
    public TextView getTitleView() {
        return toolbarTitle;
    }

    /** Callers read closeView under the name backButton. */
    @NonNull
    public AppCompatImageView getBackButton() {
        // Same object as closeView and getBackView, so all three names reach one view.
        return closeView;
    }

    /** Callers read closeView under the name backView. */
    @NonNull
    public AppCompatImageView getBackView() {
        // Returns closeView again; a listener set through this name replaces one set through
        // getBackButton or the field.
        return closeView;
    }
}

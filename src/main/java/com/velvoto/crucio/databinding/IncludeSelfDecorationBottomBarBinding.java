/*
 * Binds a bottom bar with a ConstraintLayout root, a done button and title and subtitle text
 * views. bind searches the root for the three children in the order done, subtitle, title and
 * builds the binding only when all are present. Otherwise it logs the resource name of the first
 * child it failed to find and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeSelfDecorationBottomBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SkyStateButton doneView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * subtitleView and titleView are both TextView, so swapping those two arguments would still
     * compile but would bind each field to the other's view.
     */
    private IncludeSelfDecorationBottomBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull SkyStateButton doneView, @NonNull TextView subtitleView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.doneView = doneView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Callers must check for null. After all three lookups succeed, rootView is cast to
     * ConstraintLayout, and a root of any other class throws ClassCastException.
     */
    public static IncludeSelfDecorationBottomBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup sets id before searching, so on failure id names the missing view, such
            // as done_view when the button is absent.
            id = R.id.done_view;
            SkyStateButton doneView = ViewBindings.findChildViewById(rootView, id);
            if (doneView == null) {
                break missingId;
            }

            id = R.id.subtitle_view;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The argument order follows the constructor: done, subtitle, title.
            return new IncludeSelfDecorationBottomBarBinding((ConstraintLayout) rootView, doneView, subtitleView,
                    titleView);
        }
        // Reached only through a break, so id is always the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}

/*
 * Binds a FrameLayout action bar holding an auto-read group and an action button. bind looks up
 * five children in order and stores all of them with the root in final fields. At the first
 * missing id it reports that id and returns null instead. getAutoReadIconView exposes autoReadView
 * under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeZalreViaReaderActionbarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CardFrameLayout autoReadLayout;

    @NonNull
    public final ImageView autoReadProgressView;

    @NonNull
    public final TextView autoReadTextView;

    @NonNull
    public final SkyStateImageView autoReadView;

    @NonNull
    public final SkyStateButton actionView;

    private IncludeZalreViaReaderActionbarBinding(@NonNull FrameLayout rootView,
            @NonNull CardFrameLayout autoReadLayout, @NonNull ImageView autoReadProgressView,
            @NonNull TextView autoReadTextView, @NonNull SkyStateImageView autoReadView, @NonNull SkyStateButton actionView) {
        this.rootView = rootView;
        this.autoReadLayout = autoReadLayout;
        this.autoReadProgressView = autoReadProgressView;
        this.autoReadTextView = autoReadTextView;
        this.autoReadView = autoReadView;
        this.actionView = actionView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * auto_read_layout is looked up first and action_view last, so a missing action_view is
     * reported only when every auto-read view was found. A child whose class does not match its
     * variable, such as an auto_read_progress_view that is not an ImageView, throws
     * ClassCastException instead of leading to null.
     */
    public static IncludeZalreViaReaderActionbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.auto_read_layout;
            CardFrameLayout autoReadLayout = ViewBindings.findChildViewById(rootView, id);
            if (autoReadLayout == null) {
                break missingId;
            }

            id = R.id.auto_read_progress_view;
            ImageView autoReadProgressView = ViewBindings.findChildViewById(rootView, id);
            if (autoReadProgressView == null) {
                break missingId;
            }

            id = R.id.auto_read_text_view;
            TextView autoReadTextView = ViewBindings.findChildViewById(rootView, id);
            if (autoReadTextView == null) {
                break missingId;
            }

            id = R.id.auto_read_view;
            SkyStateImageView autoReadView = ViewBindings.findChildViewById(rootView, id);
            if (autoReadView == null) {
                break missingId;
            }

            id = R.id.action_view;
            SkyStateButton actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after all five lookups pass.
            return new IncludeZalreViaReaderActionbarBinding((FrameLayout) rootView, autoReadLayout, autoReadProgressView,
                    autoReadTextView, autoReadView, actionView);
        }
        // Passes the missing id's resource name to Logger2.i and returns null, so callers must
        // check the result.
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /** Callers read autoReadView, whose activated state shows auto-read is on, under the name autoReadIconView. */
    @NonNull
    public SkyStateImageView getAutoReadIconView() {
        // Returns the field itself, so state changed through either name shows on the same view.
        return autoReadView;
    }
}

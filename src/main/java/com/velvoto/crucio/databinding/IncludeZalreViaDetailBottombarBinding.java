/*
 * Binds a LinearLayout bottom bar whose two SkyStateButton children are found by id in bind. If
 * either is missing, bind reports that id and returns null; otherwise it keeps the root and both
 * buttons in final fields. Four accessors expose these two buttons under pairs of other names, so
 * every name maps onto one of just two objects.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeZalreViaDetailBottombarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SkyStateButton doneView;

    @NonNull
    public final SkyStateButton subscribeView;

    /**
     * Both parameters are SkyStateButtons, so swapping the arguments in bind would compile and
     * silently exchange the fields.
     */
    private IncludeZalreViaDetailBottombarBinding(@NonNull LinearLayout rootView,
            @NonNull SkyStateButton doneView, @NonNull SkyStateButton subscribeView) {
        this.rootView = rootView;
        this.doneView = doneView;
        this.subscribeView = subscribeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Checks done_view before subscribe_view, so if both are absent the message names done_view.
     * The LinearLayout cast on success throws for another root type instead of returning null.
     */
    public static IncludeZalreViaDetailBottombarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.done_view;
            SkyStateButton doneView = ViewBindings.findChildViewById(rootView, id);
            if (doneView == null) {
                break missingId;
            }

            id = R.id.subscribe_view;
            SkyStateButton subscribeView = ViewBindings.findChildViewById(rootView, id);
            if (subscribeView == null) {
                break missingId;
            }

            return new IncludeZalreViaDetailBottombarBinding((LinearLayout) rootView, doneView, subscribeView);
        }
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /** Callers read subscribeView under the name subscribeButton. */
    @NonNull
    public SkyStateButton getSubscribeButton() {
        return subscribeView;
    }

    /** Callers read doneView, the button beside subscribe, under the name readButton. */
    @NonNull
    public SkyStateButton getReadButton() {
        return doneView;
    }

    /** Callers read doneView under the name primaryButton. */
    @NonNull
    public SkyStateButton getPrimaryButton() {
        // Same button as getReadButton. A View holds one click listener, so a listener set through
        // either name replaces the one set through the other.
        return doneView;
    }

    /** Callers read subscribeView under the name secondaryButton. */
    @NonNull
    public SkyStateButton getSecondaryButton() {
        // Same button as getSubscribeButton and the subscribeView field.
        return subscribeView;
    }
}

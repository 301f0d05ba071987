/*
 * Binds a verification screen whose root is a LinearLayout, holding a toolbar, a message text, a
 * done button and a content area. bind looks up six children by id, including description and
 * title texts, and constructs the binding only if all are present. Otherwise it logs the first
 * missing id's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentAccountFaceVerify2StandaloneBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppStyleButton doneView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Typed only as View here; layout-specific calls need a cast.
     */
    @NonNull
    public final View contentLayout;

    private FragmentAccountFaceVerify2StandaloneBinding(@NonNull LinearLayout rootView,
            @NonNull TextView descView, @NonNull AppStyleButton doneView,
            @NonNull TextView messageView, @NonNull TextView titleView,
            @NonNull MaterialToolbar toolbar, @NonNull View contentLayout) {
        this.rootView = rootView;
        this.doneView = doneView;
        this.messageView = messageView;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout; the cast happens after the lookups, so a missing child
     * yields null before a wrong root type could throw.
     */
    public static FragmentAccountFaceVerify2StandaloneBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, keeping its id for the report.
        int id;
        missingId: {
            // desc_view is the first check, so a layout without it returns null without looking up
            // anything else.
            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.done_view;
            AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
            if (doneView == null) {
                break missingId;
            }

            id = R.id.message_view;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // content_layout is looked up last; if only it is missing, every earlier lookup runs
            // and the log names id/content_layout.
            id = R.id.content_layout;
            View contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
              break missingId;
            }

            return new FragmentAccountFaceVerify2StandaloneBinding((LinearLayout) rootView, descView,
                    doneView, messageView, titleView, toolbar, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read messageView under the name descriptionView. */
    @NonNull
    public TextView getDescriptionView() {
        // Returns messageView itself, the same object as the public field.
        return messageView;
    }

    /** Callers read doneView under the name verifyButton. */
    @NonNull
    public AppStyleButton getVerifyButton() {
        // Returns doneView itself, so a click listener set through this getter is the one on the
        // public field.
        return doneView;
    }
}

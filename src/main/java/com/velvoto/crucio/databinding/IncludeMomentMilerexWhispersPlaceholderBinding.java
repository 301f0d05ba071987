/*
 * Wraps an already inflated card view and its single required text child so callers get typed
 * fields instead of repeated lookups; the static bind method finds the child by resource ID, fails
 * fast when it is absent, and builds the binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

/** Binding class for the milerex whispers placeholder card. */
public final class IncludeMomentMilerexWhispersPlaceholderBinding implements ViewBinding {
    @NonNull
    public final CardFrameLayout rootLayout;
    @NonNull
    public final TextView placeholderText;

    private IncludeMomentMilerexWhispersPlaceholderBinding(@NonNull CardFrameLayout rootLayout,
                                                            @NonNull TextView placeholderText) {
        this.rootLayout = rootLayout;
        this.placeholderText = placeholderText;
    }

    @Override
    @NonNull
    public CardFrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static IncludeMomentMilerexWhispersPlaceholderBinding bind(@NonNull View root) {
        int id = R.id.placeholderText;
        // Looks among the root's child views for the ID and yields null when nothing matches.
        TextView placeholderText = ViewBindings.findChildViewById(root, id);
        if (placeholderText == null) {
            // The resource name makes the error message identify which layout ID was missing.
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The cast throws ClassCastException unless the passed root is a CardFrameLayout.
        return new IncludeMomentMilerexWhispersPlaceholderBinding((CardFrameLayout) root, placeholderText);
    }
}

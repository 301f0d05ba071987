/*
 * Wraps a layout whose FrameLayout root holds one required TextView: bind finds desc_view, casts
 * the root and builds the binding, or on a miss passes the id's resource name to Logger2.i and
 * returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class DialogAiGameMissionDetailBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView descView;

    private DialogAiGameMissionDetailBinding(
            @NonNull FrameLayout root,
            @NonNull TextView descView
    ) {
        this.root = root;
        this.descView = descView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogAiGameMissionDetailBinding bind(@NonNull View view) {
        int id = R.id.desc_view;
        TextView descView = ViewBindings.findChildViewById(view, id);
        if (descView != null) {
            // The root is cast only after desc_view is found; a root that is not a FrameLayout
            // throws ClassCastException.
            return new DialogAiGameMissionDetailBinding((FrameLayout) view, descView);
        }

        Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}

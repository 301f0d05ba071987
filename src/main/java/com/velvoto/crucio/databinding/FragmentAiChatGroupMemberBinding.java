/*
 * Binds the group-member list screen: bind finds a RecyclerView, a toolbar and a bottom bar among
 * a LinearLayout root's descendants, in that order, and builds an instance only if all three
 * exist. Otherwise it logs the first missing ID's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentAiChatGroupMemberBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    /**
     * A plain View, so bind only checks that the bottom_bar ID exists, not which widget class
     * carries it.
     */
    @NonNull
    public final View bottomBar;

    private FragmentAiChatGroupMemberBinding(LinearLayout rootView,
                                             RecyclerView recyclerView,
                                             MaterialToolbar toolbar, @NonNull View bottomBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.bottomBar = bottomBar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * The reported ID is the first absent one in lookup order; for example, if both toolbar and
     * bottom_bar were missing, only toolbar would be logged.
     */
    public static FragmentAiChatGroupMemberBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.bottom_bar;
            View bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
              break missingId;
            }

            // The cast requires a LinearLayout root; another root type throws ClassCastException
            // instead of returning null.
            return new FragmentAiChatGroupMemberBinding((LinearLayout) rootView, recyclerView, toolbar, bottomBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // Callers must handle this null result, since it is the only sign of a missing view.
        return null;
    }

    /** Callers read rootView under the name rootLayout. */
    public LinearLayout getRootLayout() {
        return rootView;
    }
}

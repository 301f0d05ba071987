/*
 * Binds the group-mention list: bind requires a single recycler_view descendant under a
 * FrameLayout root, and otherwise logs that ID's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentAiChatGroupMentionBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final RecyclerView recyclerView;

    private FragmentAiChatGroupMentionBinding(FrameLayout rootView,
                                              RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * With only one lookup, the failure path can only ever report recycler_view.
     */
    public static FragmentAiChatGroupMentionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout, which bypasses
            // the logged null path.
            return new FragmentAiChatGroupMentionBinding((FrameLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}

/*
 * Inflates item_discovery3_leaderboard_empty and keeps its RelativeLayout root, which getRoot
 * returns. inflate produces a binding only when cover_view is found beneath that root; otherwise
 * it passes that id's resource name to Logger2.i and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemDiscovery3LeaderboardEmptyBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    private ItemDiscovery3LeaderboardEmptyBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleDraweeView coverView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemDiscovery3LeaderboardEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // The tree is inflated detached; a non-null parent only contributes layout parameters.
        View root = inflater.inflate(R.layout.item_discovery3_leaderboard_empty, parent, false);
        int id;
        missingId: {
            id = R.id.cover_view;
            SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
            if (coverView == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a RelativeLayout.
            return new ItemDiscovery3LeaderboardEmptyBinding((RelativeLayout) root, coverView);
        }
        // Only one lookup exists, so when this line runs, id is always R.id.cover_view.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }
}

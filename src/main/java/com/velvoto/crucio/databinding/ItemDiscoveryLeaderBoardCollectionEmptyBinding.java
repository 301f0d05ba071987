/*
 * Binds the inflated leader-board empty item layout to a typed holder that exposes its
 * RelativeLayout root and one SimpleDraweeView cover. inflate builds the view tree and hands it to
 * bind. bind looks up the cover by id and constructs the holder only if the cover is found;
 * otherwise it passes the missing id's resource name to Logger2.fail.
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

public final class ItemDiscoveryLeaderBoardCollectionEmptyBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView coverView;

    private ItemDiscoveryLeaderBoardCollectionEmptyBinding(@NonNull RelativeLayout rootView,
        @NonNull SimpleDraweeView coverView) {
        this.rootView = rootView;
        this.coverView = coverView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDiscoveryLeaderBoardCollectionEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the tree, so parent only supplies layout
        // params and attachment happens below. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_discovery_leader_board_collection_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDiscoveryLeaderBoardCollectionEmptyBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id.
        int id;
        missingId: {
            id = R.id.cover_view;
            SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout; a root of any other type
            // throws ClassCastException here.
            return new ItemDiscoveryLeaderBoardCollectionEmptyBinding((RelativeLayout) rootView, coverView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}

/*
 * Inflates item_discovery3_leaderboard_collection and binds its RelativeLayout root with a cover
 * image, a rank text, a title text and a UniExView. inflate resolves cover_view, rank_view,
 * title_view and track_event_view in that order. It returns a binding only when all four exist;
 * otherwise it reports the first absent id through Logger2.i and returns null. getUniExView and
 * getNameView return the trackEventView and titleView fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemDiscovery3LeaderboardCollectionBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView coverView;

    @NonNull
    public final TextView rankView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final UniExView trackEventView;

    private ItemDiscovery3LeaderboardCollectionBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleDraweeView coverView, @NonNull TextView rankView,
            @NonNull TextView titleView, @NonNull UniExView trackEventView) {
        this.rootView = rootView;
        this.coverView = coverView;
        this.rankView = rankView;
        this.titleView = titleView;
        this.trackEventView = trackEventView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemDiscovery3LeaderboardCollectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Passing false leaves the new tree unattached; parent only lends its layout parameters to
        // the root.
        View root = inflater.inflate(R.layout.item_discovery3_leaderboard_collection, parent, false);
        int id;
        // A null result from any of the four lookups breaks out of this block before the
        // constructor is reached.
        missingId: {
            id = R.id.cover_view;
            SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.rank_view;
            TextView rankView = ViewBindings.findChildViewById(root, id);
            if (rankView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.track_event_view;
            UniExView trackEventView = ViewBindings.findChildViewById(root, id);
            if (trackEventView == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root element. rankView and titleView share the
            // TextView type, so their argument order is not checked by the compiler.
            return new ItemDiscovery3LeaderboardCollectionBinding((RelativeLayout) root, coverView, rankView,
                    titleView, trackEventView);
        }
        // Example: with cover_view, rank_view and title_view present but track_event_view absent,
        // id equals R.id.track_event_view here.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read trackEventView under the name uniExView. */
    @NonNull
    public UniExView getUniExView() {
        return trackEventView;
    }

    /** Callers read titleView, the collection name, under the name nameView. */
    @NonNull
    public TextView getNameView() {
        return titleView;
    }
}

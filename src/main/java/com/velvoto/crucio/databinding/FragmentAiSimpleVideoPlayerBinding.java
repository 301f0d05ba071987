/*
 * Binds a small video player screen with a FrameLayout root. bind requires three children: the
 * close button, the player view and the toolbar container. Missing any one of them makes bind log
 * that id's resource name and return null instead of a binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class FragmentAiSimpleVideoPlayerBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final SkyStateImageView closeView;

    public final SimpleVideoPlayerView playerView;

    public final FrameLayout toolbarLayout;

    private FragmentAiSimpleVideoPlayerBinding(FrameLayout rootView,
            SkyStateImageView closeView, SimpleVideoPlayerView playerView,
            FrameLayout toolbarLayout) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.playerView = playerView;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Order is close_view, player_view, toolbar_layout; the first null among them is the one
     * reported.
     */
    public static FragmentAiSimpleVideoPlayerBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be named afterwards.
        int id;
        missingId: {
            id = R.id.close_view;
            SkyStateImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.player_view;
            SimpleVideoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; otherwise ClassCastException is
            // thrown despite all children being found.
            return new FragmentAiSimpleVideoPlayerBinding((FrameLayout) rootView, closeView,
                    playerView, toolbarLayout);
        }
        // id still holds the failed lookup, so the message names exactly which of the three views
        // was absent.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}

/*
 * Keeps final references to nine parts of one layout under a plain View root: a
 * SimpleVideoPlayerView, two FrameLayout containers, a cover image, an overlay, an EmptyView, a
 * PriorityRecyclerView, a ViewStub and a nested binding. The private constructor sets each one
 * once, and getRoot returns the root unchanged.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.widget.PriorityRecyclerView;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;

public final class IncludeVideoStorySwipePlayerViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final ImageView coverImage;

    /**
     * This is a binding, not a view, so the included layout's views are reached through its own
     * fields, and its getRoot gives the view itself.
     */
    @NonNull
    public final IncludeVideoStoryChapterHolderBinding chapterHolder;

    @NonNull
    public final View overlay;

    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final PriorityRecyclerView recyclerView;

    @NonNull
    public final FrameLayout controlsContainer;

    /**
     * A ViewStub is replaced in the hierarchy by its layout when inflated, so afterwards this
     * field still points at the detached stub and not at the inflated views.
     */
    @NonNull
    public final ViewStub stub;

    @NonNull
    public final SimpleVideoPlayerView videoPlayer;

    private IncludeVideoStorySwipePlayerViewBinding(@NonNull View rootView,
            @NonNull EmptyView emptyView, @NonNull ImageView coverImage,
            @NonNull IncludeVideoStoryChapterHolderBinding chapterHolder, @NonNull View overlay,
            @NonNull FrameLayout playerContainer, @NonNull PriorityRecyclerView recyclerView,
            @NonNull FrameLayout controlsContainer, @NonNull ViewStub stub,
            @NonNull SimpleVideoPlayerView videoPlayer) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.coverImage = coverImage;
        this.chapterHolder = chapterHolder;
        this.overlay = overlay;
        this.playerContainer = playerContainer;
        this.recyclerView = recyclerView;
        this.controlsContainer = controlsContainer;
        this.stub = stub;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

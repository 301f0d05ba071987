/*
 * Holds final references to a video player layout's root and its six child views: a Fresco image
 * view, two ImageViews, a LoadingView, a VideoProgressBar and a ViewStub. Callers reach them
 * without repeated lookups, and getRoot returns the root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.video.VideoProgressBar;

import com.velvoto.theme.loading.LoadingView;

public final class LayoutDsVideoPlayerBinding implements ViewBinding {
    /**
     * The root is typed as plain View, so container methods on it need a cast.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final ImageView likeView;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final VideoProgressBar progressBar;

    /**
     * This field keeps pointing at the stub. Once inflate() runs, the stub leaves the hierarchy,
     * so the inflated view has to be taken from inflate()'s return value.
     */
    @NonNull
    public final ViewStub videoInMobileNetworkViewStub;

    @NonNull
    public final ImageView videoPlayButton;

    private LayoutDsVideoPlayerBinding(@NonNull View rootView, @NonNull SimpleDraweeView imageView,
                                      @NonNull ImageView likeView, @NonNull LoadingView loadingView,
                                      @NonNull VideoProgressBar progressBar,
                                      @NonNull ViewStub videoInMobileNetworkViewStub,
                                      @NonNull ImageView videoPlayButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.likeView = likeView;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
        this.videoInMobileNetworkViewStub = videoInMobileNetworkViewStub;
        this.videoPlayButton = videoPlayButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

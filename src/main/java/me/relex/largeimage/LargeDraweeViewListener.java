/*
 * Once the final image is set on a LargeDraweeView, this listener hides the view's loading
 * indicator, shows the detail fragment's content layout and starts any animation.
 */
package me.relex.largeimage;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.imagepipeline.image.ImageInfo;
import com.velvoto.crucio.feature.ai_gallery.detail.AiImageDetailFragment;

import unnamed.AiImageDetailCallback;
import unnamed.LargeImageCallback;
import unnamed.NoOpControllerListener;

public final class LargeDraweeViewListener extends NoOpControllerListener<ImageInfo> {
    public final LargeDraweeView largeDraweeView;

    public LargeDraweeViewListener(LargeDraweeView largeDraweeView) {
        this.largeDraweeView = largeDraweeView;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        if (largeDraweeView.loadingView != null) {
            largeDraweeView.loadingView.setVisibility(View.GONE);
        }
        // The view's listener may only be an AiImageDetailCallback. It is cast to that type to
        // reach the fragment and its binding.
        LargeImageCallback callback = largeDraweeView.listener;
        if (callback != null) {
            // Reveal the detail fragment's content once the image has loaded
            AiImageDetailFragment fragment = ((AiImageDetailCallback) callback).fragment;
            View contentView = fragment.getBinding().contentLayout;
            contentView.setVisibility(View.VISIBLE);
        }
        // anim is null when the loaded image has nothing to animate, so only animated results are
        // started.
        if (anim != null) {
            anim.start();
        }
    }
}

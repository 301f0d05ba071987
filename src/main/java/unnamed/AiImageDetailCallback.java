package unnamed;

import androidx.annotation.NonNull;

import com.velvoto.crucio.feature.ai_gallery.detail.AiImageDetailFragment;

import me.relex.largeimage.LargeImageInfo;

/**
 * The AI image detail page's hook on its large image view: LargeDraweeViewListener reads the
 * fragment through it and reveals the page's content once the image has loaded.
 */
public final class AiImageDetailCallback implements LargeImageCallback {
    public final AiImageDetailFragment fragment;

    public AiImageDetailCallback(AiImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageInfo(@NonNull LargeImageInfo info) {
        // The detail page sets its image itself (bindImage); it has no use for this report.
    }

    @Override
    public void onDismiss() {
        // The detail page's image view has no pull-down dismiss; nothing to do.
    }
}

/*
 * Listens for the preview image load. When the final image arrives, it enables the photo view's
 * drawee matrix and passes the decoded width and height to its a method. On failure it turns the
 * matrix off. Both callbacks first check the fragment's photoView, because that field is only
 * assigned when a URI was supplied.
 */
package li.etc.mediapicker;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

final class PickerPreviewFragment$1 extends BaseControllerListener<ImageInfo> {
    final PickerPreviewFragment fragment;

    PickerPreviewFragment$1(PickerPreviewFragment paramPickerPreviewFragment) {
        this.fragment = paramPickerPreviewFragment;
    }

    @Override
    public final void onFinalImageSet(String paramString, ImageInfo paramObject, Animatable paramAnimatable) {
        ImageInfo infoWrapper = paramObject;
        super.onFinalImageSet(paramString, infoWrapper, paramAnimatable);
        if (fragment.photoView != null && infoWrapper != null) {
            fragment.photoView.setEnableDraweeMatrix(true);
            fragment.photoView.a(infoWrapper.getWidth(), infoWrapper.getHeight());
        }
    }

    @Override
    public final void onFailure(String paramString, Throwable paramThrowable) {
        super.onFailure(paramString, paramThrowable);
        if (fragment.photoView != null)
            fragment.photoView.setEnableDraweeMatrix(false);
    }
}

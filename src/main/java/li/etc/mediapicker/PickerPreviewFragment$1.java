package li.etc.mediapicker;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.b;
import com.facebook.imagepipeline.h.e;

/**
 * Controller listener that turns on the zoom matrix only after the image size is known, and turns
 * it off on failure.
 */
final class PickerPreviewFragment$1 extends b {
    final PickerPreviewFragment fragment;

    PickerPreviewFragment$1(PickerPreviewFragment paramPickerPreviewFragment) {
        this.fragment = paramPickerPreviewFragment;
    }

    @Override
    public final void a(String paramString, Object paramObject, Animatable paramAnimatable) {
        e infoWrapper = (e) paramObject;
        super.a(paramString, infoWrapper, paramAnimatable);
        // Both the view and the info can be null at this point, so the size is applied only when
        // both exist.
        if (fragment.photoView != null && infoWrapper != null) {
            fragment.photoView.setEnableDraweeMatrix(true);
            // Passes the loaded image's dimensions so the zoom matrix can fit the image.
            fragment.photoView.a(infoWrapper.e(), infoWrapper.f());
        }
    }

    @Override
    public final void b(String paramString, Throwable paramThrowable) {
        super.b(paramString, paramThrowable);
        // A failed load turns off the zoom matrix, so no transform is applied to a missing image.
        if (fragment.photoView != null)
            fragment.photoView.setEnableDraweeMatrix(false);
    }
}

package unnamed;

import android.graphics.drawable.Animatable;

/**
 * Listener whose callbacks all do nothing, for when no image events are needed. Use the shared
 * INSTANCE.
 */
public class NoOpControllerListener implements ImageLogger {

    public static final NoOpControllerListener INSTANCE = new NoOpControllerListener();

    @Override
    public final void onRelease(String str) {
    }

    @Override
    public final void onSubmit(Object obj, String str) {
    }

    @Override
    public void onFailure(String str, Throwable th) {
    }

    @Override
    public void onFinalImageSet(String str, Object obj, Animatable animatable) {
    }

    @Override
    public void onIntermediateImageSet(Object obj, String str) {
    }

    @Override
    public final void onIntermediateImageFailed(String str, Throwable th) {
    }
}

/*
 * Implements ControllerListener with callbacks that all do nothing. The shared INSTANCE can be
 * used wherever a listener is required but no reaction is wanted. Subclasses can override the four
 * non-final callbacks to handle just those events. onRelease and onIntermediateImageFailed are
 * final and stay empty.
 */
package unnamed;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.ControllerListener;

public class NoOpControllerListener<INFO> implements ControllerListener<INFO> {

    public static final NoOpControllerListener INSTANCE = new NoOpControllerListener();

    @Override
    public final void onRelease(String str) {
    }

    @Override
    public void onSubmit(String str, Object obj) {
    }

    @Override
    public void onFailure(String str, Throwable th) {
    }

    @Override
    public void onFinalImageSet(String str, INFO obj, Animatable animatable) {
    }

    @Override
    public void onIntermediateImageSet(String str, INFO obj) {
    }

    @Override
    public final void onIntermediateImageFailed(String str, Throwable th) {
    }
}

/*
 * Captures the settings of an AndroidExternalSurface (background color, pixel format, z-order and
 * secure flag). When invoked with a SurfaceView, it passes them with that view to the library
 * lambda through LibraryLambdasKt.callLibraryLambda.
 */
package unnamed;

import android.view.SurfaceView;

import androidx.compose.foundation.AndroidExternalSurface_androidKt;

import kotlin.jvm.functions.Function1;

public final class ExternalSurfaceLambda implements Function1 {
    public final long backgroundColor;
    public final boolean secure;
    public final boolean zOrderOnTop;
    public final int pixelFormat;

    /**
     * The constructor order (color, format, z-order, secure) differs from the order passed in
     * invoke (color, z-order, format, secure).
     */
    public ExternalSurfaceLambda(long backgroundColor, int pixelFormat, boolean zOrderOnTop, boolean secure) {
        this.backgroundColor = backgroundColor;
        this.zOrderOnTop = zOrderOnTop;
        this.pixelFormat = pixelFormat;
        this.secure = secure;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object view) {
        SurfaceView surfaceView = (SurfaceView) view;
        return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.AndroidExternalSurface_androidKt", "AndroidExternalSurface_58FFMhA$lambda$2$0", this.backgroundColor, this.zOrderOnTop, this.pixelFormat, this.secure, surfaceView);
    }
}

/*
 * Callback interface notified with a Surface through its single method.
 */
package unnamed;

import android.view.Surface;

public interface SurfaceCallback
{
    void onSurfaceReady(Surface surface);
}

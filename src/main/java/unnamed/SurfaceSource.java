/*
 * Holds a single render target, either a SurfaceTexture or a SurfaceHolder depending on the
 * constructor, and leaves the other field null. A null argument goes to
 * EventDispatcher2.throwIllegalArgument, and the throw null after it means construction cannot
 * finish normally.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public class SurfaceSource {

    public SurfaceTexture surfaceTexture;

    public SurfaceHolder surfaceHolder;

    public SurfaceSource(SurfaceTexture surfaceTexture) {
        if (surfaceTexture != null) {
            this.surfaceTexture = surfaceTexture;
        } else {
            EventDispatcher2.throwIllegalArgument("surfaceTexture may not be null");
            throw null;
        }
    }

    public SurfaceSource(SurfaceHolder surfaceHolder) {
        if (surfaceHolder != null) {
            this.surfaceHolder = surfaceHolder;
        } else {
            EventDispatcher2.throwIllegalArgument("surfaceHolder may not be null");
            throw null;
        }
    }
}

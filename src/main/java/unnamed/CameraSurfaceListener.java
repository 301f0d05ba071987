/*
 * Keeps the camera preview informed of its TextureView surface size. When the surface appears or
 * is resized, it stores the new dimensions in the preview's p field and calls its h method.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.journeyapps.barcodescanner.CameraPreview;

public class CameraSurfaceListener implements TextureView.SurfaceTextureListener {
    public final CameraPreview preview;

    public CameraSurfaceListener(CameraPreview cameraPreview) {
        this.preview = cameraPreview;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new surface is handled the same way as a resize, so the size is also recorded on first
        // availability.
        onSurfaceTextureSizeChanged(surface, width, height);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the SurfaceTexture, which leaves
        // releasing it to the app.
        return false;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.preview.p = new Dimensions(width, height);
        this.preview.h();
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

/*
 * Combines RenderTarget with GL surface rendering and SurfaceTexture frame-available callbacks in
 * one type.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

public interface RendererListener extends RenderTarget, GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
}

/*
 * Plain holder for one camera frame: a color buffer with its size and frame mode, a depth buffer
 * with its size, and the preview size plus a mirror flag. All fields are public and mutable, and
 * the shorter constructors chain down to the full one, which copies the values it keeps into the
 * fields.
 */
package unnamed;

import java.nio.ByteBuffer;

public class CameraData {
    public ByteBuffer colorBuffer;
    public int colorWidth;
    public int colorHeight;
    public int colorFrameMode;
    public ByteBuffer depthBuffer;
    public int depthWidth;
    public int depthHeight;
    public int previewWidth;
    public int previewHeight;
    public boolean mirror;
    public int previewFrameMode;

    @Override
    public final String toString() {
        // Prints sizes, modes and the mirror flag only; neither buffer appears in the text.
        return "CameraData{, mColorWidth=" + this.colorWidth + ", mColorHeight=" + this.colorHeight + ", mColorFrameMode=" + this.colorFrameMode + ", mDepthWidth=" + this.depthWidth + ", mDepthHeight=" + this.depthHeight + ", mPreviewWidth=" + this.previewWidth + ", mPreviewHeight=" + this.previewHeight + ", mMirror=" + this.mirror + '}';
    }

    public CameraData(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode, ByteBuffer depthBuffer, int depthWidth, int depthHeight, int previewWidth, int previewHeight, boolean mirror) {
        // Fills the preview extras with fixed defaults: frame mode -1, no preview buffer, buffer
        // size 0, format 0 and rotation -1.
        this(colorBuffer, colorWidth, colorHeight, colorFrameMode, depthBuffer, depthWidth, depthHeight, -1, null, 0, 0, -1, previewWidth, previewHeight, mirror);
    }

    public CameraData(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode, ByteBuffer depthBuffer, int depthWidth, int depthHeight, int previewFrameMode, ByteBuffer previewBuffer, int previewBufferSize, int previewFormat, int previewRotation, int previewWidth, int previewHeight, boolean mirror) {
        this.colorBuffer = colorBuffer;
        this.colorWidth = colorWidth;
        this.colorHeight = colorHeight;
        this.colorFrameMode = colorFrameMode;
        this.depthBuffer = depthBuffer;
        this.depthWidth = depthWidth;
        this.depthHeight = depthHeight;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.mirror = mirror;
    }

    public CameraData(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode, ByteBuffer depthBuffer, int depthWidth, int depthHeight, int previewWidth, int previewHeight) {
        // Same as the mirror-taking form with mirror set to false.
        this(colorBuffer, colorWidth, colorHeight, colorFrameMode, depthBuffer, depthWidth, depthHeight, previewWidth, previewHeight, false);
    }

    /**
     * Leaves every field at Java's default: null buffers, zero sizes and modes, mirror false.
     */
    public CameraData() {
    }
}

/*
 * Holds one camera frame: a color buffer, a depth buffer and a preview buffer, each with its own
 * size and mode fields, plus mirror and rotation values. All fields are public and mutable, so
 * producers fill them through one of the chained constructors or by direct writes, and consumers
 * read them through fields or getters. setRotation and setDepthRotation return this so they can be
 * chained after construction.
 */
package camera.data;

import java.nio.ByteBuffer;

public class CameraData {
    public ByteBuffer colorBuffer;
    public int colorWidth;
    public int colorHeight;
    public int colorFrameMode;

    public ByteBuffer getDepthBuffer() {
        return depthBuffer;
    }

    public ByteBuffer depthBuffer;
    public int depthWidth;
    public int depthHeight;
    public int depthRotation;
    public int depthFrameMode;

    public ByteBuffer previewBuffer;
    public int previewStride;
    public int previewFormat;
    public int previewAngle;
    public int previewWidth;
    public int previewHeight;
    public boolean mirror = false;

    /**
     * No constructor sets rotation or depthRotation, so both stay 0 until setRotation,
     * setDepthRotation or a direct write changes them.
     */
    public int rotation;

    /**
     * Leaves every buffer null and every number 0, including depthFrameMode and previewAngle,
     * which the ten-argument constructor sets to -1.
     */
    public CameraData() {

    }

    public ByteBuffer getColorBuffer() {
        return colorBuffer;
    }

    public void setColorBuffer(ByteBuffer colorBuffer) {
        this.colorBuffer = colorBuffer;
    }

    /**
     * Returning this lets a caller write new CameraData(...).setRotation(r).setDepthRotation(d) in
     * one expression.
     */
    public CameraData setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public int getColorFrameMode() {
        return colorFrameMode;
    }

    public int getColorHeight() {
        return colorHeight;
    }

    public int getColorWidth() {
        return colorWidth;
    }

    public int getDepthHeight() {
        return depthHeight;
    }

    public int getDepthWidth() {
        return depthWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public int getDepthRotation() {
        return depthRotation;
    }

    public CameraData setDepthRotation(int depthRotation) {
        this.depthRotation = depthRotation;
        return this;
    }

    @Override
    public String toString() {
        // Reports only sizes, the color frame mode and mirror; buffers, depthFrameMode, stride,
        // format, angle and rotations are left out.
        return "CameraData{" +
                ", mColorWidth=" + colorWidth +
                ", mColorHeight=" + colorHeight +
                ", mColorFrameMode=" + colorFrameMode +
                ", mDepthWidth=" + depthWidth +
                ", mDepthHeight=" + depthHeight +
                ", mPreviewWidth=" + previewWidth +
                ", mPreviewHeight=" + previewHeight +
                ", mMirror=" + mirror +
                '}';
    }

    public CameraData(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode, ByteBuffer depthBuffer, int depthWidth, int depthHeight, int previewWidth, int previewHeight) {
        // Passes mirror false, so (c, 640, 480, 1, d, 320, 240, 640, 480) gives a non-mirrored
        // frame with a 640x480 color size and no preview buffer.
        this(colorBuffer, colorWidth, colorHeight, colorFrameMode, depthBuffer, depthWidth, depthHeight, previewWidth, previewHeight, false);
    }

    public CameraData(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode, ByteBuffer depthBuffer, int depthWidth, int depthHeight, int previewWidth, int previewHeight, boolean mirror) {
        // Fills the slots this form lacks with depthFrameMode -1, previewBuffer null,
        // previewStride 0, previewFormat 0 and previewAngle -1.
        this(colorBuffer, colorWidth, colorHeight, colorFrameMode, depthBuffer, depthWidth, depthHeight, -1, null, 0, 0, -1, previewWidth, previewHeight, mirror);
    }


    /**
     * Stores each argument in the field of the same name without checks, so buffers may be null
     * and the sizes are not compared with buffer lengths.
     */
    public CameraData(ByteBuffer colorBuffer, int colorWidth, int colorHeight, int colorFrameMode, ByteBuffer depthBuffer, int depthWidth, int depthHeight, int depthFrameMode, ByteBuffer previewBuffer, int previewStride, int previewFormat, int previewAngle, int previewWidth, int previewHeight, boolean mirror) {
        this.colorBuffer = colorBuffer;
        this.colorWidth = colorWidth;
        this.colorHeight = colorHeight;
        this.colorFrameMode = colorFrameMode;
        this.depthBuffer = depthBuffer;
        this.depthWidth = depthWidth;
        this.depthHeight = depthHeight;
        this.depthFrameMode = depthFrameMode;
        this.previewBuffer = previewBuffer;
        this.previewStride = previewStride;
        this.previewFormat = previewFormat;
        this.previewAngle = previewAngle;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.mirror = mirror;
    }
}

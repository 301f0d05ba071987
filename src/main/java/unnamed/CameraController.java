/*
 * Contract for a camera backend. It covers opening the camera with mirror, front-camera and device
 * settings; starting, stopping and releasing it; running a preview on a SurfaceHolder; and reading
 * and replacing parameters. It also reports color, depth and preview sizes, maps a PointF from
 * color to depth, and exposes the view rotation.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.veldavan.face.config.DeviceSetting;

import camera.data.CameraParams;

public interface CameraController {

    void initCamera(Context context, boolean mirror, boolean frontCamera, DeviceSetting deviceSetting);

    void startCamera();

    void stopCamera();

    void releaseCamera();

    void startPreview(SurfaceHolder holder, float scale, int width, int height);

    void stopPreview();

    Camera getCamera();

    void setCallback(PreviewFrameCallback callback);

    Camera.Parameters getCamParams();

    void setCamParams(Camera.Parameters params);

    Rect getROI();

    CameraParams getCameraParams();

    PointF colorToDepth(PointF point);

    int getColorHeight();

    int getColorWidth();

    int getDepthHeight();

    int getDepthWidth();

    int getPreviewHeight();

    int getPreviewWidth();

    boolean isMirror();

    int getCameraViewRotation();
}

/*
 * Contract for a camera backend. It is set up with initCamera and given a CameraCallback, then
 * started, previewed, stopped and released. It also reports the color, depth and preview sizes,
 * the region of interest, mirroring and camera parameters. colorToDepth takes a point in the color
 * image and returns a PointF.
 */
package camera.data;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.veldavan.face.config.DeviceSetting;

public interface CameraController {

    void initCamera(Context context, boolean isFront, boolean detectPosition, DeviceSetting deviceSetting);

    void setCallback(CameraCallback callback);

    Camera getCamera();

    void startCamera();

    CameraParams getCameraParams();

    int getCameraViewRotation();

    void stopCamera();

    void releaseCamera();

    void startPreview(SurfaceHolder previewHolder, float rotation, int sensorWidth, int sensorHeight);

    void stopPreview();

    Rect getROI();

    int getColorWidth();

    int getColorHeight();

    int getDepthWidth();

    int getDepthHeight();

    int getPreviewWidth();

    int getPreviewHeight();

    PointF colorToDepth(PointF point);

    boolean isMirror();

}

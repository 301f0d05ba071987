// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): one camera setting of the protocol for a range of API levels
// (field names are the protocol's keys as fastjson maps them, guessed from the getters).
package com.veldavan.face.config;

public class DeviceSetting {
    /** Lowest and highest API level the setting applies to, both inclusive; the default covers every level. */
    public int minApiLevel = 0;
    public int maxApiLevel = Integer.MAX_VALUE;
    /** Whether the camera is chosen automatically, else cameraID is used. */
    public boolean cameraAuto = true;
    public int cameraID;
    /** Whether the algorithm's angle follows the camera, else algorithmAngle is used. */
    public boolean algorithmAuto = true;
    public int algorithmAngle;

    public int getMinApiLevel() {
        return minApiLevel;
    }

    public int getMaxApiLevel() {
        return maxApiLevel;
    }

    public boolean isCameraAuto() {
        return cameraAuto;
    }

    public int getCameraID() {
        return cameraID;
    }

    public boolean isAlgorithmAuto() {
        return algorithmAuto;
    }

    public int getAlgorithmAngle() {
        return algorithmAngle;
    }
}

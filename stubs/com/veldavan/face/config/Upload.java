// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the protocol's upload settings (field names are the protocol's keys, guessed from the callers).
package com.veldavan.face.config;

public class Upload {
    /** Whether the light-reflection (photinus) picture is taken and uploaded; on unless the server turns it off. */
    public boolean photinusPicture = true;
    /** Whether uploaded frames are mirrored; null means the camera's own state is used. */
    public Boolean isMirror;
    /** Width uploaded pictures are scaled down to (480 when the server gives none). */
    public int desiredWidth = 480;
    /** The capture settings, passed on as they come into the algorithm's extra config (ToygerCommonConfig); none unless the server sends them. */
    public Object captureConfig;
}

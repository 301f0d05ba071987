// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the stage the face
// capture is in.
package com.veldavan.face;

public enum WorkState {
    INIT,
    FACE_CAPTURING,
    FACE_CAPTURING_DARK,
    PHOTINUS,
    FACE_COMPLETED,
    PAUSE,
    RET
}

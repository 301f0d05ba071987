// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): one face as the verify
// request describes it (fields as the request's keys).
package com.veldavan.face.network.model;

import android.graphics.Rect;

public class FaceInfo {
    public float confidence;
    public Rect rect;
    public String feaVersion;
}

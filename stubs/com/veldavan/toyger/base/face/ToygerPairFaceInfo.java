// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): the faces captured
// together for one upload.
package com.veldavan.toyger.base.face;

import java.util.List;

public class ToygerPairFaceInfo {
    public List<ToygerFaceInfo> faceInfos;
}

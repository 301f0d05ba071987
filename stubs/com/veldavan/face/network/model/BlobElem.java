// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): one element (picture) of the verify
// request's blob (fields as the request's keys).
package com.veldavan.face.network.model;

import java.util.List;

public class BlobElem {
    public String type;
    public String subType;
    public int idx;
    public String version;
    public List<FaceInfo> faceInfos;
    public String content;
}

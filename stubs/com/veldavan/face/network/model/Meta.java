// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the meta part of the verify request: scores
// and collected info (fields as the request's keys).
package com.veldavan.face.network.model;

import java.util.Map;

public class Meta {
    public int serialize;
    public String type;
    public Map<String, Object> score;
    public Map<String, Object> collectInfo;
}

// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the runtime info put into the collected
// info (fields as the request's keys).
package com.veldavan.face.network.model;

public class RuntimeInfo {
    public String hash;
    public String algVerison;
}

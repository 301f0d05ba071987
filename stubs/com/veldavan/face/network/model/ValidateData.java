// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the data of the verify request: blob and
// meta (fields as the request's keys).
package com.veldavan.face.network.model;

public class ValidateData {
    public Blob blob;
    public Meta meta;
}

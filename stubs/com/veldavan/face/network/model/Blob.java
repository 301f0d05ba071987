// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the pictures part of the verify request
// (fields as the request's keys).
package com.veldavan.face.network.model;

public class Blob {
    public String blobVersion;
    public BlobElem[] blobElem;
}

// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the document text the OCR step read (name and number of the holder).
package com.veldavan.face.network.model;

public class OCRInfo {
    public String name;
    public String num;
}

// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): one task entry of the
// behaviour log; the client sends the list empty.
package com.veldavan.face.network.model;

public class BisBehavTask {
}

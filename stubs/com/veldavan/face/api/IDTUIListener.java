// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the host's listener for the verification UI; the SDK's manager only holds it.
package com.veldavan.face.api;

public interface IDTUIListener {
    /** Whether the page's close (back) image sits on the left. */
    boolean onIsPageScanCloseImageLeft();
}

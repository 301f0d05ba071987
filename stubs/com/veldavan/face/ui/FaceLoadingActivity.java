// Stand-in for the face-verification SDK's loading page (com/veldavan/face, not served by any registry): a plain
// page on the SDK's base activity; the app's flow checker and dialogs are handed it (R8 letters kept as the
// callers write them).
package com.veldavan.face.ui;

import android.webkit.WebView;

public class FaceLoadingActivity extends FaceBaseActivity {
    /** The web view of a web step; the page has none in this build. */
    public WebView f;

    /** Closes the page with the given close code. */
    public void k(int closeCode) {
        finish();
    }

    /** Leaves the page after the user confirmed the message with this error code. */
    public void q(String errorCode) {
        finish();
    }

    /** Closes the page with the given code (a failed protocol request, or the user leaving). */
    public void p(String code) {
        finish();
    }
}

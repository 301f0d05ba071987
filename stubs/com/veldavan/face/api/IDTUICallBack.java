// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): callbacks the host's
// verification UI answers with.
package com.veldavan.face.api;

public interface IDTUICallBack {
    /** The user's answer to a message box. */
    interface MessageBoxCallBack {
        void onCancel();

        void onOK();
    }
}

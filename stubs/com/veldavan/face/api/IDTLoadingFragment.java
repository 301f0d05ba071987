// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the host's fragment
// shown while the verification loads.
package com.veldavan.face.api;

public interface IDTLoadingFragment {
    /** The user's answer to a message box of the loading page. */
    interface IMessageBoxCB {
        void onCancel();

        void onOK();
    }
}

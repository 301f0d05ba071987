// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the host's face
// fragment, and the callbacks it calls back into the verification with.
package com.veldavan.face.api;

import java.util.Map;

public interface IDTFragment extends IDTFragmentCallBack {
    void setCloseCallBack(ICloseCallBack closeCallBack);

    void setDTCallBack(IDTCallBack callBack);

    /** The page's back and close buttons. */
    interface ICloseCallBack {
        void onBack();

        void onClose();
    }

    /** Settings the user changes on the face page. */
    interface IDTCallBack {
        void onElderAudioSwitch(boolean enabled);

        void onFaceRegionChange(Map region);
    }
}

// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): moves a verification from one protocol step to the next.
package com.veldavan.face.verify;

import android.content.Context;

import java.util.Map;

public interface IFlowCheck {
    String getCurrentFlow();

    boolean gotoNextFlow(Context context, String code, String message, Map map);
}

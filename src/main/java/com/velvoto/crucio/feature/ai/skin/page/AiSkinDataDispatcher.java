package com.velvoto.crucio.feature.ai.skin.page;

import kotlin.jvm.functions.Function1;

/**
 * Routes a String message to a handler chosen by type.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class AiSkinDataDispatcher implements Function1 {
    public final byte type;

    public AiSkinDataDispatcher(byte b) {
        this.type = b;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // 0 is settings fetch, 1 is settings submit, and anything else is the tab fetch.
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.skin.page.AiSkinSettingDialog$fetchData$1", "handleMessage", str);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.skin.page.AiSkinSettingDialog$submitData$1", "handleMessage", str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.skin.page.AiSkinTabFragment$fetchData$1", "handleMessage", str);
        }
    }
}

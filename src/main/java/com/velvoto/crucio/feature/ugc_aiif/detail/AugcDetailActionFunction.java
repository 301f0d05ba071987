package com.velvoto.crucio.feature.ugc_aiif.detail;

import kotlin.jvm.functions.Function1;

/**
 * Dispatches a String to one of four detail screen callbacks chosen by mode.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class AugcDetailActionFunction implements Function1 {
    // Selects which callback runs
    public final byte mode;

    public AugcDetailActionFunction(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object bundle) {
        byte b = this.mode;
        String str = (String) bundle;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity$ItemClickCallback$storyRelease$1", "onMessage", str);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity$appendNewStory$1", "onMessage", str);
            case 2:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity$checkCreateNewStory$1", "onMessage", str);
            // Mode 3 and every unlisted value refresh the collection info.
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity$refreshCollectionInfo$1", "onMessage", str);
        }
    }
}

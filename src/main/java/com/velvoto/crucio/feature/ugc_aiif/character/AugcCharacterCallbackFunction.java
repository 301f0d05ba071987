package com.velvoto.crucio.feature.ugc_aiif.character;

import kotlin.jvm.functions.Function1;

/**
 * Dispatches a String to one of five callbacks by mode; the cases are fixed values 0 to 3.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class AugcCharacterCallbackFunction implements Function1 {
    // Selects which callback runs
    public final byte mode;

    public AugcCharacterCallbackFunction(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object bundle) {
        byte b = this.mode;
        String str = (String) bundle;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment$ButtonComponentCallback$draftConfirmClick$1", "onMessage", str);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment$SketchAdapterCallback$deleteSketch$1", "onMessage", str);
            case 2:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment$fetchDraftSketches$1", "onMessage", str);
            case 3:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchAnimationDialog$fetchPreflight$1", "onMessage", str);
            // Every mode outside 0 to 3, including negative bytes, lands on the prompt submit
            // callback.
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchPromptCreateFragment$submit$1", "onMessage", str);
        }
    }
}

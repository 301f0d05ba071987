package com.velvoto.crucio.feature.ugc_aiif.reader;

import kotlin.jvm.functions.Function1;

/**
 * Routes a String to either the character update or the full story update of the reader.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class AugcReaderUpdateFunction implements Function1 {
    // Selects which callback runs: 0 character data, anything else full story data
    public final byte mode;

    public AugcReaderUpdateFunction(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object bundle) {
        byte b = this.mode;
        String str = (String) bundle;
        if (b == 0) { // updateCharacterData
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderFragment$updateCharacterData$1", "invokeSuspend$lambda$0", str);
        } else { // updateStoryFullData
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderFragment$updateStoryFullData$1", "invokeSuspend$lambda$0", str);
        }
    }
}

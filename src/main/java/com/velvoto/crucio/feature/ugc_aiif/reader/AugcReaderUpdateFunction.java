package com.velvoto.crucio.feature.ugc_aiif.reader;

import kotlin.jvm.functions.Function1;

/**
 * Routes a String to either the character update or the full story update of the reader.
 */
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
            return AugcReaderFragment$updateCharacterData$1.onMessage(str);
        } else { // updateStoryFullData
            return AugcReaderFragment$updateStoryFullData$1.onMessage(str);
        }
    }
}

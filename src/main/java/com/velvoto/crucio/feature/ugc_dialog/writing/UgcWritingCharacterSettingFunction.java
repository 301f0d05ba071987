/*
 * Passes a String to the writing fragment's character setting error handler, then returns Unit.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing;

import kotlin.jvm.functions.Function1;

public final class UgcWritingCharacterSettingFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        UgcWritingFragment.characterSettingError((String) obj); return kotlin.Unit.INSTANCE;
    }
}

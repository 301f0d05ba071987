package com.velvoto.crucio.feature.ai_character_ugc.dynamic_create;

import kotlin.jvm.functions.Function1;

/**
 * Type 0 handles preflight messages; any other value handles submit messages.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class SketchVideoDispatcher implements Function1 {
    public final byte type;

    public SketchVideoDispatcher(byte b) {
        this.type = b;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_character_ugc.dynamic_create.AiSketchVideoCreateFragment$fetchPreflight$1", "showMessage", str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_character_ugc.dynamic_create.AiSketchVideoCreateFragment$submit$1", "showMessage", str);
        }
    }
}

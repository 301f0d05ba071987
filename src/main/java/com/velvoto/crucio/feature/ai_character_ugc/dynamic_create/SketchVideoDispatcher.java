package com.velvoto.crucio.feature.ai_character_ugc.dynamic_create;

import kotlin.jvm.functions.Function1;

/**
 * Type 0 handles preflight messages; any other value handles submit messages.
 */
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
                return AiSketchVideoCreateFragment$fetchPreflight$1.showMessage(str);
            default:
                return AiSketchVideoCreateFragment$submit$1.showMessage(str);
        }
    }
}

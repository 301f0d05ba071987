package com.velvoto.crucio.feature.ai.skin.editor;

import kotlin.jvm.functions.Function1;

/**
 * One lambda class shared by three editor calls; type picks the handler.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class AiSkinEditorDispatcher implements Function1 {
    public final byte type;

    public AiSkinEditorDispatcher(byte b) {
        this.type = b;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // 0 is delete, 1 is sketch fetch, and every other value falls through to publish.
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment$deleteAiCharacter$1", "handleMessage", str);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment$fetchSketchData$1", "handleMessage", str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment$publishAiSkin$1", "handleMessage", str);
        }
    }
}

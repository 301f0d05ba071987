package com.velvoto.crucio.feature.ai.skin.editor;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback bound to one sketch editor fragment; type picks notify or handle.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class AiSkinSketchSubmitDispatcher implements Function2 {
    public final AiSkinSketchEditorFragment fragment;
    public final byte type;

    public AiSkinSketchSubmitDispatcher(AiSkinSketchEditorFragment aiSkinSketchEditorFragment, byte b) {
        this.type = b;
        this.fragment = aiSkinSketchEditorFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        // The second argument must be a non-null Integer, or the unboxing throws.
        int intValue = ((Integer) obj2).intValue();
        AiSkinSketchEditorFragment aiSkinSketchEditorFragment = this.fragment;
        // Only 0 selects notifyMessage; any other byte selects handleMessage.
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment$submit$1", "notifyMessage", aiSkinSketchEditorFragment, str, intValue);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment$submit$1", "handleMessage", aiSkinSketchEditorFragment, str, intValue);
        }
    }
}

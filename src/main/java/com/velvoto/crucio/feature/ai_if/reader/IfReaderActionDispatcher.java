package com.velvoto.crucio.feature.ai_if.reader;

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel;

import kotlin.jvm.functions.Function1;

/**
 * The argument type depends on variant: variant 0 takes an AIIFDialogModel, and every other value
 * takes a String.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class IfReaderActionDispatcher implements Function1 {
    // Selects which wrapped call invoke() makes.
    public final byte variant;

    public IfReaderActionDispatcher(byte variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object f;
        switch (this.variant) {
            case 0:
                f = unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment$AIIFInteractiveCallback$aiDialogRetain$1", "f", (AIIFDialogModel) obj);
                return f;
            case 1:
                f = unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel$collectionToggleSubscribe$1", "f", (String) obj);
                return f;
            default:
                f = unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel$toggleStoryLike$1", "f", (String) obj);
                return f;
        }
    }
}

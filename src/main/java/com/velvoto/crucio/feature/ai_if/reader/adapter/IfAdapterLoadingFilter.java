package com.velvoto.crucio.feature.ai_if.reader.adapter;

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel;

import kotlin.jvm.functions.Function1;

/**
 * A predicate over dialog models, boxed to Boolean for the Function1 interface. Variant 0 is used
 * when removing the AI loading item and any other value when showing it.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class IfAdapterLoadingFilter implements Function1 {
    // Selects which wrapped call invoke() makes.
    public final byte variant;

    public IfAdapterLoadingFilter(byte variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean f;
        AIIFDialogModel aIIFDialogModel = (AIIFDialogModel) obj;
        switch (this.variant) {
            case 0:
                f = (Boolean) unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFInteractiveAdapter$removeAiLoading$1$1$deleted$1", "f", aIIFDialogModel);
                return Boolean.valueOf(f);
            default:
                f = (Boolean) unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFInteractiveAdapter$showAiLoading$1$1$1", "f", aIIFDialogModel);
                return Boolean.valueOf(f);
        }
    }
}

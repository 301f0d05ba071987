package com.velvoto.crucio.feature.ai_if.reader;

import kotlin.jvm.functions.Function1;

/**
 * Variant 0 fetches full data and any other value restarts the story, both on the bound view
 * model.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class IfViewModelDispatcher implements Function1 {
    // Selects which wrapped call invoke() makes.
    public final byte variant;
    public final AIIFViewModel viewModel;

    public IfViewModelDispatcher(AIIFViewModel aIIFViewModel, byte variant) {
        this.variant = variant;
        this.viewModel = aIIFViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object f;
        switch (this.variant) {
            case 0:
                f = unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel$fetchFullData$1", "f", this.viewModel, (String) obj);
                return f;
            default:
                f = unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel$storyRestart$1", "f", this.viewModel, (String) obj);
                return f;
        }
    }
}

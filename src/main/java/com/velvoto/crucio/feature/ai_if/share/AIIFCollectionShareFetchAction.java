package com.velvoto.crucio.feature.ai_if.share;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin no-arg callback that starts the fragment's data fetch.
 */
public final class AIIFCollectionShareFetchAction implements Function0 {
    public final byte mode;
    public final AIIFCollectionShareFragment fragment;

    public AIIFCollectionShareFetchAction(AIIFCollectionShareFragment aIIFCollectionShareFragment, byte b) {
        this.mode = b;
        this.fragment = aIIFCollectionShareFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.mode;
        AIIFCollectionShareFragment aIIFCollectionShareFragment = this.fragment;
        // Both branches launch the same fetch, so any mode value behaves the same way.
        switch (b) {
            case 0:
                // The fragment's own fetchData launches the fetch (its compiled coroutine body was
                // AIIFCollectionShareFragment$fetchData$1).
                aIIFCollectionShareFragment.fetchData();
                return Unit.INSTANCE;
            default:
                aIIFCollectionShareFragment.fetchData();
                return Unit.INSTANCE;
        }
    }
}

package com.velvoto.crucio.feature.ai_if.share;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import li.etc.lifecycle.LifecycleCoroutines;

/**
 * Kotlin no-arg callback that starts the fragment's data fetch, scoped to its view lifecycle.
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
                AIIFCollectionShareFragment.Companion companion = AIIFCollectionShareFragment.Companion;
                // Uses the view lifecycle rather than the fragment's own, so the fetch stops with
                // the view.
                LifecycleCoroutines.launch(aIIFCollectionShareFragment.getViewLifecycleOwner().getLifecycle(), new AIIFCollectionShareFragment$fetchData$1(aIIFCollectionShareFragment, null));
                return Unit.INSTANCE;
            default:
                AIIFCollectionShareFragment.Companion companion2 = AIIFCollectionShareFragment.Companion;
                LifecycleCoroutines.launch(aIIFCollectionShareFragment.getViewLifecycleOwner().getLifecycle(), new AIIFCollectionShareFragment$fetchData$1(aIIFCollectionShareFragment, null));
                return Unit.INSTANCE;
        }
    }
}

package com.velvoto.crucio.feature.profile.editor;

import kotlin.Unit;

public final class EraFlowCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final ProfileEditorFragment fragment;

    public EraFlowCollector(final ProfileEditorFragment profileEditorFragment) {
        this.fragment = profileEditorFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(final Object obj, kotlin.coroutines.Continuation continuation) {
        final java.lang.String str = (java.lang.String) obj;
        final ProfileEditorFragment profileEditorFragment = this.fragment;
        // Each emitted era value starts its own update, so rapid emissions launch overlapping
        // updates; returns without awaiting completion.
        li.etc.lifecycle.LifecycleLauncher.launch(profileEditorFragment.getViewLifecycleOwner().getLifecycle(),
                new ProfileEditorFragment$updateEra$1(profileEditorFragment, str, null));

        return Unit.INSTANCE;
    }
}

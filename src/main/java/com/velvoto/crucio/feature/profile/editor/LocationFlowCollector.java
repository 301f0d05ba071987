package com.velvoto.crucio.feature.profile.editor;

import kotlin.Unit;

public final class LocationFlowCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final ProfileEditorFragment fragment;

    public LocationFlowCollector(final ProfileEditorFragment profileEditorFragment) {
        this.fragment = profileEditorFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(final Object obj, kotlin.coroutines.Continuation continuation) {
        final java.lang.String str = (java.lang.String) obj;
        final ProfileEditorFragment profileEditorFragment = this.fragment;
        // Starts a separate location update per emitted value on the view lifecycle and returns
        // immediately.
        li.etc.lifecycle.LifecycleLauncher.launch(profileEditorFragment.getViewLifecycleOwner().getLifecycle(),
                new ProfileEditorFragment$updateLocation$1(profileEditorFragment, str, null));

        return Unit.INSTANCE;
    }
}

/*
 * Collects location strings from a flow, and for each value starts the updateLocation coroutine
 * body on the fragment's view lifecycle with the fragment and that value. emit returns Unit right
 * away, so collection does not wait for the update to complete.
 */
package com.velvoto.crucio.feature.profile.editor;

import kotlin.Unit;

// The lambda classes named below are built by name as written (newLibraryObject): no tree code builds this class.
public final class LocationFlowCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final ProfileEditorFragment fragment;

    public LocationFlowCollector(final ProfileEditorFragment profileEditorFragment) {
        this.fragment = profileEditorFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(final Object obj, kotlin.coroutines.Continuation continuation) {
        final java.lang.String str = (java.lang.String) obj;
        final ProfileEditorFragment profileEditorFragment = this.fragment;
        // The launch is bound to the view lifecycle, and getViewLifecycleOwner throws
        // IllegalStateException if the fragment has no view when a value is emitted.
        li.etc.lifecycle.LifecycleCoroutines.launch(profileEditorFragment.getViewLifecycleOwner().getLifecycle(),
                (kotlin.jvm.functions.Function2) unnamed.LibraryObjectsKt.newLibraryObject("com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment$updateLocation$1", profileEditorFragment, str, null));

        return Unit.INSTANCE;
    }
}

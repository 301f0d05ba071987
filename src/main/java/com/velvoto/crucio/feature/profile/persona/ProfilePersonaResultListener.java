package com.velvoto.crucio.feature.profile.persona;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

// Forwards a fragment result to the view model; type selects which effect handles it.
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ProfilePersonaResultListener implements FragmentResultListener {
    public final byte type;
    public final ProfilePersonaEditorViewModel model;

    /**
     * The same model is handed to the handler along with the result key and bundle.
     */
    public ProfilePersonaResultListener(ProfilePersonaEditorViewModel model, byte type) {
        this.type = type;
        this.model = model;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        // Type 0 goes to the first effect's handler; any other value goes to the second.
        switch (this.type) {
            case 0:
                unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.persona.ComposableSingletons$ProfilePersonaEditorFragmentKt$1", "forwardResult", this.model, str, bundle);
                return;
            default:
                unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.persona.ComposableSingletons$ProfilePersonaEditorFragmentKt$2", "forwardResult", this.model, str, bundle);
                return;
        }
    }
}

package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the loading block included in the UGC submit screen; only its root is bound.
 */
public final class IncludeUgcSubmitLoadingBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private IncludeUgcSubmitLoadingBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeUgcSubmitLoadingBinding bind(@NonNull View rootView) {
        return new IncludeUgcSubmitLoadingBinding(rootView);
    }
}

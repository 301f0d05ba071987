package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the co-writer's user block included in the cooperation items; only its root is
 * bound.
 */
public final class ItemIncludeCooperationUserInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemIncludeCooperationUserInfoBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIncludeCooperationUserInfoBinding bind(@NonNull View rootView) {
        return new ItemIncludeCooperationUserInfoBinding(rootView);
    }
}

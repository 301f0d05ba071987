/*
 * Holds a FrameLayout as the root of a ViewBinding and returns that same object from getRoot, so
 * the creator can attach or show it.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DiscoveryTagGuideBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    private DiscoveryTagGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}

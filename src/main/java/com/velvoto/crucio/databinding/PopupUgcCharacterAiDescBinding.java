/*
 * Binds a layout consisting of one ImageView, kept in the final rootView field and returned
 * unchanged by getRoot on every call.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopupUgcCharacterAiDescBinding implements ViewBinding {
    @NonNull
    public final ImageView rootView;

    private PopupUgcCharacterAiDescBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

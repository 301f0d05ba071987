/*
 * Binds a single-ImageView layout. The private constructor stores the image view as the root, and
 * getRoot returns it.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopupUgcAiModeBinding implements ViewBinding {
    @NonNull
    public final ImageView rootView;

    private PopupUgcAiModeBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

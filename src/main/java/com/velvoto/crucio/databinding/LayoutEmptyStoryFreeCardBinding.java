/*
 * Binds a layout whose whole content is a single TextView, so getRoot returns that same view and
 * no child lookups are needed.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyStoryFreeCardBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    private LayoutEmptyStoryFreeCardBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

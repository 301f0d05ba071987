/*
 * Wraps a TextView that serves as the whole item's root and hands it back from getRoot. The
 * constructor is private, so instances are created only from code inside this class.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemStoryAutoReadSpeedBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    private ItemStoryAutoReadSpeedBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}

/*
 * Binds a layout whose only view is a SkyStateButton from the skywidget library, returned as the
 * root through getRoot and the public rootView field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class PopupSimpleTextBinding implements ViewBinding {
    @NonNull
    public final SkyStateButton rootView;

    private PopupSimpleTextBinding(@NonNull SkyStateButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

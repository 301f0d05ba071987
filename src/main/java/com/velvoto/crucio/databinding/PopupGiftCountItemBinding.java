/*
 * Binds a layout made of one TextView. The final rootView field is set once by the private
 * constructor and returned by getRoot.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopupGiftCountItemBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    private PopupGiftCountItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

/*
 * Binds a tab layout made of a LinearLayout root with title and count TextViews. The constructor
 * is handed all three views, and getRoot returns the LinearLayout held in the final rootView
 * field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabTextWithCountWhiteBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    private TabTextWithCountWhiteBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
                                         @NonNull TextView countView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

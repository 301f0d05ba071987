/*
 * Holds only the LinearLayout root view of its layout and returns it from getRoot, with no
 * references to child views.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLiveRoomLaunchSeatBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    private ItemLiveRoomLaunchSeatBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

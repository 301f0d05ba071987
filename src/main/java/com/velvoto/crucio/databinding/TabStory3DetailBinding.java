/*
 * Binds a tab layout with a RelativeLayout root around an icon, a title and a subtitle view. The
 * private constructor takes all four views. getRoot returns the RelativeLayout, the same instance
 * on every call because the field is final.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateImageView;

public final class TabStory3DetailBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    private TabStory3DetailBinding(@NonNull RelativeLayout rootView,
                                   @NonNull SkyStateImageView iconView, @NonNull TextView titleView,
                                   @NonNull TextView subtitleView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

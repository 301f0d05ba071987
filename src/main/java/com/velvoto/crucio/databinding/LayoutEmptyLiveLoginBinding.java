/*
 * Holds an empty live-login layout's root ConstraintLayout with its image, message text and login
 * button, letting callers set the message and attach the button's handling directly.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class LayoutEmptyLiveLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView emptyImage;

    /**
     * An AppStyleButton from the theme module, kept typed so its specific methods are available.
     */
    @NonNull
    public final AppStyleButton login;

    @NonNull
    public final TextView message;

    private LayoutEmptyLiveLoginBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView emptyImage, @NonNull AppStyleButton login,
                                       @NonNull TextView message) {
        this.rootView = rootView;
        this.emptyImage = emptyImage;
        this.login = login;
        this.message = message;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

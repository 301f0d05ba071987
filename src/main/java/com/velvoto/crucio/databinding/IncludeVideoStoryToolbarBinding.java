/*
 * Keeps final references to eleven views of one layout under a LinearLayout root: a back button,
 * title, subtitle, name and follow texts, an avatar image, an avatar container, a more icon, and
 * the info, left and right layouts. The private constructor stores each argument in the field of
 * the same name, so adding a view means extending both the parameter list and the assignments.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class IncludeVideoStoryToolbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout avatarContainer;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final TextView followText;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    private IncludeVideoStoryToolbarBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView backButton,
            @NonNull TextView titleText, @NonNull FrameLayout avatarContainer,
            @NonNull ImageView moreIcon, @NonNull TextView followText,
            @NonNull SimpleDraweeView avatarImage, @NonNull TextView nameText,
            @NonNull RelativeLayout infoLayout, @NonNull TextView subtitleText,
            @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.avatarContainer = avatarContainer;
        this.moreIcon = moreIcon;
        this.followText = followText;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.infoLayout = infoLayout;
        this.subtitleText = subtitleText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

    /**
     * Java lets an override narrow its return type from View to LinearLayout, so callers get
     * LinearLayout methods on the root with no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

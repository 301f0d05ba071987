/*
 * Holds non-null references to an ad download card: a card root with an icon, a title, a subtitle
 * and a styled download button. Each is stored once, and getRoot exposes the card.
 */
package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class IncludeAdTvDownloadLayout2Binding implements ViewBinding {
    @NonNull
    public final CardRelativeLayout rootView;

    @NonNull
    public final AppStyleButton downloadButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final SimpleDraweeView iconView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Both titleView and subtitleView are TextViews, so swapping those two arguments would still
     * compile but would bind the wrong text views.
     */
    private IncludeAdTvDownloadLayout2Binding(@NonNull CardRelativeLayout rootView,
            @NonNull AppStyleButton downloadButton, @NonNull TextView titleView,
            @NonNull SimpleDraweeView iconView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.downloadButton = downloadButton;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    /**
     * Returns the CardRelativeLayout itself, not a plain View.
     */
    @Override
    @NonNull
    public CardRelativeLayout getRoot() {
        return rootView;
    }
}

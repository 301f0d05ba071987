/*
 * Binds a tab layout rooted at a CardFrameLayout that holds a SimpleDraweeView. The private
 * constructor receives both views, and getRoot returns the card root held in the final field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class TabMilerexIntroBinding implements ViewBinding {
    @NonNull
    public final CardFrameLayout rootView;

    private TabMilerexIntroBinding(@NonNull CardFrameLayout rootView, @NonNull SimpleDraweeView imageView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

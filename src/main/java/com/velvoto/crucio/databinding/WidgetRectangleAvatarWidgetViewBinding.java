/*
 * Holds a rectangle avatar widget's root and its two Fresco SimpleDraweeViews, letting callers
 * load each image independently.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class WidgetRectangleAvatarWidgetViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Both children are SimpleDraweeViews, so each takes its own image URI.
     */
    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final SimpleDraweeView widgetView;

    private WidgetRectangleAvatarWidgetViewBinding(@NonNull View rootView,
                                                  @NonNull SimpleDraweeView avatarView,
                                                  @NonNull SimpleDraweeView widgetView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.widgetView = widgetView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

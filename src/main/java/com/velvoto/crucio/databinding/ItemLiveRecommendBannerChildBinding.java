/*
 * Wraps a layout whose root view is itself the image view, so both fields hold the same
 * SimpleDraweeView. inflate builds the view tree unattached, adds it to the parent only when
 * asked, then passes the root to bind, which casts it and builds the holder.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemLiveRecommendBannerChildBinding implements ViewBinding {
    /** The view bound. */
    @NonNull
    public final SimpleDraweeView rootView;

    /**
     * Same object as rootView, because bind passes the one cast view for both constructor
     * arguments.
     */
    @NonNull
    public final SimpleDraweeView imageView;

    private ItemLiveRecommendBannerChildBinding(@NonNull SimpleDraweeView rootView,
            @NonNull SimpleDraweeView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public SimpleDraweeView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveRecommendBannerChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root rather than the parent,
        // which is what bind needs. When attachToParent is true, parent must not be null, because
        // addView is called on it.
        final View root = inflater.inflate(2131559191, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemLiveRecommendBannerChildBinding.bind(root);
    }

    @NonNull
    public static ItemLiveRecommendBannerChildBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a SimpleDraweeView fails here with ClassCastException.
        SimpleDraweeView draweeView = (SimpleDraweeView) rootView;

        return new ItemLiveRecommendBannerChildBinding(draweeView, draweeView);
    }

    /** Callers read imageView under the name imageViewAlt. */
    @NonNull
    public SimpleDraweeView getImageViewAlt() {
        return imageView;
    }
}

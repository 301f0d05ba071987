/*
 * Holds final, non-null references to the views of a story detail screen: a FrameLayout root, a
 * cover image, a title, a scroll view and a description text. The private constructor sets every
 * field once.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class FragmentVideoStoryDetailBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SimpleDraweeView coverImage;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView descriptionView;

    /**
     * Being private, this constructor can be called only from inside this class. Each argument is
     * stored as given.
     */
    private FragmentVideoStoryDetailBinding(@NonNull FrameLayout rootView,
                                            @NonNull SimpleDraweeView coverImage,
                                            @NonNull TextView titleView,
                                            @NonNull NestedScrollView scrollView,
                                            @NonNull TextView descriptionView) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.titleView = titleView;
        this.scrollView = scrollView;
        this.descriptionView = descriptionView;
    }

    /**
     * Narrows ViewBinding's return type to FrameLayout, so callers get the concrete root without a
     * cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}

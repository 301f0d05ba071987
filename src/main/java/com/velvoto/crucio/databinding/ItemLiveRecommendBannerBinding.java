/*
 * Gives typed access to the item_live_recommend_banner layout: a FrameLayout root holding a
 * LoopRecyclerView, a CardFrameLayout and a LiveRecommendBannerIndicator. inflate builds the view
 * and bind resolves the three children in order, either returning a binding or throwing with the
 * first missing id's name. getIndicatorLayout returns the same indicator instance as the field.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.LiveRecommendBannerIndicator;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.looprecyclerview.LoopRecyclerView;

public final class ItemLiveRecommendBannerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Found under R.id.bannerList and must be a LoopRecyclerView.
     */
    @NonNull
    public final LoopRecyclerView bannerList;

    /**
     * Found under R.id.bannerCardLayout, not an id spelled like this field.
     */
    @NonNull
    public final CardFrameLayout cardLayout;

    @NonNull
    public final LiveRecommendBannerIndicator indicatorView;

    private ItemLiveRecommendBannerBinding(@NonNull FrameLayout rootView,
            @NonNull LoopRecyclerView bannerList, @NonNull CardFrameLayout cardLayout,
            @NonNull LiveRecommendBannerIndicator indicatorView) {
        this.rootView = rootView;
        this.bannerList = bannerList;
        this.cardLayout = cardLayout;
        this.indicatorView = indicatorView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent supplies layout params during inflation, but the root is added only when
     * attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static ItemLiveRecommendBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_recommend_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveRecommendBannerBinding bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing view can be named in the exception.
        int id;
        // Lookups run bannerList, bannerCardLayout, indicatorView; the first null skips the rest
        // and goes straight to the throw.
        missingId: {
            id = R.id.bannerList;
            LoopRecyclerView bannerList = ViewBindings.findChildViewById(rootView, id);
            if (bannerList == null) {
                break missingId;
            }

            id = R.id.bannerCardLayout;
            CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.indicatorView;
            LiveRecommendBannerIndicator indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast; any other root type throws
            // ClassCastException.
            return new ItemLiveRecommendBannerBinding((FrameLayout) rootView, bannerList, cardLayout,
                    indicatorView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Callers read indicatorView under the name indicatorLayout. */
    @NonNull
    public LiveRecommendBannerIndicator getIndicatorLayout() {
        return indicatorView;
    }
}

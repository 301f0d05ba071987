/*
 * Binds a search banner layout whose root is a FrameLayout holding a looping recycler view and a
 * circle indicator. bind looks up both children by resource id, indicator first, and either wraps
 * them in a new binding or logs the first missing id and returns null. The fields are final, so a
 * binding holds the views exactly as found at bind time, and getRoot and the alias getter hand
 * back those same references.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.looprecyclerview.LoopRecyclerView2;

import me.relex.circleindicator.CircleIndicator2;

import unnamed.Logger2;

public final class IncludeSearchBannerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CircleIndicator2 indicator;

    @NonNull
    public final LoopRecyclerView2 bannerView;

    private IncludeSearchBannerBinding(@NonNull FrameLayout rootView,
            @NonNull CircleIndicator2 indicator, @NonNull LoopRecyclerView2 bannerView) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.bannerView = bannerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Callers must check for null, because a missing child ends in a logged error and a null
     * result rather than an exception. Once both children are found, rootView is cast to
     * FrameLayout, so a root of any other class throws ClassCastException.
     */
    public static IncludeSearchBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step assigns id before searching, so when a lookup fails id still names the
            // view that was missing.
            id = R.id.banner_indicator_view;
            CircleIndicator2 indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            // Reached only if the indicator was found; if the indicator is absent, this view is
            // never searched and only banner_indicator_view is reported.
            id = R.id.banner_view;
            LoopRecyclerView2 bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            return new IncludeSearchBannerBinding((FrameLayout) rootView, indicator, bannerView);
        }
        // getResourceName turns the numeric id back into its resource name, so the log reads as a
        // name and not as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read bannerView under the name bannerLoopRecyclerView. */
    @NonNull
    public LoopRecyclerView2 getBannerLoopRecyclerView() {
        return bannerView;
    }
}

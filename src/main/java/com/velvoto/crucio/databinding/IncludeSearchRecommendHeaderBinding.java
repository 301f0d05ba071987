/*
 * Binds a recommend header whose LinearLayout root contains a nested banner layout and a history
 * container. bind finds the banner's container, hands it to IncludeSearchBannerBinding.bind to
 * resolve the banner's own children, then finds the history layout. It logs and returns null when
 * either container is missing from the root. The banner field therefore holds a second binding
 * object rather than a view, and its views are read through that object.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeSearchRecommendHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Holds whatever IncludeSearchBannerBinding.bind returned for the banner container; unlike the
     * other fields it carries no non-null annotation.
     */
    public final IncludeSearchBannerBinding banner;

    @NonNull
    public final FrameLayout historyLayout;

    private IncludeSearchRecommendHeaderBinding(@NonNull LinearLayout rootView,
            IncludeSearchBannerBinding banner, @NonNull FrameLayout historyLayout) {
        this.rootView = rootView;
        this.banner = banner;
        this.historyLayout = historyLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static IncludeSearchRecommendHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.banner_layout;
            // Looked up as a plain View because it is only passed on to the nested binding, which
            // does its own typed lookups inside it.
            View banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            // If the nested bind cannot find its own children, it logs its own missing id and
            // returns null, and this method carries on with that null instead of breaking out.
            IncludeSearchBannerBinding binding_banner = IncludeSearchBannerBinding.bind(banner);

            id = R.id.history_layout;
            FrameLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyLayout == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException after both
            // lookups succeed.
            return new IncludeSearchRecommendHeaderBinding((LinearLayout) rootView, binding_banner, historyLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read banner under the name bannerLayout. */
    @NonNull
    public IncludeSearchBannerBinding getBannerLayout() {
        // Returns the same nested binding object stored in banner.
        return banner;
    }
}

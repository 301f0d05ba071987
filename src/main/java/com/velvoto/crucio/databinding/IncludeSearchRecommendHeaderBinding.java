package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * Header whose banner field is a nested binding built from the banner_layout child.
 */
public final class IncludeSearchRecommendHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Not marked NonNull: it holds whatever the nested bind() returned.
     */
    public final IncludeSearchBannerBinding banner;

    private IncludeSearchRecommendHeaderBinding(@NonNull LinearLayout rootView,
            IncludeSearchBannerBinding banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Requires only banner_layout at this level; the banner's own children are checked by the
     * nested bind().
     */
    public static IncludeSearchRecommendHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.banner_layout;
            View banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            // Receives the nested result without checking it for null.
            IncludeSearchBannerBinding binding_banner = IncludeSearchBannerBinding.bind(banner);

            return new IncludeSearchRecommendHeaderBinding((LinearLayout) rootView, binding_banner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}

/*
 * Inflates the AI-character index banner item, a FrameLayout holding a banner view and a circle
 * page indicator, and binds both. inflate creates the view detached, requires banner_view and then
 * indicator_view, and returns the binding only when both are found; the overload adds the root to
 * the parent on request.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.looprecyclerview.LoopRecyclerView2;

import me.relex.circleindicator.CircleIndicator2;

import unnamed.Logger2;

public final class ItemAiCharacterIndexBannerBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LoopRecyclerView2 bannerView;

    /**
     * CircleIndicator2 is the circleindicator library's variant for a RecyclerView rather than a
     * ViewPager.
     */
    public final CircleIndicator2 indicatorView;

    private ItemAiCharacterIndexBannerBinding(
            FrameLayout rootView,
            LoopRecyclerView2 bannerView,
            CircleIndicator2 indicatorView) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.indicatorView = indicatorView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemAiCharacterIndexBannerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_ai_character_index_banner, parent, false);
        int id;
        // If banner_view is missing, id still holds it at the break and indicator_view is never
        // looked up.
        missingId:
        {
            id = R.id.banner_view;
            LoopRecyclerView2 bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.indicator_view;
            CircleIndicator2 indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            // Throws ClassCastException unless the inflated root is a FrameLayout.
            return new ItemAiCharacterIndexBannerBinding((FrameLayout) rootView, bannerView, indicatorView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.getNullPointerException("Missing required view with ID: ".concat(missingId));
        return null;
    }

    public static ItemAiCharacterIndexBannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        ItemAiCharacterIndexBannerBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}

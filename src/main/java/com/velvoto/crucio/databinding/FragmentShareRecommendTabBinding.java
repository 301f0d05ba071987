/*
 * Holds typed references to a linear root layout, its tab strip and its page pager, built from an
 * already inflated view. bind looks up each child by id in order, and either returns a binding
 * holding all three or throws naming the first id it could not find. getRoot hands the root back
 * to the host.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velvoto.crucio.R;

import li.etc.widget.SmartTabLayout3;

public final class FragmentShareRecommendTabBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SmartTabLayout3 tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentShareRecommendTabBinding(@NonNull LinearLayout rootView,
            @NonNull SmartTabLayout3 tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShareRecommendTabBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the return with id still holding the
        // id that was not found, so the exception below names exactly that view.
        missingId: {
            id = R.id.tab_layout;
            SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast rather than searched, so a root that is not a LinearLayout throws
            // ClassCastException here.
            return new FragmentShareRecommendTabBinding((LinearLayout) rootView, tabLayout,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

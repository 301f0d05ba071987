/*
 * Binds the reward video ad screen: bind finds loading_view, text_view and view_group under a
 * FrameLayout root in that order and wraps all four views, or on the first missing child passes
 * its resource name to Logger2.error and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.loading.LoadingView;

import unnamed.Logger2;

public final class ActivityAdRewardVideoBinding implements ViewBinding {
    public final LoadingView loadingView;
    public final FrameLayout rootView;
    public final TextView textView;
    public final LinearLayout viewGroup;

    private ActivityAdRewardVideoBinding(FrameLayout frameLayout, LoadingView loadingView2, TextView textView2, LinearLayout linearLayout) {
        this.rootView = frameLayout;
        this.loadingView = loadingView2;
        this.textView = textView2;
        this.viewGroup = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityAdRewardVideoBinding bind(View view) {
        // i tracks the ID being looked up, so the report after the chain names whichever child was
        // missing first; if loading_view and view_group are both absent, only loading_view is
        // reported.
        int i = R.id.loading_view;
        LoadingView loadingView2 = (LoadingView) ViewBindings.findChildViewById(view, R.id.loading_view);
        if (loadingView2 != null) {
            i = R.id.text_view;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view);
            if (textView2 != null) {
                i = R.id.view_group;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.view_group);
                if (linearLayout != null) {
                    // The root cast throws ClassCastException rather than returning null when the
                    // view is not a FrameLayout.
                    return new ActivityAdRewardVideoBinding((FrameLayout) view, loadingView2, textView2, linearLayout);
                }
            }
        }
        Logger2.error("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }
}

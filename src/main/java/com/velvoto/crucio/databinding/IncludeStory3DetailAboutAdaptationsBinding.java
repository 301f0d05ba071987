/*
 * Binds a FrameLayout root to its two required children, a CircleIndicator2 and a
 * LoopRecyclerView2, which bind looks up by id. If either is missing, bind passes the missing id's
 * resource name to Logger2.i and returns null. Otherwise it returns a binding whose getRoot gives
 * back the root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.looprecyclerview.LoopRecyclerView2;

import me.relex.circleindicator.CircleIndicator2;

import unnamed.Logger2;

public final class IncludeStory3DetailAboutAdaptationsBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final CircleIndicator2 indicatorView;

    public final LoopRecyclerView2 recyclerView;

    private IncludeStory3DetailAboutAdaptationsBinding(FrameLayout rootView,
            CircleIndicator2 indicatorView, LoopRecyclerView2 recyclerView) {
        this.rootView = rootView;
        this.indicatorView = indicatorView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static IncludeStory3DetailAboutAdaptationsBinding bind(View rootView) {
        int id;
        missingId: {
            // indicator_view is looked up first, so when both children are missing the message
            // names it rather than recycler_view.
            id = R.id.indicator_view;
            CircleIndicator2 indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView != null) {
                id = R.id.recycler_view;
                LoopRecyclerView2 recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    // Both children were found. The root is cast to FrameLayout only at this
                    // point, so a root of another type throws instead of returning null.
                    return new IncludeStory3DetailAboutAdaptationsBinding((FrameLayout) rootView, indicatorView, recyclerView);
                }
            }
            break missingId;
        }
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}

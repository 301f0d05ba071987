/*
 * Binds a FrameLayout root that holds a SkyStateButton, a RecyclerView and a TextView, all of
 * which bind requires. bind looks them up in the order more_view, recycler_view, title_view. At
 * the first miss it passes that id's resource name to Logger2.i and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeStory3DetailAboutChapterBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final SkyStateButton moreView;

    public final RecyclerView recyclerView;

    /**
     * titleView is taken as a parameter but not stored, so the binding exposes only moreView and
     * recyclerView, even though bind fails without title_view.
     */
    private IncludeStory3DetailAboutChapterBinding(FrameLayout rootView,
            SkyStateButton moreView, RecyclerView recyclerView, TextView titleView) {
        this.rootView = rootView;
        this.moreView = moreView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static IncludeStory3DetailAboutChapterBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.more_view;
            SkyStateButton moreView = ViewBindings.findChildViewById(rootView, id);
            if (moreView != null) {
                id = R.id.recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.title_view;
                    // Any child with this id that is not a TextView fails the cast at this
                    // assignment and throws rather than returning null.
                    TextView titleView = ViewBindings.findChildViewById(rootView, id);
                    if (titleView != null) {
                        // Reached only when all three ids resolved; the FrameLayout cast of the
                        // root comes last.
                        return new IncludeStory3DetailAboutChapterBinding((FrameLayout) rootView, moreView, recyclerView, titleView);
                    }
                }
            }
            break missingId;
        }
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}

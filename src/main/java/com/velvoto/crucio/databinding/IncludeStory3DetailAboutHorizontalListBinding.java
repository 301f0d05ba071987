/*
 * Binds a FrameLayout root and exposes its more button, its RecyclerView and its title TextView as
 * public fields. bind requires all three children. For the first one it cannot find, it passes
 * that id's resource name to Logger2.i and returns null.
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

public final class IncludeStory3DetailAboutHorizontalListBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final SkyStateButton moreView;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    private IncludeStory3DetailAboutHorizontalListBinding(FrameLayout rootView,
            SkyStateButton moreView, RecyclerView recyclerView, TextView titleView) {
        this.rootView = rootView;
        this.moreView = moreView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static IncludeStory3DetailAboutHorizontalListBinding bind(View rootView) {
        int id;
        missingId: {
            // The button is looked up under R.id.more, not R.id.more_view as in the chapter
            // binding, so a layout that works with one bind does not satisfy the other.
            id = R.id.more;
            SkyStateButton moreView = ViewBindings.findChildViewById(rootView, id);
            if (moreView != null) {
                id = R.id.recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    // title_view is checked last, so a layout missing both the more button and the
                    // title reports only the more button.
                    id = R.id.title_view;
                    TextView titleView = ViewBindings.findChildViewById(rootView, id);
                    if (titleView != null) {
                        // Every argument is non-null here because each lookup was checked; the
                        // FrameLayout cast of the root is the last step that can fail.
                        return new IncludeStory3DetailAboutHorizontalListBinding((FrameLayout) rootView, moreView, recyclerView, titleView);
                    }
                }
            }
            break missingId;
        }
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}

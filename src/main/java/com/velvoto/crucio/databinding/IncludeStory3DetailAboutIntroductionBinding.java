/*
 * Binds a LinearLayout root that holds an ExpandableTextView, a RecyclerView and a title TextView.
 * bind checks five ids in order: desc_view, expand_collapse, expandable_text, recycler_view and
 * title_view. It returns null after passing the first missing id's resource name to Logger2.i. The
 * two inner TextViews are required but not kept, so only three children can be reached through
 * fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

public final class IncludeStory3DetailAboutIntroductionBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ExpandableTextView descView;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    /**
     * expandCollapseView and expandableTextView are accepted and dropped; only descView,
     * recyclerView and titleView are stored.
     */
    private IncludeStory3DetailAboutIntroductionBinding(LinearLayout rootView,
            ExpandableTextView descView, TextView expandCollapseView, TextView expandableTextView,
            RecyclerView recyclerView, TextView titleView) {
        this.rootView = rootView;
        this.descView = descView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static IncludeStory3DetailAboutIntroductionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.desc_view;
            ExpandableTextView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView != null) {
                // expand_collapse and expandable_text are searched for from the root, not from
                // descView, so where they sit inside the layout does not affect the check.
                id = R.id.expand_collapse;
                TextView expandCollapseView = ViewBindings.findChildViewById(rootView, id);
                if (expandCollapseView != null) {
                    id = R.id.expandable_text;
                    TextView expandableTextView = ViewBindings.findChildViewById(rootView, id);
                    if (expandableTextView != null) {
                        id = R.id.recycler_view;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.title_view;
                            TextView titleView = ViewBindings.findChildViewById(rootView, id);
                            if (titleView != null) {
                                // Reached only when all five lookups succeeded; the LinearLayout
                                // cast of the root is the last step.
                                return new IncludeStory3DetailAboutIntroductionBinding((LinearLayout) rootView, descView, expandCollapseView, expandableTextView, recyclerView, titleView);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}

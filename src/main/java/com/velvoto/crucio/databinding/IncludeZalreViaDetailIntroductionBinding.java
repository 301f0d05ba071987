/*
 * Binds a LinearLayout introduction section holding a title and an ExpandableTextView for the
 * description. bind requires four children, two of them TextViews with the ids expand_collapse and
 * expandable_text, but the binding keeps only the root, descView and titleView. A missing child
 * makes bind report its id and return null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

public final class IncludeZalreViaDetailIntroductionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ExpandableTextView descView;

    @NonNull
    public final TextView titleView;

    /**
     * Receives expandCollapse and expandableText without storing them. A caller that needs them
     * must look them up again under the root.
     */
    private IncludeZalreViaDetailIntroductionBinding(@NonNull LinearLayout rootView,
            @NonNull ExpandableTextView descView, @NonNull TextView expandCollapse,
            @NonNull TextView expandableText, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.descView = descView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * findChildViewById searches all descendants, so expand_collapse and expandable_text are found
     * even when nested inside descView. desc_view is checked first, so its absence is reported
     * ahead of the others.
     */
    public static IncludeZalreViaDetailIntroductionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.desc_view;
            ExpandableTextView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.expand_collapse;
            TextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
            if (expandCollapse == null) {
                break missingId;
            }

            id = R.id.expandable_text;
            TextView expandableText = ViewBindings.findChildViewById(rootView, id);
            if (expandableText == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The LinearLayout cast runs only once all four lookups have succeeded.
            return new IncludeZalreViaDetailIntroductionBinding((LinearLayout) rootView, descView, expandCollapse,
                    expandableText, titleView);
        }
        // Reached only by a break, with id naming the first absent child.
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}

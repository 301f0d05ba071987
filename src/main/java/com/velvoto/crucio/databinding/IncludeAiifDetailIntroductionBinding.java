/*
 * Caches the description, title and list views of an introduction section whose root is a
 * LinearLayout. bind checks five child IDs in order and builds the binding only when all are
 * found. Otherwise it logs the resource name of the first missing ID and returns null. getRoot
 * returns the layout that bind was given.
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

public final class IncludeAiifDetailIntroductionBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ExpandableTextView descView;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    /**
     * Private and only reached through bind, so each argument has already been checked for null.
     */
    private IncludeAiifDetailIntroductionBinding(LinearLayout rootView,
        ExpandableTextView descView, TextView expandCollapseView,
        TextView expandableTextView, RecyclerView recyclerView,
        TextView titleView) {
      this.rootView = rootView;
      this.descView = descView;
      this.recyclerView = recyclerView;
      this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
      return rootView;
    }

    /**
     * rootView must be a LinearLayout. The cast runs only after all five lookups pass, so a
     * missing child yields null before any ClassCastException can occur. Example: with desc_view
     * absent, id stays R.id.desc_view and that name is logged.
     */
    public static IncludeAiifDetailIntroductionBinding bind(View rootView) {
      // Stops at the first required child view that is missing.
      int id;
      missingId: {
        id = R.id.desc_view;
        ExpandableTextView descView = ViewBindings.findChildViewById(rootView, id);
        if (descView == null) {
          break missingId;
        }

        // expand_collapse and expandable_text are required children too, so a layout lacking
        // either one fails binding even when the section's other views are present.
        id = R.id.expand_collapse;
        TextView expandCollapseView = ViewBindings.findChildViewById(rootView, id);
        if (expandCollapseView == null) {
          break missingId;
        }

        id = R.id.expandable_text;
        TextView expandableTextView = ViewBindings.findChildViewById(rootView, id);
        if (expandableTextView == null) {
          break missingId;
        }

        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = R.id.title_view;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
          break missingId;
        }

        return new IncludeAiifDetailIntroductionBinding((LinearLayout) rootView, descView,
            expandCollapseView, expandableTextView, recyclerView, titleView);
      }
      // Converts the failing numeric ID to its resource name, so the log identifies the view that
      // is missing.
      String missingId = rootView.getResources().getResourceName(id);
      Logger2.error("Missing required view with ID: ".concat(missingId));
      // Callers must check for null before touching any field.
      return null;
    }
}

/*
 * Holds the chapter button and two text views of a recent-reading bar whose root is a
 * LinearLayout. bind checks chapter_view, title_view and label_view in that order and builds the
 * binding only when all three exist. Otherwise it logs the first missing ID's resource name and
 * returns null. getStoryTitleView returns the same object as titleView.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeAiifReaderRecentBarBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final SkyStateButton chapterView;

    public final TextView titleView;

    public final TextView labelView;

    /**
     * Private and reached only from bind, after all three children have been found.
     */
    private IncludeAiifReaderRecentBarBinding(LinearLayout rootView,
        SkyStateButton chapterView, TextView titleView, TextView labelView) {
      this.rootView = rootView;
      this.chapterView = chapterView;
      this.titleView = titleView;
        this.labelView = labelView;
    }

    @Override
    public final View getRoot() {
      return rootView;
    }

    /**
     * rootView must be a LinearLayout; the cast runs only after the three lookups pass. Example:
     * if title_view and label_view are both missing, title_view is the one logged, because it is
     * checked first.
     */
    public static IncludeAiifReaderRecentBarBinding bind(View rootView) {
      // Stops at the first required child view that is missing.
      int id;
      missingId: {
        id = R.id.chapter_view;
        SkyStateButton chapterView = ViewBindings.findChildViewById(rootView, id);
        if (chapterView == null) {
          break missingId;
        }

        id = R.id.title_view;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
          break missingId;
        }

        id = R.id.label_view;
        TextView labelView = ViewBindings.findChildViewById(rootView, id);
        if (labelView == null) {
            break missingId;
        }

        return new IncludeAiifReaderRecentBarBinding((LinearLayout) rootView, chapterView,
            titleView, labelView);
      }
      // Turns the failing ID into its resource name, so the log names the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      Logger2.error("Missing required view with ID: ".concat(missingId));
      // Callers must check for null; it means the layout lacks a required child.
      return null;
    }

    /** Callers read titleView under the name storyTitleView. */
    public TextView getStoryTitleView() {
        return titleView;
    }
}

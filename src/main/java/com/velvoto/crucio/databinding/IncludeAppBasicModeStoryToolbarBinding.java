/*
 * Binds the views of a story toolbar whose root is a FrameLayout. bind finds four controls and a
 * toolbar container by id, in a fixed order, and after logging the name of the first absent id
 * returns null. Otherwise it builds the binding with the same root stored twice, as rootView and
 * rootFrame, and getBackView gives cancelView a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeAppBasicModeStoryToolbarBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final AppCompatImageView cancelView;

    public final AppCompatImageView moreView;

    public final TextView storyCollectionView;

    public final TextView storyTitleView;

    /**
     * Same object as rootView; both come from casting the one view passed to bind.
     */
    public final FrameLayout rootFrame;

    private IncludeAppBasicModeStoryToolbarBinding(FrameLayout rootView,
                                                   AppCompatImageView cancelView,
                                                   AppCompatImageView moreView,
                                                   TextView storyCollectionView,
                                                   TextView storyTitleView,
                                                   LinearLayout toolbar,
                                                   FrameLayout rootFrame) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.moreView = moreView;
        this.storyCollectionView = storyCollectionView;
        this.storyTitleView = storyTitleView;
        this.rootFrame = rootFrame;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static IncludeAppBasicModeStoryToolbarBinding bind(View rootView) {
        int id;
        missingId: {
            // These ids are the short names cancel and more, unlike the _view ids of the text
            // views, and the layout must use exactly these names.
            id = R.id.cancel;
            AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
            if (cancelView == null) {
                break missingId;
            }

            id = R.id.more;
            AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
            if (moreView == null) {
                break missingId;
            }

            id = R.id.story_collection_view;
            TextView storyCollectionView = ViewBindings.findChildViewById(rootView, id);
            if (storyCollectionView == null) {
                break missingId;
            }

            id = R.id.story_title_view;
            TextView storyTitleView = ViewBindings.findChildViewById(rootView, id);
            if (storyTitleView == null) {
                break missingId;
            }

            // The toolbar container is required as well; if it is absent, bind logs toolbar and
            // returns null.
            id = R.id.toolbar;
            LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This cast throws ClassCastException for a root that is not a FrameLayout, even after
            // every lookup succeeded.
            FrameLayout rootFrame = (FrameLayout) rootView;

            return new IncludeAppBasicModeStoryToolbarBinding((FrameLayout) rootView, cancelView,
                    moreView, storyCollectionView, storyTitleView, toolbar, rootFrame);
        }
        // With several ids absent, only the first in check order, starting with cancel, gets
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        // Callers must check for this null before touching any field.
        return null;
    }

    /** Callers read cancelView under the name backView. */
    public AppCompatImageView getBackView() {
        // Returns the same reference as cancelView, so both names reach one view.
        return cancelView;
    }
}

/*
 * Binds a supplied toolbar layout, whose root is a ConstraintLayout, to typed references for its
 * close and more controls, egg-chapter controls, story-chapter views, word count and two send-bar
 * views. The static bind method checks twelve ids in a fixed order and stops at the first one that
 * is absent, reporting its resource name and then returning null. Only a complete set of views
 * reaches the private constructor, so every public field of a built binding refers to a view found
 * in the layout. Nothing is inflated here; the caller passes a root that already contains these
 * children.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.UgcEditorChapterLayout;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeUgcWritingToolbarBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView closeView;

    public final SkyStateButton eggChapterCheckbox;

    /**
     * A ConstraintLayout Group is a helper rather than a drawn view: visibility or elevation set
     * on it is applied to every view it references, so those views can be shown or hidden
     * together.
     */
    public final Group eggChapterGroup;

    public final AppCompatImageView eggChapterTipView;

    public final ImageView moreView;

    public final AppCompatImageView storyChapterEditorView;

    public final TextView storyChapterIndexView;

    public final TextView storyChapterTitleView;

    public final TextView wordCountView;

    /**
     * Typed only as View, so bind accepts whatever widget the layout declares under this id, and
     * callers need a cast to use anything beyond View methods.
     */
    public final View sendBar2ColorImageView;

    public final View sendBar2PopularImageView;

    /**
     * Private, so instances come only from bind, after all twelve lookups have succeeded.
     */
    private IncludeUgcWritingToolbarBinding(
            ConstraintLayout rootView,
            AppCompatImageView closeView,
            SkyStateButton eggChapterCheckbox,
            Group eggChapterGroup,
            AppCompatImageView eggChapterTipView,
            ImageView moreView,
            AppCompatImageView storyChapterEditorView,
            TextView storyChapterIndexView,
            UgcEditorChapterLayout storyChapterLayout,
            TextView storyChapterTitleView,
            TextView wordCountView,
            View sendBar2ColorImageView,
            View sendBar2PopularImageView) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.eggChapterCheckbox = eggChapterCheckbox;
        this.eggChapterGroup = eggChapterGroup;
        this.eggChapterTipView = eggChapterTipView;
        this.moreView = moreView;
        this.storyChapterEditorView = storyChapterEditorView;
        this.storyChapterIndexView = storyChapterIndexView;
        this.storyChapterTitleView = storyChapterTitleView;
        this.wordCountView = wordCountView;
        this.sendBar2ColorImageView = sendBar2ColorImageView;
        this.sendBar2PopularImageView = sendBar2PopularImageView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static IncludeUgcWritingToolbarBinding bind(View rootView) {
        // Assigned before each lookup, so when a break leaves the block it names the view that was
        // not found; if more_view is absent, id is R.id.more_view and the seven later ids are
        // never tried.
        int id;
        missingId:
        {
            id = R.id.close_view;
            AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.egg_chapter_checkbox;
            SkyStateButton eggChapterCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (eggChapterCheckbox == null) {
                break missingId;
            }

            id = R.id.egg_chapter_group;
            // Group extends View, so it is found by id like any other child even though it draws
            // nothing.
            Group eggChapterGroup = ViewBindings.findChildViewById(rootView, id);
            if (eggChapterGroup == null) {
                break missingId;
            }

            id = R.id.egg_chapter_tip_view;
            AppCompatImageView eggChapterTipView = ViewBindings.findChildViewById(rootView, id);
            if (eggChapterTipView == null) {
                break missingId;
            }

            id = R.id.more_view;
            ImageView moreView = ViewBindings.findChildViewById(rootView, id);
            if (moreView == null) {
                break missingId;
            }

            id = R.id.story_chapter_editor_view;
            AppCompatImageView storyChapterEditorView = ViewBindings.findChildViewById(rootView, id);
            if (storyChapterEditorView == null) {
                break missingId;
            }

            id = R.id.story_chapter_index_view;
            TextView storyChapterIndexView = ViewBindings.findChildViewById(rootView, id);
            if (storyChapterIndexView == null) {
                break missingId;
            }

            id = R.id.story_chapter_layout;
            // story_chapter_layout is required like the others; its absence fails bind.
            UgcEditorChapterLayout storyChapterLayout = ViewBindings.findChildViewById(rootView, id);
            if (storyChapterLayout == null) {
                break missingId;
            }

            id = R.id.story_chapter_title_view;
            TextView storyChapterTitleView = ViewBindings.findChildViewById(rootView, id);
            if (storyChapterTitleView == null) {
                break missingId;
            }

            id = R.id.word_count_view;
            TextView wordCountView = ViewBindings.findChildViewById(rootView, id);
            if (wordCountView == null) {
                break missingId;
            }

            id = R.id.send_bar2_color_image_view;
            View sendBar2ColorImageView = ViewBindings.findChildViewById(rootView, id);
            if (sendBar2ColorImageView == null) {
                break missingId;
            }

            id = R.id.send_bar2_popular_image_view;
            View sendBar2PopularImageView = ViewBindings.findChildViewById(rootView, id);
            if (sendBar2PopularImageView == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a ConstraintLayout.
            return new IncludeUgcWritingToolbarBinding((ConstraintLayout) rootView, closeView, eggChapterCheckbox,
                    eggChapterGroup, eggChapterTipView, moreView, storyChapterEditorView, storyChapterIndexView,
                    storyChapterLayout, storyChapterTitleView, wordCountView, sendBar2ColorImageView, sendBar2PopularImageView);
        }
        // The failing id is converted to its resource name so the message identifies the absent
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.getNullPointerException("Missing required view with ID: ".concat(missingId));
        return null;
    }
}

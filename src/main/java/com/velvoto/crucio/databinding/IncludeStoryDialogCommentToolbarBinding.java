/*
 * Binds a toolbar layout whose root is a SkyFragmentTabHost. bind looks up thirteen required
 * children in a fixed order and hands them to the private constructor, which keeps the root and
 * six tab views: comment and audio title and count text views, plus a LinearLayout for each tab.
 * The close, filter, collapse and topic buttons, two RelativeLayouts and a nested tab host must be
 * present but are not stored. On the first missing child, bind logs that id's resource name
 * through Logger2.error and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import unnamed.Logger2;
import com.velvoto.crucio.R;
import androidx.viewbinding.ViewBindings;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.tabhost.SkyFragmentTabHost;

public final class IncludeStoryDialogCommentToolbarBinding implements ViewBinding {
    @NonNull
    public final SkyFragmentTabHost rootView;

    /**
     * Set from bind's comment_count_view lookup. It is non-null in every instance bind creates,
     * since bind never constructs with a missing child.
     */
    @NonNull
    public final TextView commentCountView;

    @NonNull
    public final TextView commentTitleView;

    @NonNull
    public final TextView audioTitleView;

    @NonNull
    public final TextView audioCountView;

    /**
     * Paired with audioTabLayout. Both are LinearLayouts, found after the four tab text views.
     */
    @NonNull
    public final LinearLayout commentTabLayout;

    @NonNull
    public final LinearLayout audioTabLayout;

    /**
     * Takes fourteen parameters. Of the eight underscored ones only rootView_ is stored, and the
     * six trailing ones fill the public fields in declaration order.
     */
    private IncludeStoryDialogCommentToolbarBinding(@NonNull SkyFragmentTabHost rootView_,
                                                    @NonNull SkyStateButton closeView_,
                                                    @NonNull RelativeLayout containerLayout_,
                                                    @NonNull SkyStateButton filterView_,
                                                    @NonNull SkyStateButton hideCollapsedView_,
                                                    @NonNull RelativeLayout toolbarLayout_,
                                                    @NonNull SkyStateButton topicTabView_,
                                                    @NonNull SkyFragmentTabHost tabHost_, @NonNull TextView commentCountView, @NonNull TextView commentTitleView, @NonNull TextView audioTitleView, @NonNull TextView audioCountView, @NonNull LinearLayout commentTabLayout, @NonNull LinearLayout audioTabLayout) {
        rootView = rootView_;
        this.commentCountView = commentCountView;
        this.commentTitleView = commentTitleView;
        this.audioTitleView = audioTitleView;
        this.audioCountView = audioCountView;
        this.commentTabLayout = commentTabLayout;
        this.audioTabLayout = audioTabLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Binds a view inflated from this layout; when a required child is missing, logs it and returns
     * null.
     */
    public static IncludeStoryDialogCommentToolbarBinding bind(@NonNull View view) {
        int id;
        // Every lookup sets id first, so a break carries the failing id out of the block to the
        // logging step.
        missingId: {
            id = R.id.close_view;
            SkyStateButton closeView = ViewBindings.findChildViewById(view, id);
            if (closeView == null) {
                break missingId;
            }
            id = R.id.container_layout;
            RelativeLayout containerLayout = ViewBindings.findChildViewById(view, id);
            if (containerLayout == null) {
                break missingId;
            }
            id = R.id.filter_view;
            SkyStateButton filterView = ViewBindings.findChildViewById(view, id);
            if (filterView == null) {
                break missingId;
            }
            id = R.id.hide_collapsed_view;
            SkyStateButton hideCollapsedView = ViewBindings.findChildViewById(view, id);
            if (hideCollapsedView == null) {
                break missingId;
            }
            id = R.id.toolbar_layout;
            RelativeLayout toolbarLayout = ViewBindings.findChildViewById(view, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            id = R.id.topic_tab_view;
            SkyStateButton topicTabView = ViewBindings.findChildViewById(view, id);
            if (topicTabView == null) {
                break missingId;
            }
            id = R.id.tab_host;
            // This lookup searches beneath the root, so the view it finds is a separate view from
            // the SkyFragmentTabHost root; only its presence matters here.
            SkyFragmentTabHost tabHost = ViewBindings.findChildViewById(view, id);
            if (tabHost == null) {
                break missingId;
            }
            id = R.id.comment_count_view;
            // The type comes from the assignment target, so a view of another class at this id
            // throws ClassCastException rather than breaking out.
            TextView commentCountView = ViewBindings.findChildViewById(view, id);
            if (commentCountView == null) {
                break missingId;
            }

            id = R.id.comment_title_view;
            TextView commentTitleView = ViewBindings.findChildViewById(view, id);
            if (commentTitleView == null) {
                break missingId;
            }

            id = R.id.audio_title_view;
            TextView audioTitleView = ViewBindings.findChildViewById(view, id);
            if (audioTitleView == null) {
                break missingId;
            }

            id = R.id.audio_count_view;
            TextView audioCountView = ViewBindings.findChildViewById(view, id);
            if (audioCountView == null) {
                break missingId;
            }

            id = R.id.comment_tab_layout;
            LinearLayout commentTabLayout = ViewBindings.findChildViewById(view, id);
            if (commentTabLayout == null) {
                break missingId;
            }

            id = R.id.audio_tab_layout;
            LinearLayout audioTabLayout = ViewBindings.findChildViewById(view, id);
            if (audioTabLayout == null) {
                break missingId;
            }

            // Runs only when all thirteen lookups succeeded; view must be a SkyFragmentTabHost or
            // the cast throws.
            return new IncludeStoryDialogCommentToolbarBinding((SkyFragmentTabHost) view, closeView, containerLayout, filterView, hideCollapsedView, toolbarLayout, topicTabView, tabHost, commentCountView, commentTitleView, audioTitleView, audioCountView, commentTabLayout, audioTabLayout);
        }
        // For example, if filter_view is absent, close_view and container_layout were already
        // found, the logged name ends in id/filter_view, and no later id is searched.
        Logger2.error("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // The declared return lacks @NonNull, which matches this null path; callers must check
        // before reading any field.
        return null;
    }

    /** Callers read rootView under the name tabHost. */
    @NonNull
    public SkyFragmentTabHost getTabHost() {
        // Returns the root SkyFragmentTabHost, not the tab_host child that bind finds beneath it.
        return rootView;
    }
}

/*
 * Binds a share screen whose root is a FrameLayout: bind looks up by id the cancel controls, four
 * included sub-layouts, a share panel, a story view and a content view, and the private
 * constructor stores them in public final fields. Each included sub-layout is wrapped by its own
 * generated binding as soon as it is found. The first missing id stops the search, its resource
 * name is logged, and bind returns null instead of a binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.story.share.image.SharePanel;
import com.velvoto.crucio.feature.story.share.image.ShareStoryView;

import unnamed.Logger2;

/**
 * Only bind creates instances; all fields are final and set once by the constructor.
 */
public final class ActivityStoryShareBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View content;

    @NonNull
    public final ShareStoryView shareStoryView;

    @NonNull
    public final SharePanel sharePanel;

    @NonNull
    public final FrameLayout cancelLayout;

    @NonNull
    public final AppCompatImageView cancelView;

    /**
     * Built from the view with id loading_view, so the field name and the id differ.
     */
    @NonNull
    public final IncludeStoryShareLoadingBinding loadingLayout;

    @NonNull
    public final IncludeStoryShareLongBinding shareLongLayout;

    @NonNull
    public final IncludeStorySharePanelBinding sharePanelLayout;

    @NonNull
    public final IncludeStoryShareShortBinding shareShortLayout;

    /**
     * Parameter order differs from field order; each value is assigned by name below, but the call
     * in bind must follow this parameter order.
     */
    private ActivityStoryShareBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cancelLayout,
                                      @NonNull AppCompatImageView cancelView,
                                      @NonNull IncludeStoryShareLoadingBinding loadingLayout,
                                      @NonNull IncludeStoryShareLongBinding shareLongLayout,
                                      @NonNull IncludeStorySharePanelBinding sharePanelLayout,
                                      @NonNull IncludeStoryShareShortBinding shareShortLayout,
        @NonNull SharePanel sharePanel,
        @NonNull ShareStoryView shareStoryView,
        @NonNull View content) {
        this.rootView = rootView;
        this.content = content;
        this.shareStoryView = shareStoryView;
        this.sharePanel = sharePanel;
        this.cancelLayout = cancelLayout;
        this.cancelView = cancelView;
        this.loadingLayout = loadingLayout;
        this.shareLongLayout = shareLongLayout;
        this.sharePanelLayout = sharePanelLayout;
        this.shareShortLayout = shareShortLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Searches below rootView, not rootView itself; a view of the wrong class throws
     * ClassCastException, and only a missing view gives null.
     */
    public static ActivityStoryShareBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it names the view that was not found, for
        // example R.id.share_panel when that panel is absent.
        int id;
        // Each failed lookup breaks out with id set to the first missing view.
        missingId: {
            id = R.id.cancel_layout;
            FrameLayout cancelLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cancelLayout == null) {
                break missingId;
            }

            id = R.id.cancel_view;
            AppCompatImageView cancelView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (cancelView == null) {
                break missingId;
            }

            id = R.id.loading_view;
            // A plain View is enough here, since only the nested binding wrapping it is stored.
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // Each nested bind runs as soon as its view is found, before later ids are checked, so
            // it also runs when bind later returns null.
            IncludeStoryShareLoadingBinding binding_loadingLayout = IncludeStoryShareLoadingBinding.bind(loadingView);

            id = R.id.share_long_layout;
            View shareLongLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareLongLayout == null) {
                break missingId;
            }
            IncludeStoryShareLongBinding binding_shareLongLayout = IncludeStoryShareLongBinding.bind(shareLongLayout);

            id = R.id.share_panel_layout;
            View sharePanelLayout = ViewBindings.findChildViewById(rootView, id);
            if (sharePanelLayout == null) {
                break missingId;
            }
            IncludeStorySharePanelBinding binding_sharePanelLayout = IncludeStorySharePanelBinding.bind(sharePanelLayout);

            id = R.id.share_short_layout;
            View shareShortLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareShortLayout == null) {
                break missingId;
            }
            IncludeStoryShareShortBinding binding_shareShortLayout = IncludeStoryShareShortBinding.bind(shareShortLayout);

            id = R.id.share_panel;
            // findChildViewById is generic, so SharePanel is inferred from the variable and a
            // mismatch throws on assignment.
            SharePanel sharePanel = ViewBindings.findChildViewById(rootView, id);
            if (sharePanel == null) {
              break missingId;
            }

            id = R.id.share_story_view;
            ShareStoryView shareStoryView = ViewBindings.findChildViewById(rootView, id);
            if (shareStoryView == null) {
              break missingId;
            }

            // R.id.content is this app's id from com.velvoto.crucio.R, not the framework's
            // android.R.id.content.
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
              break missingId;
            }

            // Reached only when all nine ids were found; the root must be a FrameLayout or the
            // cast throws.
            return new ActivityStoryShareBinding((FrameLayout) rootView, cancelLayout, cancelView,
                    binding_loadingLayout, binding_shareLongLayout, binding_sharePanelLayout,
                    binding_shareShortLayout,
                sharePanel,
                shareStoryView,
                content);
        }
        // Logged in package:type/entry form, for example with a name ending in id/share_story_view
        // for a missing story view.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read cancelView under the name closeView. */
    @NonNull
    public AppCompatImageView getCloseView() {
        return cancelView;
    }
}

package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

/**
 * The live screen: a blurred host background, the streaming and end-of-live fragment containers,
 * and the loading/error state with its close button.
 */
public final class ActivityLiveBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final SimpleDraweeView backgroundImageView;

    public final View closeView;

    public final EmptyView emptyView;

    public final FragmentContainerView endLiveFragmentContainer;

    public final FragmentContainerView mediaFragmentContainer;

    private ActivityLiveBinding(FrameLayout rootView, SimpleDraweeView backgroundImageView, View closeView,
            EmptyView emptyView, FragmentContainerView endLiveFragmentContainer,
            FragmentContainerView mediaFragmentContainer) {
        this.rootView = rootView;
        this.backgroundImageView = backgroundImageView;
        this.closeView = closeView;
        this.emptyView = emptyView;
        this.endLiveFragmentContainer = endLiveFragmentContainer;
        this.mediaFragmentContainer = mediaFragmentContainer;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Every id is required, checked in the order below; the first one missing is logged and null is
     * returned. The cast throws if the root is not a FrameLayout.
     */
    public static ActivityLiveBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.background_image_view;
            SimpleDraweeView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImageView == null) {
                break missingId;
            }

            id = R.id.close_view;
            View closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.end_live_fragment_container;
            FragmentContainerView endLiveFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (endLiveFragmentContainer == null) {
                break missingId;
            }

            id = R.id.media_fragment_container;
            FragmentContainerView mediaFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (mediaFragmentContainer == null) {
                break missingId;
            }

            return new ActivityLiveBinding((FrameLayout) rootView, backgroundImageView, closeView, emptyView,
                    endLiveFragmentContainer, mediaFragmentContainer);
        }
        Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}

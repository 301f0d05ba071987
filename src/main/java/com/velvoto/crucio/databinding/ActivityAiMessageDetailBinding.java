/*
 * Gives typed access to the views of an inflated activity layout whose root is a ConstraintLayout.
 * The static bind method looks up each required child by resource id in a fixed order. It wraps
 * the three included sub-layouts in their own binding objects, and only then builds an instance,
 * so every field of a returned binding is non-null. The fields are final and set once, and the
 * getters below hand out the same objects under other names without adding any state.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.recyclerview.AiChatRecyclerView;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;

public final class ActivityAiMessageDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final Space spacer;

    @NonNull
    public final SimpleVideoPlayerView videoPlayer;

    @NonNull
    public final AiChatRecyclerView chatRecyclerView;

    @NonNull
    public final IncludeAiMessageSendbarBinding sendBarBinding;

    @NonNull
    public final IncludeAiMessageShareToolbarBinding shareToolbarBinding;

    @NonNull
    public final IncludeAiMessageDetailToolbarBinding detailToolbarBinding;

    @NonNull
    public final FrameLayout overlayLayout;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found before calling this.
     */
    private ActivityAiMessageDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull SimpleDraweeView avatarImage, @NonNull EmptyView emptyView, @NonNull Space spacer,
            @NonNull SimpleVideoPlayerView videoPlayer, @NonNull AiChatRecyclerView chatRecyclerView,
            @NonNull IncludeAiMessageSendbarBinding sendBarBinding,
            @NonNull IncludeAiMessageShareToolbarBinding shareToolbarBinding,
            @NonNull IncludeAiMessageDetailToolbarBinding detailToolbarBinding,
            @NonNull FrameLayout overlayLayout) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.emptyView = emptyView;
        this.spacer = spacer;
        this.videoPlayer = videoPlayer;
        this.chatRecyclerView = chatRecyclerView;
        this.sendBarBinding = sendBarBinding;
        this.shareToolbarBinding = shareToolbarBinding;
        this.detailToolbarBinding = detailToolbarBinding;
        this.overlayLayout = overlayLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the exact view that was passed to bind, now typed as ConstraintLayout because
        // bind cast it.
        return rootView;
    }

    @NonNull
    public static ActivityAiMessageDetailBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, which is then reported.
        int id;
        // id is overwritten just before each lookup, so when a lookup returns null and control
        // breaks out of this labeled block, id still holds the view that was not found. Later
        // views are never searched, so only the first missing one is reported; for example, if
        // avatarImage is found but emptyView is not, the exception names the id assigned right
        // before the emptyView lookup.
        missingId: {
            id = 2131362147;
            SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131362885;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = 2131363059;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = 2131364407;
            SimpleVideoPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            id = 2131364672;
            AiChatRecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (chatRecyclerView == null) {
                break missingId;
            }

            id = 2131364904;
            // The included layout is first located as a plain View and then handed to its own
            // binding's bind, which checks that sub-layout's children and may throw its own
            // exception for a view missing there.
            View sendBarBinding = ViewBindings.findChildViewById(rootView, id);
            if (sendBarBinding == null) {
                break missingId;
            }
            IncludeAiMessageSendbarBinding binding_sendBarBinding = IncludeAiMessageSendbarBinding.bind(sendBarBinding);

            id = 2131364946;
            View shareToolbarBinding = ViewBindings.findChildViewById(rootView, id);
            if (shareToolbarBinding == null) {
                break missingId;
            }
            IncludeAiMessageShareToolbarBinding binding_shareToolbarBinding = IncludeAiMessageShareToolbarBinding.bind(shareToolbarBinding);

            id = 2131365309;
            View detailToolbarBinding = ViewBindings.findChildViewById(rootView, id);
            if (detailToolbarBinding == null) {
                break missingId;
            }
            IncludeAiMessageDetailToolbarBinding binding_detailToolbarBinding = IncludeAiMessageDetailToolbarBinding.bind(detailToolbarBinding);

            id = 2131365315;
            FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // fails here with a ClassCastException instead of the missing-view exception.
            return new ActivityAiMessageDetailBinding((ConstraintLayout) rootView, avatarImage, emptyView,
                    spacer, videoPlayer, chatRecyclerView, binding_sendBarBinding, binding_shareToolbarBinding,
                    binding_detailToolbarBinding, overlayLayout);
        }
        // Reached only after a break. The numeric id is turned into its resource name so the
        // message is readable, and getResourceName itself throws Resources.NotFoundException if
        // the id has no name in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Callers read shareToolbarBinding under the name shareToolbar. */
    @NonNull
    public IncludeAiMessageShareToolbarBinding getShareToolbar() {
        return shareToolbarBinding;
    }

    /** Callers read videoPlayer under the name videoPlayerView. */
    @NonNull
    public SimpleVideoPlayerView getVideoPlayerView() {
        return videoPlayer;
    }

    /** Callers read spacer under the name halfSpaceView. */
    @NonNull
    public Space getHalfSpaceView() {
        return spacer;
    }

    /** Callers read chatRecyclerView under the name recyclerView. */
    @NonNull
    public AiChatRecyclerView getRecyclerView() {
        return chatRecyclerView;
    }

    /** Callers read the root of detailToolbarBinding under the name toolbarLayout. */
    @NonNull
    public ConstraintLayout getToolbarLayout() {
        // Unwraps the nested binding, so this is the same view object that
        // detailToolbarBinding.getRoot() returns, not a separate lookup.
        return detailToolbarBinding.getRoot();
    }

    /** Callers read detailToolbarBinding under the name toolbar. */
    @NonNull
    public IncludeAiMessageDetailToolbarBinding getToolbar() {
        return detailToolbarBinding;
    }

    /** Callers read sendBarBinding under the name sendbarLayout. */
    @NonNull
    public IncludeAiMessageSendbarBinding getSendbarLayout() {
        return sendBarBinding;
    }

    /** Callers read avatarImage, the layout's only image view, under the name backgroundView. */
    @NonNull
    public SimpleDraweeView getBackgroundView() {
        return avatarImage;
    }
}

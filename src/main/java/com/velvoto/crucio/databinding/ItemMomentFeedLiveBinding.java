/*
 * Binds a LinearLayout-rooted item built from three included layouts, each wrapped in its own
 * binding, plus one content TextView. inflate creates the tree detached and passes its root to
 * bind. bind looks up each child by id in turn and either returns a binding with every field
 * filled or throws an exception naming the first absent view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMomentFeedLiveBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView contentText;

    /**
     * These fields hold bindings of included layouts, not views, and their views are reached
     * through the nested bindings' own fields.
     */
    @NonNull
    public final IncludeCommonLikeLayoutBinding likeLayout;

    @NonNull
    public final IncludeMomentHeaderBinding headerLayout;

    @NonNull
    public final IncludeMomentLiveCardBinding liveCardLayout;

    private ItemMomentFeedLiveBinding(@NonNull LinearLayout rootView,
            @NonNull IncludeCommonLikeLayoutBinding likeLayout,
            @NonNull IncludeMomentHeaderBinding headerLayout,
            @NonNull IncludeMomentLiveCardBinding liveCardLayout,
            @NonNull TextView contentText) {
        this.rootView = rootView;
        this.likeLayout = likeLayout;
        this.headerLayout = headerLayout;
        this.liveCardLayout = liveCardLayout;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMomentFeedLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the returned view the layout root that bind expects. With
        // attachToParent true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(2131559136, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMomentFeedLiveBinding bind(@NonNull View rootView) {
        // id is set before each lookup so a failure reports the missing view.
        int id;
        // A null lookup breaks out of this labeled block past the return, leaving id at the value
        // set just before it. For instance, if the like and header layouts are found but the live
        // card is not, the message names the third id.
        missingId: {
            id = 2131364378;
            View likeLayout = ViewBindings.findChildViewById(rootView, id);
            if (likeLayout == null) {
                break missingId;
            }
            // The found view goes straight to the included binding's own bind, so that nested
            // object exists before the next lookup runs. Any exception thrown from it is not
            // caught here and reaches the caller.
            IncludeCommonLikeLayoutBinding binding_like_layout = IncludeCommonLikeLayoutBinding.bind(likeLayout);

            id = 2131364623;
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            IncludeMomentHeaderBinding binding_header_layout = IncludeMomentHeaderBinding.bind(headerLayout);

            id = 2131364627;
            View liveCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (liveCardLayout == null) {
                break missingId;
            }
            IncludeMomentLiveCardBinding binding_live_card_layout = IncludeMomentLiveCardBinding.bind(liveCardLayout);

            id = 2131365690;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            return new ItemMomentFeedLiveBinding((LinearLayout) rootView, binding_like_layout,
                    binding_header_layout, binding_live_card_layout, contentText);
        }
        // getResourceName turns the id into its resource name for the message, and it throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Callers read liveCardLayout under the name momentLiveCardLayout. */
    @NonNull
    public IncludeMomentLiveCardBinding getMomentLiveCardLayout() {
        return liveCardLayout;
    }

    /** Callers read headerLayout under the name momentHeader. */
    @NonNull
    public IncludeMomentHeaderBinding getMomentHeader() {
        return headerLayout;
    }
}

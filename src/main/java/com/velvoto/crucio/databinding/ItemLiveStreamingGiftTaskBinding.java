/*
 * Binds a gift-task item rooted in a RelativeLayout to three image views and two text views.
 * inflate builds the tree unattached, adds it to the parent only when asked, and delegates to
 * bind. bind resolves all five children in a fixed order and builds the holder only when each one
 * is present. Accessor methods at the end return three of the fields under different names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemLiveStreamingGiftTaskBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView iconOne;

    @NonNull
    public final SimpleDraweeView iconThree;

    @NonNull
    public final SimpleDraweeView iconTwo;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    /**
     * iconThree is the last parameter, matching its place as the final lookup in bind. There are
     * three SimpleDraweeView and two TextView parameters, so a wrong order still compiles.
     */
    private ItemLiveStreamingGiftTaskBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleDraweeView iconOne, @NonNull SimpleDraweeView iconTwo,
            @NonNull TextView labelOne, @NonNull TextView labelTwo,
            @NonNull SimpleDraweeView iconThree) {
        this.rootView = rootView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.iconThree = iconThree;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveStreamingGiftTaskBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the returned view is the root that bind expects. A
        // null parent with attachToParent true throws at addView.
        View root = inflater.inflate(2131559198, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveStreamingGiftTaskBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. If, for example, labelTwo is absent, id still holds
        // the fourth value when the exception is built.
        int id = 2131362065;
        SimpleDraweeView iconOne = ViewBindings.findChildViewById(rootView, id);
        if (iconOne != null) {
            id = 2131362964;
            SimpleDraweeView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo != null) {
                id = 2131365140;
                TextView labelOne = ViewBindings.findChildViewById(rootView, id);
                if (labelOne != null) {
                    id = 2131365141;
                    TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
                    if (labelTwo != null) {
                        id = 2131365142;
                        SimpleDraweeView iconThree = ViewBindings.findChildViewById(rootView, id);
                        if (iconThree != null) {
                            // The root must be a RelativeLayout, or this cast throws.
                            return new ItemLiveStreamingGiftTaskBinding((RelativeLayout) rootView, iconOne, iconTwo, labelOne, labelTwo, iconThree);
                        }
                    }
                }
            }
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Callers read labelOne under the name taskFinishView. */
    @NonNull
    public TextView getTaskFinishView() {
        // Same object as the public field, so changes made through either name affect one view.
        return labelOne;
    }

    /** Callers read labelTwo under the name taskProgressView. */
    @NonNull
    public TextView getTaskProgressView() {
        return labelTwo;
    }

    /** Callers read iconThree under the name taskView. */
    @NonNull
    public SimpleDraweeView getTaskView() {
        return iconThree;
    }
}

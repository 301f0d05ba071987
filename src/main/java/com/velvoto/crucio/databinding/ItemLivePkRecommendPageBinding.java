/*
 * Gives typed access to the item_live_pk_recommend_page layout: a FrameLayout root with a cover
 * image, a title, a button and a subtitle. Several field names differ from the ids they are looked
 * up by, so renaming a view in the layout means changing the matching lookup in bind. inflate
 * builds the layout and bind resolves the children, or throws naming the first absent id.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemLivePkRecommendPageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Found under R.id.avatarImage, so the layout's cover image must carry that id.
     */
    @NonNull
    public final SimpleDraweeView coverImage;

    @NonNull
    public final TextView titleText;

    /**
     * Found under R.id.recommendButton and must be a SkyStateButton.
     */
    @NonNull
    public final SkyStateButton actionButton;

    /**
     * Found under R.id.nameText, not under an id named after the subtitle.
     */
    @NonNull
    public final TextView subtitleText;

    private ItemLivePkRecommendPageBinding(@NonNull FrameLayout rootView,
            @NonNull SimpleDraweeView coverImage, @NonNull TextView titleText,
            @NonNull SkyStateButton actionButton, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLivePkRecommendPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets layout params from parent but is added to it only when attachToParent is
        // true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_live_pk_recommend_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLivePkRecommendPageBinding bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing view can be named in the exception.
        int id;
        // Lookups run in the order cover, title, button, subtitle; the first null breaks to the
        // throw, which names the id that was just tried.
        missingId: {
            id = R.id.avatarImage;
            SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.recommendButton;
            SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The passed root must be a FrameLayout, or this cast throws ClassCastException.
            return new ItemLivePkRecommendPageBinding((FrameLayout) rootView, coverImage,
                    titleText, actionButton, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_index_module_story_multiple_tab_child layout, a FrameLayout root with a cover
 * image, a card layout, two text views, a UniExView and a subscript area, to public final fields.
 * inflate builds the layout and hands its root to bind. bind finds each of the seven children
 * once, in a fixed order, and throws naming the first one not found. Three getters return some of
 * the fields under other names; each returns the field's own object.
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

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

public final class ItemIndexModuleStoryMultipleTabChildBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final SimpleDraweeView coverImage;
    @NonNull
    public final CardFrameLayout cardLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final UniExView uniExView;

    /**
     * Typed only as View, so the subscript_layout lookup accepts a view of any type.
     */
    @NonNull
    public final View subscriptLayout;

    @NonNull
    public final TextView subscriptText;

    private ItemIndexModuleStoryMultipleTabChildBinding(@NonNull FrameLayout rootView,
                                                        @NonNull SimpleDraweeView coverImage,
                                                        @NonNull CardFrameLayout cardLayout,
                                                        @NonNull TextView titleText,
                                                        @NonNull TextView subtitleText,
                                                        @NonNull UniExView uniExView, @NonNull View subscriptLayout, @NonNull TextView subscriptText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.cardLayout = cardLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.uniExView = uniExView;
        this.subscriptLayout = subscriptLayout;
        this.subscriptText = subscriptText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndexModuleStoryMultipleTabChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false the layout's own root comes back rather than parent, and parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.item_index_module_story_multiple_tab_child, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndexModuleStoryMultipleTabChildBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Lookups run in order cover_image, card_layout, title_text, name_text, uni_ex_view,
        // subscript_layout, subscript_text. If title_text and subscript_text are both missing, the
        // message names title_text.
        missingId: {
            id = R.id.cover_image;
            SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.card_layout;
            CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // subtitleText is filled from the view with id name_text, so that id must stay on the
            // layout's subtitle view.
            id = R.id.name_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.uni_ex_view;
            UniExView uniExView = ViewBindings.findChildViewById(rootView, id);
            if (uniExView == null) {
                break missingId;
            }

            // The subscript views are required like the rest, so a layout without them makes bind
            // throw instead of leaving the fields null.
            id = R.id.subscript_layout;
            View subscriptLayout = ViewBindings.findChildViewById(rootView, id);
            if (subscriptLayout == null) {
              break missingId;
            }

            id = R.id.subscript_text;
            TextView subscriptText = ViewBindings.findChildViewById(rootView, id);
            if (subscriptText == null) {
              break missingId;
            }

            // The cast needs the root to be a FrameLayout, else ClassCastException.
            return new ItemIndexModuleStoryMultipleTabChildBinding((FrameLayout) rootView, coverImage, cardLayout,
                    titleText, subtitleText, uniExView, subscriptLayout, subscriptText);
        }
        // A missing view ends in a NullPointerException carrying the resource name, not in a null
        // field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Callers read titleText under the name title. */
    @NonNull
    public TextView getTitle() {
        return titleText;
    }

    /** Callers read coverImage under the name cover. */
    @NonNull
    public SimpleDraweeView getCover() {
        return coverImage;
    }

    /** Callers read uniExView under the name trackEventView. */
    @NonNull
    public UniExView getTrackEventView() {
        // Returns the same object as the public uniExView field.
        return uniExView;
    }
}

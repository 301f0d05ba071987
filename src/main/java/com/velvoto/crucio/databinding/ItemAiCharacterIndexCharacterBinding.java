/*
 * Inflates the AI-character card for the index screen, whose root is a CardRelativeLayout, and
 * binds typed references to its cover, animated and avatar images, author, description and text
 * views, count, game-mode and label controls, content layout and a UniExView. inflate creates the
 * view without attaching it and checks twelve ids in a fixed order, building the binding only when
 * every one is found; at the first absent id it reports that id's resource name and returns null.
 * Adding the returned root to a parent is left to the caller.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemAiCharacterIndexCharacterBinding implements ViewBinding {
    private final CardRelativeLayout rootView;

    public final SimpleDraweeView animatedImageView;

    public final TextView authorView;

    public final SimpleDraweeView avatarView;

    public final LinearLayout contentLayout;

    public final CyveNia countView;

    public final SimpleDraweeView coverView;

    public final TextView descView;

    public final SkyStateButton gameModeView;

    public final SkyStateImageView labelView;

    public final TextView textView;

    public final UniExView trackEventView;

    /**
     * Private, so instances come only from inflate after all twelve lookups have succeeded.
     */
    private ItemAiCharacterIndexCharacterBinding(
            CardRelativeLayout rootView,
            SimpleDraweeView animatedImageView,
            TextView authorView,
            SimpleDraweeView avatarView,
            LinearLayout contentLayout,
            CyveNia countView,
            CardFrameLayout coverLayout,
            SimpleDraweeView coverView,
            TextView descView,
            SkyStateButton gameModeView,
            SkyStateImageView labelView,
            TextView textView,
            UniExView trackEventView) {
        this.rootView = rootView;
        this.animatedImageView = animatedImageView;
        this.authorView = authorView;
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.countView = countView;
        this.coverView = coverView;
        this.descView = descView;
        this.gameModeView = gameModeView;
        this.labelView = labelView;
        this.textView = textView;
        this.trackEventView = trackEventView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemAiCharacterIndexCharacterBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: parent supplies layout parameters for the root, but the caller
        // decides when it is added.
        View rootView = inflater.inflate(R.layout.item_ai_character_index_character, parent, false);
        // Set before each lookup, so on a break it names the view that was absent; if
        // game_mode_view is missing, the message names game_mode_view, and label_view, text_view
        // and track_event_view are never searched.
        int id;
        missingId:
        {
            id = R.id.animated_image_view;
            // findChildViewById is generic, so assigning its result casts it; a child of another
            // class under this id throws ClassCastException instead of yielding null.
            SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(rootView, id);
            if (animatedImageView == null) {
                break missingId;
            }

            id = R.id.author_view;
            TextView authorView = ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.count_view;
            CyveNia countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.cover_layout;
            // cover_layout must be present for inflate to succeed, like every other id here.
            CardFrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
            if (coverLayout == null) {
                break missingId;
            }

            id = R.id.cover_view;
            SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.game_mode_view;
            SkyStateButton gameModeView = ViewBindings.findChildViewById(rootView, id);
            if (gameModeView == null) {
                break missingId;
            }

            id = R.id.label_view;
            SkyStateImageView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.track_event_view;
            // Last lookup; reaching the constructor call below means all twelve ids were found.
            UniExView trackEventView = ViewBindings.findChildViewById(rootView, id);
            if (trackEventView == null) {
                break missingId;
            }

            // Throws ClassCastException unless the inflated root is a CardRelativeLayout.
            return new ItemAiCharacterIndexCharacterBinding((CardRelativeLayout) rootView, animatedImageView,
                    authorView, avatarView, contentLayout, countView, coverLayout, coverView, descView,
                    gameModeView, labelView, textView, trackEventView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name of the id held when the block was left.
        Logger2.getNullPointerException("Missing required view with ID: ".concat(missingId));
        return null;
    }
}

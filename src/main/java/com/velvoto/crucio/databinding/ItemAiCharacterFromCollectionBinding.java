/*
 * Inflates the AI-character-from-collection item, whose root is a CardRelativeLayout, and binds
 * typed references to its cover, avatar list, author, chapter, interaction-type and
 * story-collection views. The two-argument inflate creates the view without attaching it, checks
 * seven ids in a fixed order starting with arrow_view, and builds the binding only when all are
 * present; otherwise it reports the first missing id by resource name and returns null. The
 * three-argument overload delegates to it and adds the root to the parent on request.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemAiCharacterFromCollectionBinding implements ViewBinding {
    private final CardRelativeLayout rootView;

    public final TextView authorTextView;

    /**
     * The binding only stores this reference; it does not configure the widget.
     */
    public final AvatarListLayout2 avatarListView;

    public final TextView chapterView;

    public final SimpleDraweeView coverView;

    public final TextView interactionTypeView;

    public final TextView storyCollectionView;

    private ItemAiCharacterFromCollectionBinding(
            CardRelativeLayout rootView,
            AppCompatImageView arrowView,
            TextView authorTextView,
            AvatarListLayout2 avatarListView,
            TextView chapterView,
            SimpleDraweeView coverView,
            TextView interactionTypeView,
            TextView storyCollectionView) {
        this.rootView = rootView;
        this.authorTextView = authorTextView;
        this.avatarListView = avatarListView;
        this.chapterView = chapterView;
        this.coverView = coverView;
        this.interactionTypeView = interactionTypeView;
        this.storyCollectionView = storyCollectionView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemAiCharacterFromCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false so the parent supplies layout parameters without the
        // view being added yet.
        View rootView = inflater.inflate(R.layout.item_ai_character_from_collection, parent, false);
        int id;
        // Set before each lookup, so a break leaves it naming the absent view; if chapter_view is
        // missing, the message names chapter_view, and cover_view and the two ids after it are
        // never looked up.
        missingId:
        {
            // arrow_view is checked first, so a layout lacking it fails before any other child is
            // searched.
            id = R.id.arrow_view;
            AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }

            id = R.id.author_text_view;
            TextView authorTextView = ViewBindings.findChildViewById(rootView, id);
            if (authorTextView == null) {
                break missingId;
            }

            id = R.id.avatar_list_view;
            AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(rootView, id);
            if (avatarListView == null) {
                break missingId;
            }

            id = R.id.chapter_view;
            TextView chapterView = ViewBindings.findChildViewById(rootView, id);
            if (chapterView == null) {
                break missingId;
            }

            id = R.id.cover_view;
            SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.interaction_type_view;
            TextView interactionTypeView = ViewBindings.findChildViewById(rootView, id);
            if (interactionTypeView == null) {
                break missingId;
            }

            id = R.id.story_collection_view;
            TextView storyCollectionView = ViewBindings.findChildViewById(rootView, id);
            if (storyCollectionView == null) {
                break missingId;
            }

            // Throws ClassCastException unless the inflated root is a CardRelativeLayout.
            return new ItemAiCharacterFromCollectionBinding((CardRelativeLayout) rootView, arrowView, authorTextView,
                    avatarListView, chapterView, coverView, interactionTypeView, storyCollectionView);
        }
        // Converts the failing numeric id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.getNullPointerException("Missing required view with ID: ".concat(missingId));
        return null;
    }

    public static ItemAiCharacterFromCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        ItemAiCharacterFromCollectionBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, since addView is called on
            // it.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}

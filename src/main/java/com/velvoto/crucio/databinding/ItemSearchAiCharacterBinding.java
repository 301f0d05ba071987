/*
 * Inflates and binds a FrameLayout-rooted item with four children: description, author, avatar and
 * title. inflate creates the view detached and calls bind. bind finds the four children by id in a
 * fixed order and passes them to the private constructor twice, once in the underscored positions
 * and once in the trailing positions that fill the fields. A missing child makes bind throw
 * NullPointerException naming that id.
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

public final class ItemSearchAiCharacterBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final TextView authorView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView titleText;

    /**
     * Only the trailing four parameters reach the fields; the underscored ones are not stored.
     */
    private ItemSearchAiCharacterBinding(@NonNull FrameLayout rootView_,
                                         @NonNull TextView nameView_,
                                         @NonNull SimpleDraweeView avatarView_,
                                         @NonNull TextView ipNameView_,
                                         @NonNull TextView descView_, @NonNull TextView descView, @NonNull TextView authorView, @NonNull SimpleDraweeView avatarView, @NonNull TextView titleText) {
        rootView = rootView_;
        this.descView = descView;
        this.authorView = authorView;
        this.avatarView = avatarView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Inflated without attaching to the parent; RecyclerView adds the item view itself. */
    @NonNull
    public static ItemSearchAiCharacterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent may be null; because attachToRoot is false, it only lends layout params to the
        // root.
        View root = inflater.inflate(R.layout.item_search_ai_character, parent, false);
        return bind(root);
    }

    @NonNull
    public static ItemSearchAiCharacterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order is desc_view, author_view, avatarView, title_text, and the first absent
            // one is reported.
            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.author_view;
            TextView authorView = ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }

            // avatarView is the one camel-case id here and must match the layout's android:id
            // exactly.
            id = R.id.avatarView;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The first four arguments fill nameView_, avatarView_, ipNameView_ and descView_ in
            // that order, so the title text lands in nameView_ and the author in ipNameView_. The
            // repeated set fills the fields. The cast requires a FrameLayout root.
            return new ItemSearchAiCharacterBinding((FrameLayout) rootView, titleText, avatarView, authorView, descView,
                    descView, authorView, avatarView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if title_text is absent, the other three were found and the message ends in
        // id/title_text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

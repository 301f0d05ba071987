/*
 * Inflates the item_story_block_cards layout, whose CardFrameLayout root holds a check image and
 * an included sub-layout. inflate finds check_view, then finds info_layout as a plain View and
 * hands it to IncludeCardsItemBinding.bind. The nested binding then covers the included layout's
 * own children.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemStoryBlockCardsBinding implements ViewBinding {
    @NonNull
    public final CardFrameLayout rootView;

    @NonNull
    public final SkyStateImageView checkView;

    /**
     * This field is a nested binding rather than a View, so the included layout's children are
     * reached through infoLayout's own fields.
     */
    @NonNull
    public final IncludeCardsItemBinding infoLayout;

    private ItemStoryBlockCardsBinding(@NonNull CardFrameLayout rootView,
            @NonNull SkyStateImageView checkView, @NonNull IncludeCardsItemBinding infoLayout) {
        this.rootView = rootView;
        this.checkView = checkView;
        this.infoLayout = infoLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStoryBlockCardsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_story_block_cards, parent, false);
        int id;
        missingId: {
            id = R.id.check_view;
            SkyStateImageView checkView = ViewBindings.findChildViewById(root, id);
            if (checkView == null) {
                break missingId;
            }

            id = R.id.info_layout;
            View infoLayout = ViewBindings.findChildViewById(root, id);
            if (infoLayout == null) {
                break missingId;
            }
            // bind runs only after the null check above, so it always receives a non-null view.
            // How it handles that view's children is decided inside IncludeCardsItemBinding.
            IncludeCardsItemBinding binding_infoLayout = IncludeCardsItemBinding.bind(infoLayout);

            return new ItemStoryBlockCardsBinding((CardFrameLayout) root, checkView,
                    binding_infoLayout);
        }
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }
}

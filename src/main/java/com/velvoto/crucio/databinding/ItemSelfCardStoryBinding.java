/*
 * Binds a list item whose root is a CardFrameLayout holding a done button and an included info
 * section, which has its own binding. inflate creates the view tree from item_self_card_story and
 * passes it to bind. bind finds both children and builds the nested binding, throwing if either is
 * absent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemSelfCardStoryBinding implements ViewBinding {
    private final CardFrameLayout rootLayout;
    public final SkyStateButton doneView;
    public final IncludeCardsItemBinding infoLayout;

    private ItemSelfCardStoryBinding(CardFrameLayout rootView, SkyStateButton doneView, IncludeCardsItemBinding infoLayout) {
        this.rootLayout = rootView;
        this.doneView = doneView;
        this.infoLayout = infoLayout;
    }

    @Override
    public CardFrameLayout getRoot() {
        return this.rootLayout;
    }

    public static ItemSelfCardStoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the returned view is always the item's own root,
        // then adds it to parent by hand only when asked. The parent still supplies the layout
        // params for the root. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_self_card_story, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSelfCardStoryBinding bind(View rootView) {
        int id = R.id.done_view;
        SkyStateButton doneView = rootView.findViewById(id);
        if (doneView != null) {
            id = R.id.info_layout;
            View infoLayout = rootView.findViewById(id);
            if (infoLayout != null) {
                // Lookups for the info section's inner views are left to
                // IncludeCardsItemBinding.bind, which runs against the info section's root only.
                IncludeCardsItemBinding binding1 = IncludeCardsItemBinding.bind(infoLayout);
                return new ItemSelfCardStoryBinding((CardFrameLayout) rootView, doneView, binding1);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

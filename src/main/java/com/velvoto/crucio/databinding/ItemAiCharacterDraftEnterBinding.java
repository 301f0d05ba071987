/*
 * Inflates the draft-entry item, whose root is a CardLinearLayout, and requires its single child
 * name_view to be present before building a binding that exposes only the root. The three-argument
 * overload reuses the two-argument inflate and optionally adds the root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemAiCharacterDraftEnterBinding implements ViewBinding {
    private final CardLinearLayout rootView;

    private ItemAiCharacterDraftEnterBinding(CardLinearLayout rootView, CyveNia nameView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemAiCharacterDraftEnterBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated detached; the parent only lends layout parameters.
        View rootView = inflater.inflate(R.layout.item_ai_character_draft_enter, parent, false);
        int id;
        missingId:
        {
            id = R.id.name_view;
            CyveNia nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            // The cast requires the root to be a CardLinearLayout.
            return new ItemAiCharacterDraftEnterBinding((CardLinearLayout) rootView, nameView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.getNullPointerException("Missing required view with ID: ".concat(missingId));
        return null;
    }

    public static ItemAiCharacterDraftEnterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        ItemAiCharacterDraftEnterBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // addView runs on parent, so attachToParent true needs a non-null parent.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}

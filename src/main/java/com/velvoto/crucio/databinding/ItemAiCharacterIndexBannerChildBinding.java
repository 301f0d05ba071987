/*
 * Inflates one child page of the index banner, a CardFrameLayout holding one SimpleDraweeView, and
 * binds that image view. inflate reports the resource name and returns null if image_view is
 * absent; the overload optionally adds the root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiCharacterIndexBannerChildBinding implements ViewBinding {
    private final CardFrameLayout rootView;

    /**
     * SimpleDraweeView loads its image through Fresco, typically via setImageURI.
     */
    public final SimpleDraweeView imageView;

    private ItemAiCharacterIndexBannerChildBinding(CardFrameLayout rootView,
            SimpleDraweeView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemAiCharacterIndexBannerChildBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated detached; the parent only lends layout parameters.
        View rootView = inflater.inflate(R.layout.item_ai_character_index_banner_child, parent, false);
        int id;
        missingId:
        {
            id = R.id.image_view;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Throws ClassCastException unless the inflated root is a CardFrameLayout.
            return new ItemAiCharacterIndexBannerChildBinding((CardFrameLayout) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.getNullPointerException("Missing required view with ID: ".concat(missingId));
        return null;
    }

    public static ItemAiCharacterIndexBannerChildBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        ItemAiCharacterIndexBannerChildBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, because addView is called on
            // it.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}

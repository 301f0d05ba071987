/*
 * Inflates item_milerex_rank_page_footer, a layout made of one TextView, and wraps that view as
 * rootView; the three-argument inflate can then append it to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemMilerexRankPageFooterBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    private ItemMilerexRankPageFooterBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemMilerexRankPageFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_milerex_rank_page_footer, parent, false);

        // No child lookups are needed; a null root sends the fixed text rootView to Logger2.i and
        // yields null.
        if (root != null) {
            return new ItemMilerexRankPageFooterBinding((TextView) root);
        }
        Logger2.i("rootView");
        return null;
    }

    @NonNull
    public static ItemMilerexRankPageFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root already carries layout params from parent, so addView below keeps the XML
        // sizing; parent must be non-null when attachToParent is true.
        ItemMilerexRankPageFooterBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

}

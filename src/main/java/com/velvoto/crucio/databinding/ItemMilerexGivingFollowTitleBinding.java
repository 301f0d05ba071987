/*
 * Inflates item_milerex_giving_follow_title, whose whole layout is one TextView, and wraps it as
 * rootView with no child lookups; the three-argument inflate can append that view to parent after
 * creating it.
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

public final class ItemMilerexGivingFollowTitleBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    private ItemMilerexGivingFollowTitleBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemMilerexGivingFollowTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_milerex_giving_follow_title, parent, false);

        // No children are searched. A null root sends the fixed text rootView to Logger2.i and
        // returns null, and a root of another class fails the TextView cast with
        // ClassCastException.
        if (root != null) {
            return new ItemMilerexGivingFollowTitleBinding((TextView) root);
        }
        Logger2.i("rootView");
        return null;
    }

    @NonNull
    public static ItemMilerexGivingFollowTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemMilerexGivingFollowTitleBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

}

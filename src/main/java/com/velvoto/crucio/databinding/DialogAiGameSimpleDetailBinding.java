/*
 * Wraps a detail layout under a NestedScrollView root with description and title texts, a
 * RecyclerView and a role card. bind looks up these four in a fixed order, then casts the root and
 * builds the binding when all are found. Otherwise it passes Logger2.i the missing id's resource
 * name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class DialogAiGameSimpleDetailBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final TextView descView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CardLinearLayout roleLayout;

    @NonNull
    public final TextView titleView;

    private DialogAiGameSimpleDetailBinding(
            @NonNull NestedScrollView root,
            @NonNull TextView descView,
            @NonNull RecyclerView recyclerView,
            @NonNull CardLinearLayout roleLayout,
            @NonNull TextView titleView
    ) {
        this.root = root;
        this.descView = descView;
        this.recyclerView = recyclerView;
        this.roleLayout = roleLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogAiGameSimpleDetailBinding bind(@NonNull View view) {
        // The order is description, list, role card, title; id is reassigned before each lookup,
        // so a miss leaves it naming the absent view.
        int id = R.id.desc_view;
        TextView descView = ViewBindings.findChildViewById(view, id);
        if (descView != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.role_layout;
                CardLinearLayout roleLayout = ViewBindings.findChildViewById(view, id);
                if (roleLayout != null) {
                    id = R.id.title_view;
                    TextView titleView = ViewBindings.findChildViewById(view, id);
                    if (titleView != null) {
                        // The NestedScrollView cast comes only after every lookup has passed; a
                        // root of another class throws ClassCastException.
                        return new DialogAiGameSimpleDetailBinding(
                                (NestedScrollView) view,
                                descView,
                                recyclerView,
                                roleLayout,
                                titleView
                        );
                    }
                }
            }
        }

        // getResourceName renders id as package:id/name for the message; null then goes to the
        // caller.
        Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}

/*
 * Inflates item_milerex_rank_page and resolves six required children (avatar, count, description,
 * name, rank and days) under a LinearLayout root. inflate looks them up in that order. At the
 * first absent one, it passes that view's resource name to Logger2.i and returns null. The
 * three-argument inflate reuses that result and may add its root to parent, and getSignatureView
 * hands back descView under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * Binding for item_milerex_rank_page. It holds avatar, count, description, name and rank views
 * under a LinearLayout root.
 */
public final class ItemMilerexRankPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView countView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView rankView;

    @NonNull
    public final TextView daysView;

    private ItemMilerexRankPageBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView avatarView,
            @NonNull TextView countView, @NonNull TextView descView, @NonNull TextView nameView,
            @NonNull TextView rankView, @NonNull TextView daysView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.countView = countView;
        this.descView = descView;
        this.nameView = nameView;
        this.rankView = rankView;
        this.daysView = daysView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemMilerexRankPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_milerex_rank_page, parent, false);

        int id;
        // id holds whichever of the six ids is being searched, so after a break it names the
        // missing view.
        missingId:
        {
            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.count_view;
            TextView countView = ViewBindings.findChildViewById(root, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(root, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.rank_view;
            TextView rankView = ViewBindings.findChildViewById(root, id);
            if (rankView == null) {
                break missingId;
            }

            id = R.id.days_view;
            // days_view is checked last, so a layout without it fails only after the five earlier
            // views were found, and none of them is returned.
            TextView daysView = ViewBindings.findChildViewById(root, id);
            if (daysView == null) {
              break missingId;
            }

            // The root cast expects a LinearLayout. The seven arguments follow the constructor's
            // order, and reordering either side silently swaps the same-typed TextViews without a
            // compile error.
            return new ItemMilerexRankPageBinding((LinearLayout) root, avatarView, countView, descView, nameView,
                    rankView, daysView);
        }
        // getResourceName gives the full name, of the form package:id/days_view when only that
        // view is missing.
        Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

    /**
     * parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ItemMilerexRankPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemMilerexRankPageBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read descView under the name signatureView. */
    @NonNull
    public TextView getSignatureView() {
        // Returns the field itself, so text set through getSignatureView appears in descView.
        return descView;
    }
}

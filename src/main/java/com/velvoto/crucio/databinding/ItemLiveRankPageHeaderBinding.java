/*
 * Binds the item_live_rank_page_header layout, whose root is itself a TextView, so there are no
 * children to look up. inflate creates the layout and hands it to bind, which wraps the root after
 * a null check.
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

public final class ItemLiveRankPageHeaderBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    private ItemLiveRankPageHeaderBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveRankPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_rank_page_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveRankPageHeaderBinding bind(@NonNull View rootView) {
        // A null argument fails here with the message rootView; a non-TextView root instead fails
        // at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemLiveRankPageHeaderBinding((TextView) rootView);
    }
}

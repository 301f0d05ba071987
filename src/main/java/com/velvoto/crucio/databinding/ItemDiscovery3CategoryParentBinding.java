/*
 * Inflates item_discovery3_category_parent and binds its LinearLayout root together with an
 * AppCompatImageView and a RecyclerView. inflate resolves the image under the id more and then
 * recycler_view. It returns a binding only if both exist; otherwise it reports the first absent
 * id's resource name through Logger2.i and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemDiscovery3CategoryParentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView moreView;

    @NonNull
    public final RecyclerView recyclerView;

    private ItemDiscovery3CategoryParentBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView moreView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.moreView = moreView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemDiscovery3CategoryParentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Passing false keeps the tree detached; a non-null parent only provides layout parameters
        // for the root.
        View root = inflater.inflate(R.layout.item_discovery3_category_parent, parent, false);
        int id;
        missingId: {
            // The moreView field is resolved through the id named more, not more_view.
            id = R.id.more;
            AppCompatImageView moreView = ViewBindings.findChildViewById(root, id);
            if (moreView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // The RecyclerView is only located here; any adapter or layout manager has to be set
            // on it elsewhere before it shows items.
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout.
            return new ItemDiscovery3CategoryParentBinding((LinearLayout) root, moreView, recyclerView);
        }
        // If more is absent, the recycler_view lookup never runs and id stays R.id.more, so only
        // that name is reported.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }
}

/*
 * Binds the item_live_pk_time layout, whose root is itself a TextView, so the binding holds only
 * that root and does no child lookups. inflate builds the layout and passes it to bind, which
 * checks for null and wraps the view.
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

public final class ItemLivePkTimeBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    private ItemLivePkTimeBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLivePkTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_pk_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLivePkTimeBinding bind(@NonNull View rootView) {
        // A null passed despite the annotation fails at once, with the message rootView, rather
        // than being wrapped; a non-null view that is not a TextView then fails at the cast with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemLivePkTimeBinding((TextView) rootView);
    }
}

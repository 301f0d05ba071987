/*
 * Wraps a layout whose root is one TextView. bind checks the view for null, casts it, and stores
 * that one object as both rootView and subtitleText.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLiveLotteryDrawRecordSectionBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView subtitleText;

    private ItemLiveLotteryDrawRecordSectionBinding(@NonNull TextView rootView,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveLotteryDrawRecordSectionBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so this check throws a named
        // NullPointerException on a null argument instead of storing null in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView subtitleText = (TextView) rootView;

        return new ItemLiveLotteryDrawRecordSectionBinding((TextView) rootView, subtitleText);
    }
}

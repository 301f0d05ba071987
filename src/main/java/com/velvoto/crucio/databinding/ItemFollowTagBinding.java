/*
 * Inflates item_follow_tag, whose CardLinearLayout root holds a count TextView and a TagView, and
 * wraps the three in a binding with final fields. inflate returns null when either child is
 * absent, after passing the missing id's resource name to Logger2.i.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.TagView;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemFollowTagBinding implements ViewBinding {
    @NonNull
    public final CardLinearLayout rootView;

    @NonNull
    public final TextView countView;

    @NonNull
    public final TagView textView;

    private ItemFollowTagBinding(@NonNull CardLinearLayout rootView, @NonNull TextView countView,
            @NonNull TagView textView) {
        this.rootView = rootView;
        this.countView = countView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemFollowTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_follow_tag, parent, false);

        int id;
        // The labeled block lets each failed lookup jump straight to the error path with id still
        // set to the view that was not found.
        missingId:
        {
            id = R.id.count_view;
            TextView countView = ViewBindings.findChildViewById(root, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.text_view;
            // textView is typed TagView, not TextView, so the view under text_view must be a
            // TagView or this assignment throws ClassCastException.
            TagView textView = ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            // The root cast needs the layout's top element to be a CardLinearLayout.
            return new ItemFollowTagBinding((CardLinearLayout) root, countView, textView);
        }
        Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

}

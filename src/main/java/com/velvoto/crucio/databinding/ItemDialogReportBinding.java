/*
 * Inflates the item_dialog_report layout and keeps its root LinearLayout, its SkyStateImageView
 * and its TextView in final public fields. The static inflate method builds the view tree and
 * looks up each required child by id in a fixed order. It constructs the binding only when every
 * child is found; otherwise it passes the first absent id's resource name to Logger2.i and returns
 * null. The two extra getters return the same two child views under other names.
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

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class ItemDialogReportBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SkyStateImageView imageView;

    @NonNull
    public final TextView textView;

    private ItemDialogReportBinding(@NonNull LinearLayout rootView, @NonNull SkyStateImageView imageView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemDialogReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Passing false keeps the new tree detached from parent; parent, when given, only supplies
        // layout parameters for the root.
        View root = inflater.inflate(R.layout.item_dialog_report, parent, false);
        int id;
        // Each failed lookup breaks out of this labelled block, so the lines after it run only
        // when a required child is absent.
        missingId: {
            id = R.id.image_view;
            SkyStateImageView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout; any other root
            // type throws ClassCastException here.
            return new ItemDialogReportBinding((LinearLayout) root, imageView, textView);
        }
        // id still holds the last id tried, so it names the first absent view. For example, if
        // image_view resolves but text_view does not, the reported name is that of R.id.text_view.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read imageView under the name icon. */
    @NonNull
    public SkyStateImageView getIcon() {
        return imageView;
    }

    /** Callers read textView under the name text. */
    @NonNull
    public TextView getText() {
        return textView;
    }
}

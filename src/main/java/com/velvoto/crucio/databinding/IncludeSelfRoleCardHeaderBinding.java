/*
 * Binds a role card header made of a RelativeLayout root and one count text view. bind looks up
 * count_view, and then either casts the root and builds the binding or logs the missing id and
 * returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeSelfRoleCardHeaderBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView countView;

    private IncludeSelfRoleCardHeaderBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView countView) {
        this.rootView = rootView;
        this.countView = countView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Callers must check for null. A root that is not a RelativeLayout throws ClassCastException
     * once count_view is found.
     */
    public static IncludeSelfRoleCardHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.count_view;
            TextView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            // Reached only when count_view exists under rootView.
            return new IncludeSelfRoleCardHeaderBinding((RelativeLayout) rootView, countView);
        }
        // id is always count_view here, since it is the only lookup.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}

/*
 * Holds a LinearLayout root with a toolbar and a recycler list, exposed as public final fields.
 * bind fills them by looking up each ID under the root and fails with a NullPointerException if
 * one is absent.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

public final class FragmentMessagePrivacySettingBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    private FragmentMessagePrivacySettingBinding(LinearLayout rootView, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootLayout = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * recycler_view is checked before toolbar, so when both are missing the exception names
     * recycler_view. The root must be a LinearLayout, or the cast in the constructor call throws
     * ClassCastException.
     */
    public static FragmentMessagePrivacySettingBinding bind(View rootView) {
        int id = R.id.recycler_view;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView != null) {
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar != null) {
                return new FragmentMessagePrivacySettingBinding((LinearLayout) rootView, recyclerView, toolbar);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

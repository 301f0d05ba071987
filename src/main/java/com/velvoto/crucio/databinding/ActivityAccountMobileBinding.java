/*
 * Binds the account mobile screen: bind checks the root for a fragment_container child and wraps
 * the root, or reports the missing ID's resource name through Logger2.error and returns null.
 * getRoot hands back that root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ActivityAccountMobileBinding implements ViewBinding {
    public final FrameLayout rootView;

    private ActivityAccountMobileBinding(FrameLayout frameLayout, FragmentContainerView fragmentContainerView) {
        this.rootView = frameLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityAccountMobileBinding bind(View view) {
        // A missing container yields a null binding rather than an exception, so callers must
        // handle null.
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, R.id.fragment_container);
        if (fragmentContainer != null) {
            // Casting the root throws ClassCastException if the passed view is not a FrameLayout.
            return new ActivityAccountMobileBinding((FrameLayout) view, fragmentContainer);
        }
        Logger2.error("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fragment_container)));
        return null;
    }
}

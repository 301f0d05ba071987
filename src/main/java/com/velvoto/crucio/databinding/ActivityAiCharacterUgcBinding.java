/*
 * Binds the AI character UGC screen: bind requires child_fragment_container, empty_view,
 * fragment_container and content_layout under a FrameLayout root, checked in that order. It either
 * returns a binding holding all of them or passes the first missing ID's resource name to
 * Logger2.error and returns null.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class ActivityAiCharacterUgcBinding implements ViewBinding {
    public final FragmentContainerView childFragmentContainer;
    public final EmptyView emptyView;
    public final FragmentContainerView fragmentContainer;

    /**
     * Typed as plain View, so any view class carrying the content_layout ID satisfies the binding.
     */
    @NonNull
    public final View contentLayout;
    public final FrameLayout rootView;

    private ActivityAiCharacterUgcBinding(FrameLayout frameLayout, FragmentContainerView fragmentContainerView, EmptyView emptyView2, FragmentContainerView fragmentContainerView2, @NonNull View contentLayout) {
        this.rootView = frameLayout;
        this.childFragmentContainer = fragmentContainerView;
        this.emptyView = emptyView2;
        this.fragmentContainer = fragmentContainerView2;
        this.contentLayout = contentLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityAiCharacterUgcBinding bind(View view) {
        int i = R.id.child_fragment_container;
        // The result is assigned without an explicit cast, so the generic lookup's implicit cast
        // throws ClassCastException if the child is not a FragmentContainerView.
        FragmentContainerView childContainer = ViewBindings.findChildViewById(view, R.id.child_fragment_container);
        if (childContainer != null) {
            i = R.id.empty_view;
            EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(view, R.id.empty_view);
            if (emptyView != null) {
                i = R.id.fragment_container;
                FragmentContainerView container = ViewBindings.findChildViewById(view, R.id.fragment_container);
                if (container != null) {
                    // This lookup reads its ID back from i, so the reported ID and the looked-up
                    // ID cannot differ for this child.
                    i = R.id.content_layout;
                    View contentLayout = ViewBindings.findChildViewById(view, i);
                    if (contentLayout != null) {
                        return new ActivityAiCharacterUgcBinding((FrameLayout) view, childContainer, emptyView, container, contentLayout);
                    }
                }
            }
        }
        Logger2.error("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }
}

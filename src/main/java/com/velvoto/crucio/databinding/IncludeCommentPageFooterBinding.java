package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * The footer under a comment page's list: the footer row and its retry button, both of which
 * retry loading the next page.
 */
public final class IncludeCommentPageFooterBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final View footerView;

    public final View retryButton;

    private IncludeCommentPageFooterBinding(FrameLayout rootView, View footerView, View retryButton) {
        this.rootView = rootView;
        this.footerView = footerView;
        this.retryButton = retryButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Returns null, after logging the missing id, when a child is absent; the cast throws if the
     * root is not a FrameLayout.
     */
    public static IncludeCommentPageFooterBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.footer_view;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.retry_button;
            View retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            return new IncludeCommentPageFooterBinding((FrameLayout) rootView, footerView, retryButton);
        }
        Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}

/*
 * Binds the share screen's view tree: bind resolves five plain views and two included sub-layouts
 * by ID, then builds an instance around a FrameLayout root. Each included subtree is wrapped in
 * its own binding as soon as its container is found. If a later lookup fails, those nested
 * bindings are dropped along with everything else. The first absent ID, in lookup order, is logged
 * by resource name and bind returns null. getRootLayout and getCloseView expose existing fields
 * under the names callers use.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentAiCharacterShareBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout cancelLayout;

    public final AppCompatImageView cancelView;

    /**
     * Holds a nested binding rather than a view; callers reach the included layout's own children
     * through it.
     */
    public final IncludeAiCharacterShareImageBinding imageLayout;

    public final IncludeAiCharacterSharePanelBinding sharePanelLayout;

    public final SimpleDraweeView imageView;

    public final LinearLayout contentLayout;

    private FragmentAiCharacterShareBinding(FrameLayout rootView,
                                            FrameLayout cancelLayout,
                                            AppCompatImageView cancelView,
                                            IncludeAiCharacterShareImageBinding imageLayout,
                                            IncludeAiCharacterSharePanelBinding sharePanelLayout, SimpleDraweeView imageView, LinearLayout contentLayout) {
        this.rootView = rootView;
        this.cancelLayout = cancelLayout;
        this.cancelView = cancelView;
        this.imageLayout = imageLayout;
        this.sharePanelLayout = sharePanelLayout;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * The lookup order is fixed, and id is set just before each search, so the reported ID is
     * always that of the first view that could not be found.
     */
    public static FragmentAiCharacterShareBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cancel_layout;
            FrameLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
            if (cancelLayout == null) {
                break missingId;
            }

            id = R.id.cancel_view;
            AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
            if (cancelView == null) {
                break missingId;
            }

            id = R.id.image_layout;
            View imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }
            // The included layout's container is handed to the nested binding, which does its own
            // lookups inside that subtree only; whatever it returns is passed to the constructor
            // as it is.
            IncludeAiCharacterShareImageBinding binding_imageLayout = IncludeAiCharacterShareImageBinding.bind(imageLayout);

            id = R.id.share_panel_layout;
            View sharePanelLayout = ViewBindings.findChildViewById(rootView, id);
            if (sharePanelLayout == null) {
                break missingId;
            }
            // The same pattern applies to the share panel: the nested binding sees only the views
            // under share_panel_layout.
            IncludeAiCharacterSharePanelBinding binding_sharePanelLayout = IncludeAiCharacterSharePanelBinding.bind(sharePanelLayout);

            id = R.id.image_view;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; any other root type raises ClassCastException
            // here rather than producing the logged null result.
            return new FragmentAiCharacterShareBinding((FrameLayout) rootView, cancelLayout, cancelView,
                    binding_imageLayout, binding_sharePanelLayout, imageView, contentLayout);
        }
        // id still holds the ID of the lookup that failed, because each step assigns it right
        // before searching.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // Returning null lets a mismatched layout surface as a logged error instead of a crash
        // here, so each caller needs a null check.
        return null;
    }

    /** Callers read rootView under the name rootLayout. */
    public FrameLayout getRootLayout() {
        return rootView;
    }

    /** Callers read cancelView under the name closeView. */
    @NonNull
    public AppCompatImageView getCloseView() {
        return cancelView;
    }
}

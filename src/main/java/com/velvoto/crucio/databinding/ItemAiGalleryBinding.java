/*
 * Inflates the item_ai_gallery layout and binds its FrameLayout root to two required children, an
 * AppCompatImageView and a SimpleDraweeView. inflate looks up the image button first and the
 * drawee second, and returns null after logging if either is absent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemAiGalleryBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final AppCompatImageView deleteView;

    @NonNull
    public final SimpleDraweeView imageView;

    /**
     * Private, so instances come only from inflate after both lookups have succeeded.
     */
    private ItemAiGalleryBinding(@NonNull FrameLayout root,
                                 @NonNull AppCompatImageView deleteView,
                                 @NonNull SimpleDraweeView imageView) {
        this.root = root;
        this.deleteView = deleteView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemAiGalleryBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent) {
        // Inflated unattached, and this class has no attaching overload, so the caller adds the
        // root to a parent.
        View root = inflater.inflate(R.layout.item_ai_gallery, parent, false);
        int id;
        // Leaves the block on the first missing required view
        missingId:
        {
            id = R.id.delete_view;
            AppCompatImageView deleteView = ViewBindings.findChildViewById(root, id);
            if (deleteView == null) {
                break missingId;
            }

            id = R.id.image_view;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }

            return new ItemAiGalleryBinding((FrameLayout) root, deleteView, imageView);
        }
        // Example: if delete_view exists but image_view does not, id is R.id.image_view and that
        // resource name is what gets logged.
        String missingId = root.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}

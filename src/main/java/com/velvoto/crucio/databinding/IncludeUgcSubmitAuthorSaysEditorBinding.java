/*
 * Binds a supplied editor layout, whose root is a CardFrameLayout, to typed references for its
 * child views: an EditText, two TextViews, an image container with its image, a delete control and
 * a photo-pick control. The static bind method looks each child up by id in a fixed order and
 * calls the private constructor only when every lookup succeeds. No layout is inflated here, so
 * the caller must pass a root that already holds these children. The getters at the end return
 * stored fields under other names, and two pairs of them lead to the same view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeUgcSubmitAuthorSaysEditorBinding implements ViewBinding {
    /**
     * Private and returned only by getRoot, so callers reach the whole editor through the
     * ViewBinding interface.
     */
    private final CardFrameLayout rootView;

    public final TextView countView;

    public final SkyStateImageView deleteView;

    public final EditText editorView;

    public final CardFrameLayout imageLayout;

    public final SimpleDraweeView imageView;

    public final AppCompatImageView pickPhotoView;

    public final TextView textCountView;

    /**
     * Private, so instances come only from bind, which has already rejected null for each view it
     * passes in.
     */
    private IncludeUgcSubmitAuthorSaysEditorBinding(
            CardFrameLayout rootView,
            TextView countView,
            SkyStateImageView deleteView,
            EditText editorView,
            CardFrameLayout imageLayout,
            SimpleDraweeView imageView,
            AppCompatImageView pickPhotoView, TextView textCountView) {
        this.rootView = rootView;
        this.countView = countView;
        this.deleteView = deleteView;
        this.editorView = editorView;
        this.imageLayout = imageLayout;
        this.imageView = imageView;
        this.pickPhotoView = pickPhotoView;
        this.textCountView = textCountView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static IncludeUgcSubmitAuthorSaysEditorBinding bind(View rootView) {
        // Set just before each lookup, so after a break it still holds the id of the view that was
        // missing.
        int id;
        // A missing view breaks out of this labeled block to the error path and skips the
        // constructor. For example, if count_view is found but delete_view is not, id is left at
        // R.id.delete_view and the later ids are never searched.
        missingId:
        {
            id = R.id.count_view;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // gives null when no child has the id; its generic result is cast on assignment, so a
            // child of another class throws ClassCastException.
            TextView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.delete_view;
            SkyStateImageView deleteView = ViewBindings.findChildViewById(rootView, id);
            if (deleteView == null) {
                break missingId;
            }

            id = R.id.editor_view;
            EditText editorView = ViewBindings.findChildViewById(rootView, id);
            if (editorView == null) {
                break missingId;
            }

            id = R.id.image_layout;
            CardFrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.image_view;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.pick_photo_view;
            AppCompatImageView pickPhotoView = ViewBindings.findChildViewById(rootView, id);
            if (pickPhotoView == null) {
                break missingId;
            }

            id = R.id.text_count_view;
            TextView textCountView = ViewBindings.findChildViewById(rootView, id);
            if (textCountView == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a CardFrameLayout.
            return new IncludeUgcSubmitAuthorSaysEditorBinding((CardFrameLayout) rootView, countView,
                    deleteView, editorView, imageLayout, imageView, pickPhotoView, textCountView);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message
        // shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.getNullPointerException("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read pickPhotoView under the name pickImageView. */
    public AppCompatImageView getPickImageView() {
        // Same instance as getImagePickView, so either name reaches pickPhotoView.
        return pickPhotoView;
    }

    /** Callers read editorView under the name editTextView. */
    public EditText getEditTextView() {
        return editorView;
    }

    /** Callers read imageView under the name coverImageView. */
    public SimpleDraweeView getCoverImageView() {
        return imageView;
    }

    /** Callers read deleteView under the name removeCoverView. */
    public SkyStateImageView getRemoveCoverView() {
        // Same instance as getImageDeleteView, so either name reaches deleteView.
        return deleteView;
    }

    /** Callers read pickPhotoView under the name imagePickView. */
    public AppCompatImageView getImagePickView() {
        return pickPhotoView;
    }

    /** Callers read deleteView under the name imageDeleteView. */
    public SkyStateImageView getImageDeleteView() {
        return deleteView;
    }

    /** Callers read imageLayout under the name coverLayout. */
    @NonNull
    public CardFrameLayout getCoverLayout() {
        // The @NonNull holds because bind refuses to build a binding when image_layout is missing.
        return imageLayout;
    }
}

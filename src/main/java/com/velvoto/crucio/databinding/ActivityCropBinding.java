/*
 * Holds typed references to a crop screen's views: a LinearLayout root, a CropImageView, and three
 * image views for cancel, done and rotate.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.cropper.CropImageView;

public final class ActivityCropBinding implements ViewBinding {
    /**
     * Kept private so callers reach the root only through getRoot, which returns it as a
     * LinearLayout rather than as a plain View.
     */
    private final LinearLayout rootLayout;
    public final AppCompatImageView cancelView;
    public final CropImageView cropView;
    public final AppCompatImageView doneView;
    public final AppCompatImageView rotateView;

    private ActivityCropBinding(LinearLayout rootView, AppCompatImageView cancel, CropImageView cropView, AppCompatImageView done, AppCompatImageView rotate) {
        this.rootLayout = rootView;
        this.cancelView = cancel;
        this.cropView = cropView;
        this.doneView = done;
        this.rotateView = rotate;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

}

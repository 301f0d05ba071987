/*
 * Binds the day-night variant of the story screenshot watermark: a FrameLayout root with an
 * ImageView and a TextView, which bind resolves by ID in that order. When both are found, the
 * binding exposes them as fields and again through two getters each, every pair returning one
 * shared object. When either is missing, bind logs the resource name of the first ID not found and
 * returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class LayoutStoryScreenshotWatermarkDaynightBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    private LayoutStoryScreenshotWatermarkDaynightBinding(@NonNull FrameLayout rootView,
                                                          @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Callers must check for null, which this method returns when the layout passed in lacks
     * image_view or text_view.
     */
    public static LayoutStoryScreenshotWatermarkDaynightBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // image_view is resolved first, so it is the ID reported when both children are
            // absent.
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root must really be a FrameLayout, or this cast throws ClassCastException.
            return new LayoutStoryScreenshotWatermarkDaynightBinding((FrameLayout) rootView, imageView,
                    textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read textView under the name watermarkView. */
    @NonNull
    public TextView getWatermarkView() {
        return textView;
    }

    /** Callers read imageView under the name qrCodeView. */
    @NonNull
    public ImageView getQrCodeView() {
        return imageView;
    }

    /** Callers read textView under the name c. */
    @NonNull
    public TextView getC() {
        // Returns the same object as getWatermarkView, so text set through either name shows
        // through both.
        return textView;
    }

    /** Callers read imageView under the name n. */
    @NonNull
    public ImageView getN() {
        // Returns the same object as getQrCodeView, so the two getters can be used
        // interchangeably.
        return imageView;
    }
}

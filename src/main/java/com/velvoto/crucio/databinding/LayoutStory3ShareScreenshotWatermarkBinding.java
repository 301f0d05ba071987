/*
 * Binds a screenshot watermark layout made of a FrameLayout root holding an ImageView and a
 * TextView. bind finds the two children by ID, the image first and then the text, and builds the
 * binding only when both exist. Otherwise it logs the resource name of the first missing ID and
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

public final class LayoutStory3ShareScreenshotWatermarkBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    private LayoutStory3ShareScreenshotWatermarkBinding(@NonNull FrameLayout rootView,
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
     * Callers must pass the inflated root of this layout and check for null, because a layout
     * lacking image_view or text_view yields no binding.
     */
    public static LayoutStory3ShareScreenshotWatermarkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // image_view is checked before text_view, so if both are absent the log names
            // image_view.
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

            // The root is cast to FrameLayout, so a different root type throws ClassCastException
            // instead of returning null.
            return new LayoutStory3ShareScreenshotWatermarkBinding((FrameLayout) rootView, imageView,
                    textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}

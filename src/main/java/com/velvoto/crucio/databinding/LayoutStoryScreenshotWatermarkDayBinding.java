/*
 * Binds the day variant of a story screenshot watermark: a FrameLayout root with an ImageView and
 * a TextView, which bind looks up in that order. A successful bind returns a binding whose getters
 * hand out the same two views under a second pair of names. A missing child makes bind log that
 * child's resource name and return null.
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

public final class LayoutStoryScreenshotWatermarkDayBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    private LayoutStoryScreenshotWatermarkDayBinding(@NonNull FrameLayout rootView,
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
     * Needs the inflated root of this layout. The result is null whenever image_view or text_view
     * cannot be found below it.
     */
    public static LayoutStoryScreenshotWatermarkDayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup order decides which ID is reported: with both children absent, image_view
            // is the one logged.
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

            // Casting to FrameLayout throws ClassCastException if the root is another type, rather
            // than taking the null path.
            return new LayoutStoryScreenshotWatermarkDayBinding((FrameLayout) rootView, imageView,
                    textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

  /** Callers read imageView, the QR code image, under the name qrCodeView. */
  @NonNull
  public ImageView getQrCodeView() {
    // Returns the field itself, not a copy, so anything set through this getter is seen through
    // imageView as well.
    return imageView;
  }

  /** Callers read textView, the watermark text, under the name watermarkView. */
  @NonNull
  public TextView getWatermarkView() {
    // The same TextView object as the public textView field, so either route changes one view.
    return textView;
  }
}

/*
 * Computes the rectangle a bitmap occupies inside a view once it is scaled and centered, using the
 * current pixel sizes of the bitmap and the view. computeFitRect sends FIT_CENTER to coverRect and
 * every other scale type to containRect. Both return a Rect in view coordinates.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

public class ImageFitCalculator {
    public static Rect computeFitRect(Bitmap image, View view, ImageView.ScaleType scaleType) {
        int widthImage = image.getWidth();
        int heightImage = image.getHeight();
        int widthView = view.getWidth();
        int heightView = view.getHeight();
        switch (scaleType) {
            case FIT_CENTER:
                return coverRect(widthImage, heightImage, widthView, heightView);
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER:
            case CENTER_CROP:
            case CENTER_INSIDE:
            case MATRIX:
            default:
                return containRect(widthImage, heightImage, widthView, heightView);
        }
    }

    /**
     * Scales the image by the smaller of the two view-to-image ratios, so it fits wholly inside
     * the view and touches one pair of edges, then centers it. For an image of 200x100 in a view
     * of 100x100, the ratios are 0.5 and 1, the height becomes 50, and the result is Rect(0, 25,
     * 100, 75).
     */
    public static Rect coverRect(int widthImage, int heightImage, int widthView, int heightView) {
        int clipLeft, clipTop, clipRight, clipBottom;
        double alignWidth, alignHeight;
        double scaleImageWidth = widthView / ((double) widthImage);
        double scaleImageHeight = heightView / ((double) heightImage);

        if (scaleImageWidth <= scaleImageHeight) {
            alignHeight = (double) widthView * heightImage / widthImage;
            alignWidth = widthView;
        } else {
            alignWidth = (double) heightView * widthImage / heightImage;
            alignHeight = heightView;
        }
        if (alignWidth == widthView) {
            // clip the top or bottom
            clipLeft = 0;
            clipTop = (int) Math.round((heightView - alignHeight) / 2.0);
            clipRight = (int) Math.ceil(alignWidth);
            clipBottom = (int) Math.ceil(alignHeight) + clipTop;
            return new Rect(clipLeft, clipTop, clipRight, clipBottom);
        }
        // Reached only when the image spans the full view height. Case 1 has no break and falls
        // into default, which recomputes clipLeft and centers clipTop. For an image of 100x200 in
        // a view of 100x100, the width becomes 50 and the result is Rect(25, 0, 75, 100).
        switch (alignHeight == heightView ? 1 : 0) {
            case 1:
                clipLeft = (int) Math.round((widthView - alignWidth) / 2.0);
                clipTop = 0;
            default:
                // clip the left or right
                clipLeft = (int) Math.round((widthView - alignWidth) / 2.0);
                clipTop = (int) Math.round((heightView - alignHeight) / 2.0);
                break;
        }
        clipRight = (int) Math.ceil(alignWidth) + clipLeft;
        clipBottom = (int) Math.ceil(alignHeight) + clipTop;
        return new Rect(clipLeft, clipTop, clipRight, clipBottom);
    }

    /**
     * Shrinks the image only when it is larger than the view on some axis, using the smaller ratio
     * among the axes that overflow; an image that fits keeps its natural size. An image of 50x40
     * in a view of 100x100 gives Rect(25, 30, 75, 70). An image of 200x50 becomes 100 by 25 with
     * clipTop Math.round(37.5) = 38, giving Rect(0, 38, 100, 63).
     */
    public static Rect containRect(int widthImage, int heightImage, int widthView, int heightView) {
        int extraY, extraX, clipLeft, clipTop, clipRight, clipBottom;
        double alignHeight, alignWidth;
        double scaleX, scaleY;
        // Infinity marks an axis that needs no shrinking, so that axis never wins the
        // smaller-ratio comparison.
        scaleX = Double.POSITIVE_INFINITY;
        scaleY = Double.POSITIVE_INFINITY;
        if (widthView < widthImage) {
            scaleX = widthView / ((double) widthImage);
        }

        if (heightView < heightImage) {
            scaleY = heightView / ((double) heightImage);
        }

        if (scaleX != Double.POSITIVE_INFINITY || scaleY != Double.POSITIVE_INFINITY) {
            if (scaleX <= scaleY) {
                alignWidth = widthView;
                alignHeight = alignWidth * heightImage / widthImage;
            } else {
                alignHeight = heightView;
                alignWidth = alignHeight * widthImage / heightImage;
            }
        } else {
            alignWidth = widthImage;
            alignHeight = heightImage;
        }

        if (alignWidth == widthView) {

            clipLeft = 0;
            clipTop = (int) Math.round((heightView - alignHeight) / 2.0);
        } else if (alignHeight == heightView) {

            clipLeft = (int) Math.round((widthView - alignWidth) / 2.0);
            clipTop = 0;
        } else {

            extraX = (int) Math.round((widthView - alignWidth) / 2.0);
            extraY = (int) Math.round((heightView - alignHeight) / 2.0);
            clipLeft = extraX;
            clipTop = extraY;
        }

        clipRight = clipLeft + (int) Math.ceil(alignWidth);
        clipBottom = clipTop + (int) Math.ceil(alignHeight);
        return new Rect(clipLeft, clipTop, clipRight, clipBottom);
    }
}

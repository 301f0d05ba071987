/*
 * TextureView that sizes itself to keep the video's aspect ratio within the parent's measure
 * specs. setVideoSize stores the dimensions, and setRotation applies the rotation. Both request
 * layout only when the value changes, because onMeasure swaps the width and height specs at 90 or
 * 270 degrees. Until both video dimensions are positive, the default size from the specs is used.
 */
package com.talnobex.qy.media.v;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

/**
 * 播放控件
 */
public class QYTextureView extends TextureView {
    /**
     * 视频宽
     */
    public int videoWidth;
    /**
     * 视频高
     */
    public int videoHeight;

    public QYTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.requestLayout();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float rotation = this.getRotation();
        if (rotation == 90.0F || rotation == 270.0F) {
            // At 90 or 270 degrees the view's width is shown vertically, so the specs are swapped
            // before measuring.
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }

        // These defaults stand when either video dimension is still 0.
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);
        int widthSpecMode;
        int widthSpecSize;
        int heightSpecMode;
        int heightSpecSize;
        int scaledHeight;
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // When both sides are exact, one side keeps the spec size and the other shrinks to fit
            // the ratio by cross-multiplying; for example, a 1920x1080 video in 1000x1000 gives
            // 1920000 > 1080000, so height becomes 1080000 / 1920 = 562.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = heightSpecSize;
                scaledHeight = this.videoWidth * heightSpecSize;
                int scaledWidth = widthSpecSize * this.videoHeight;
                if (scaledHeight < scaledWidth) {
                    width = scaledHeight / this.videoHeight;
                } else if (scaledHeight > scaledWidth) {
                    height = scaledWidth / this.videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = widthSpecSize * this.videoHeight / this.videoWidth;
                // Integer.MIN_VALUE is the value of MeasureSpec.AT_MOST, so the computed height is
                // capped to the limit and the width is recomputed from the ratio.
                if (heightSpecMode == Integer.MIN_VALUE && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = heightSpecSize * this.videoWidth / this.videoHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = heightSpecSize * this.videoWidth / this.videoHeight;
                if (widthSpecMode == Integer.MIN_VALUE && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = widthSpecSize * this.videoHeight / this.videoWidth;
                }
            } else {
                // When neither side is exact, measuring starts from the video's own size, then
                // caps the height and after it the width to any AT_MOST limits, keeping the ratio
                // each time.
                width = this.videoWidth;
                height = this.videoHeight;
                if (heightSpecMode == Integer.MIN_VALUE && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = heightSpecSize * this.videoWidth / this.videoHeight;
                }

                if (widthSpecMode == Integer.MIN_VALUE && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = widthSpecSize * this.videoHeight / this.videoWidth;
                }
            }
        }

        this.setMeasuredDimension(width, height);
    }

    @Override
    public void setRotation(float rotation) {
        // Layout is requested only on an actual change, because onMeasure depends on the rotation.
        if (rotation != this.getRotation()) {
            super.setRotation(rotation);
            this.requestLayout();
        }

    }
}

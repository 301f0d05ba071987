/*
 * A TextureView that applies a scaling matrix to its content each time it is measured, using the
 * video dimensions and mode set through setScaleParameters. Mode 1 crops around the center, mode 2
 * crops while keeping the top edge, and other modes reset the transform. Nothing is applied until
 * both video dimensions are positive.
 */
package li.etc.media.exoplayer.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

public class ScaleTextureView extends TextureView {

    public int scaleMode;
    public int videoWidth;
    public int videoHeight;
    public final Matrix transformMatrix = new Matrix();

    /**
     * Requests layout so that onMeasure recomputes the matrix with the new values.
     */
    public void setScaleParameters(int scaleMode, int videoWidth, int videoHeight) {
        this.scaleMode = scaleMode;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (videoHeight > 0 && videoWidth > 0) {
            float viewWidth;
            float viewHeight;
            float scaleX;
            float scaleY;
            switch (scaleMode) {
                case 1:
                    // Center crop: scale around the view center.
                    viewWidth = getMeasuredWidth();
                    viewHeight = getMeasuredHeight();
                    // The content is stretched to fill the view, so dividing the larger fit scale
                    // by each one gives the extra stretch that restores the video's shape while
                    // covering the view. For 1920x1080 video in a 1080x1920 view, scaleX is 0.5625
                    // and scaleY is 1.778, so scale is 1.778. That gives about 3.16 horizontally
                    // and 1 vertically.
                    scaleX = viewWidth / videoWidth;
                    scaleY = viewHeight / videoHeight;
                    float scale = Math.max(scaleX, scaleY);
                    scaleX = scale / scaleX;
                    scaleY = scale / scaleY;
                    transformMatrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
                    setTransform(transformMatrix);
                    break;
                case 2:
                    // Top center crop: scale around the top center.
                    viewWidth = getMeasuredWidth();
                    viewHeight = getMeasuredHeight();
                    scaleX = viewWidth / videoWidth;
                    scaleY = viewHeight / videoHeight;
                    scale = Math.max(scaleX, scaleY);
                    scaleX = scale / scaleX;
                    scaleY = scale / scaleY;
                    // A pivot at y = 0 keeps the top edge fixed, so any vertical overflow is cut
                    // from the bottom only.
                    transformMatrix.setScale(scaleX, scaleY, viewWidth / 2f, 0);
                    setTransform(transformMatrix);
                    break;
                default:
                    // The identity matrix drops any earlier crop when the mode changes to one
                    // without scaling.
                    transformMatrix.reset();
                    setTransform(transformMatrix);
                    break;
            }

        }
    }

    public ScaleTextureView(Context context) {
        super(context);
    }

    public ScaleTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ScaleTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

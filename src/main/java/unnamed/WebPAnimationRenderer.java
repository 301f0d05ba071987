/*
 * Renders frames of an animated WebP image onto a Canvas. The constructor adjusts and sums the
 * frame durations, caches the info for every frame, and fixes the drawing bounds from the image
 * size, clipped to an optional rect. drawFrame fetches one frame, skips empty ones and draws it
 * scaled to those bounds through one reused bitmap. drawFrameWithDisposal instead fits the image
 * to the canvas and clears earlier areas according to disposal and blend settings. The shared
 * bitmap and the two rects are used under this object's lock.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.facebook.animated.webp.WebPFrame;
import com.facebook.animated.webp.WebPImage;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;

public class WebPAnimationRenderer implements AnimatedFrameRenderer {
    public final EmptyHolder3 backend;
    public final AnimatedImageResult source;
    public final AnimatedImage image;
    /**
     * Per-frame durations in milliseconds, taken after short frames have been replaced.
     */
    public final int[] frameDurations;
    /**
     * Sum of the adjusted durations; for example, frames of 50, 5 and 30 ms give 50 + 100 + 30 =
     * 180.
     */
    public final int totalDuration;
    /**
     * Drawing area anchored at 0,0, computed by computeBounds.
     */
    public final Rect bounds;
    public final AnimatedDrawableFrameInfo[] frameInfos;
    public final boolean flag;

    /**
     * Uses a CLEAR xfermode, so any rect drawn with this paint erases its pixels to transparent
     * instead of painting them.
     */
    public final Paint paint;
    /**
     * Reused render target that is replaced only when it is too small for a request.
     */
    public Bitmap bitmap;
    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();

    public WebPAnimationRenderer(EmptyHolder3 backend, AnimatedImageResult source, Rect rect, boolean flag) {
        this.backend = backend;
        this.source = source;

        this.image = source.getImage();
        // 持续时长小于11ms的帧按100ms处理
        int i = 0;
        this.frameDurations = ((WebPImage) image).getFrameDurations();
        backend.getClass();
        frameDurations.getClass();
        for (int index = 0, length = this.frameDurations.length; index < length; index++) {
            if (this.frameDurations[index] < 11) {
                this.frameDurations[index] = 100;
            }
        }

        // 累计总时长
        backend.getClass();
        frameDurations.getClass();
        int i2 = 0;
        for (int duration : frameDurations) {
            i2 += duration;
        }
        this.totalDuration = i2;

        // 记录每一帧的起始时间
        backend.getClass();
        frameDurations.getClass();
        // Holds each frame's start offset; for durations 50, 100 and 30 it holds 0, 50 and 150.
        final int[] array = new int[frameDurations.length];
        int totalTime = 0;
        for (i = 0, i2 = frameDurations.length; i < i2; ++i) {
            array[i] = totalTime;
            totalTime += frameDurations[i];
        }

        bounds = computeBounds(image, rect);

        this.flag = flag;

        // 图片帧信息
        frameInfos = new AnimatedDrawableFrameInfo[((WebPImage) image).getFrameCount()];
        for (int index = 0; index < ((WebPImage) image).getFrameCount() ; index++) {
            frameInfos[index] = ((WebPImage) image).getFrameInfo(index);
        }

        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * With no rect, the bounds are the full image size; otherwise each side is the smaller of the
     * rect side and the image side, so a 500x300 image with a 400x400 rect gives 400x300.
     */
    public static Rect computeBounds(AnimatedImage imageConfig, Rect rect) {
        if (rect == null) {
            return new Rect(0, 0, ((WebPImage) imageConfig).getWidth(), ((WebPImage) imageConfig).getHeight());
        } else {
            return new Rect(
                    0, 0,
                    Math.min(rect.width(), ((WebPImage) imageConfig).getWidth()),
                    Math.min(rect.height(), ((WebPImage) imageConfig).getHeight())
            );
        }
    }

    /**
     * Returns a bitmap of at least width x height, cleared to transparent. A bitmap too small in
     * either dimension is recycled and replaced, while a larger one is kept, so the result can
     * exceed the requested size.
     */
    public final Bitmap getOrCreateBitmap(int width, int height) {
        synchronized (this) {
            if (this.bitmap != null && (this.bitmap.getWidth() < width || this.bitmap.getHeight() < height)) {
                // 清理旧的 bitmap 对象
                synchronized (this) {
                    if (this.bitmap != null) {
                        this.bitmap.recycle();
                        this.bitmap = null;
                    }
                }
            }

            Bitmap bitmap;
            if ((bitmap = this.bitmap) == null) {
                // 没有则生成 bitmap 对象
                this.bitmap = (bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
            }
            // 透明色擦除画布
            bitmap.eraseColor(Color.TRANSPARENT);
            // 当前渲染的 bitmap（新的或旧的）
            return this.bitmap;
        }
    }

    /**
     * Frames with a zero or negative width or height are skipped, and dispose runs in finally, so
     * the frame is released on the early return and when rendering throws.
     */
    public final void drawFrame(Canvas canvas, int frameNumber) {
        WebPFrame webPFrame = ((WebPImage) image).getFrame(frameNumber);
        try {
            if (webPFrame.getWidth() <= 0 || webPFrame.getHeight() <= 0) {
                return;
            }

            renderFrame(canvas, webPFrame);
        } finally {
            webPFrame.dispose();
        }
    }

    public final void renderFrame(Canvas canvas, WebPFrame frame) {
        // Scale from the image size to the bounds; a 400-wide image with 200-wide bounds gives
        // scaleX 0.5, so a 100-wide frame renders 50 wide.
        double scaleX = bounds.width() / (double) ((WebPImage) image).getWidth();
        double scaleY = bounds.height() / (double) ((WebPImage) image).getHeight();

        int frameWidth = (int) Math.round(frame.getWidth() * scaleX);
        int frameHeight = (int) Math.round(frame.getHeight() * scaleY);

        // Offsets are truncated while sizes are rounded, so an x offset of 15 at scale 0.5 becomes
        // 7.
        int frameX = (int) (frame.getXOffset() * scaleX);
        int frameY = (int) (frame.getYOffset() * scaleY);

        synchronized (this) {
            int boundsWidth = bounds.width();
            int boundsHeight = bounds.height();

            // The bitmap is requested at the full bounds size while the frame renders at its
            // scaled size inside it, and the remainder stays transparent from eraseColor.
            getOrCreateBitmap(boundsWidth, boundsHeight);
            if (bitmap != null) frame.renderFrame(frameWidth, frameHeight, bitmap);

            srcRect.set(0, 0, boundsWidth, boundsHeight);
            // The destination keeps the full bounds size but is shifted by the frame offset, so
            // the drawn area can reach past the bounds by that offset.
            dstRect.set(frameX, frameY,
                    boundsWidth + frameX,
                    boundsHeight + frameY);

            if (bitmap != null) canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        }
    }

    /**
     * Draws one frame fitted to the canvas. It first clears the previous frame's area when that
     * frame's disposal method is DISPOSE_TO_BACKGROUND, then clears the current area when this
     * frame does not blend. Unlike renderFrame, sizes here come from the canvas rather than
     * bounds, and previousFrame may be null.
     */
    public final void drawFrameWithDisposal(Canvas canvas, WebPFrame webPFrame, AnimatedDrawableFrameInfo animatedDrawableFrameInfo, AnimatedDrawableFrameInfo previousFrame) {
        // 图片宽高、当前帧宽高、位置
        int imageWidth = ((WebPImage) image).getWidth();
        int imageHeight = ((WebPImage) image).getHeight();

        float scaleX = (float) imageWidth;
        float scaleY = (float) imageHeight;
        float scaleWidth = scaleX;
        float scaleHeight = scaleY;
        float scaleFrameWidth = (float) webPFrame.getWidth();
        float scaleFrameHeight = (float) webPFrame.getHeight();
        int frameWidth = webPFrame.getWidth();
        int frameHeight = webPFrame.getHeight();
        int frameX = webPFrame.getXOffset();
        int frameY = webPFrame.getYOffset();

        float scaleHorizontal = 1.0f;
        float scaleVertical = 1.0f;
        // Scaling applies only when the image is larger than the canvas in width or height;
        // otherwise both factors stay 1 and the frame draws at its own size and offset.
        if (scaleX > (float) canvas.getWidth() || scaleY > (float) canvas.getHeight()) {
            int containerWidth = Math.min(canvas.getWidth(), imageWidth);
            int containerHeight = Math.min(canvas.getHeight(), imageHeight);
            float imageAspect = scaleWidth / scaleHeight;

            // The side of the container that limits the image sets the scale while keeping the
            // aspect ratio; for example a 400x200 image in 300x300 gives 300x150.
            if (containerWidth * scaleHeight < containerHeight * scaleWidth) {
                scaleWidth = containerWidth;
                scaleHeight = scaleWidth / imageAspect;
            } else {
                scaleHeight = containerHeight;
                scaleWidth = scaleHeight * imageAspect;
            }

            // 显示尺寸相对图片原始宽高的缩放比例
            scaleHorizontal = scaleWidth / scaleX;
            scaleVertical = scaleHeight / scaleY;

            // Sizes and offsets round up with ceil, so at scale 0.75 a 101 px frame becomes 76 px
            // (75.75 rounded up).
            frameWidth = (int) Math.ceil(scaleFrameWidth * scaleHorizontal);
            frameHeight = (int) Math.ceil(scaleFrameHeight * scaleVertical);
            frameX = (int) Math.ceil(webPFrame.getXOffset() * scaleHorizontal);
            frameY = (int) Math.ceil(webPFrame.getYOffset() * scaleVertical);
        }

        Rect src = new Rect(0, 0, frameWidth, frameHeight);
        Rect dest = new Rect(frameX, frameY, frameX + frameWidth, frameY + frameHeight);

        // 上一帧的内容，是否还保留在当前帧中
        if (previousFrame != null) {
            // 上一帧按 Disposal Method 需要恢复背景时，按当前的缩放比例计算其区域
            if (previousFrame.disposalMethod == AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_TO_BACKGROUND) {
                // The previous frame's area is scaled with the current frame's factors before it
                // is cleared.
                int previousScaleFrameWidth = (int) Math.ceil(previousFrame.width * scaleHorizontal);
                int previousScaleFrameHeight = (int) Math.ceil(previousFrame.height * scaleVertical);
                int previousScaleFrameX = (int) Math.ceil(previousFrame.xOffset * scaleHorizontal);
                int previousScaleFrameY = (int) Math.ceil(previousFrame.yOffset * scaleVertical);
                // 清空画布剪切区域
                canvas.drawRect(new Rect(previousScaleFrameX, previousScaleFrameY,
                        previousScaleFrameX + previousScaleFrameWidth, previousScaleFrameY + previousScaleFrameHeight), paint);
            }
        }
        // NO_BLEND clears the destination first, so this frame's transparent pixels stay
        // transparent instead of showing earlier content.
        if (animatedDrawableFrameInfo.blendOperation == AnimatedDrawableFrameInfo.BlendOperation.NO_BLEND) {
            // 如果不需要与之前的帧融合，则擦除dest矩形
            canvas.drawRect(dest, paint);
        }
        synchronized (this) {
            // The shared bitmap may be larger than frameWidth x frameHeight, and src then selects
            // only its top-left frame-sized part.
            Bitmap bitmap = getOrCreateBitmap(frameWidth, frameHeight);
            webPFrame.renderFrame(frameWidth, frameHeight, bitmap);
            canvas.drawBitmap(bitmap, src, dest, null);
        }
    }
}

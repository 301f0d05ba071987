/*
 * Extends ImageView to show images fetched through the shared ImageLoader, with optional round or
 * rounded-corner shaping, a fade-in, and GIF playback from a Movie. loadImage stores the request
 * in fields and startLoad hands it to the loader, but only after the first onLayout; calls made
 * before then are replayed once from onLayout with the latest stored request. Still images are
 * shown by showBitmap and animated ones are set by setGifSource. For a Movie, onMeasure scales and
 * centers it, and onDraw advances its frame time and posts the next frame while the view is
 * visible and not frozen. The load-state setters keep one of three flags set and notify an
 * optional listener.
 */
package com.talnobex.qy.img;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.talnobex.qy.img.cache.Logger2;

/**
 * 自定义ImageView：支持GIF播放、圆形/圆角显示与渐变显示
 */
public class QYImageView extends ImageView {
    /**
     * When non-null, onDraw draws this Movie itself instead of the ImageView drawable; showBitmap
     * and onDetachedFromWindow clear it.
     */
    public Movie movie;
    public String url;
    public ImageTypes.SourceType sourceType;
    public ImageLoader imageLoader;
    public ImageLoadListener imageLoadListener;

    // 默认图片及gif绘制的参数如下
    public int defaultImageRes;
    /**
     * Written by scheduleDraw and read in onDraw; once true the Movie stays on its current frame
     * until setGifSource resets it.
     */
    public volatile boolean isFrozen = false;
    public boolean isVisible = true;
    /**
     * Uptime in ms of the first animated frame; 0 means the animation has not started yet.
     */
    public long movieStartTime;
    /**
     * Offset in ms into the Movie, kept between 0 and duration minus 1 by updateFrameTime.
     */
    public int movieFrameTime; // 当前要绘制的帧
    public int sampleSize = 1;
    public boolean isLoading = false; // 是否正在加载图片
    public boolean isLoaded = false; // 是否已加载图片
    public boolean isLoadFailed = false; // 是否图片加载失败
    public int roundPixels = 5; //圆角像素值
    /**
     * Set in onMeasure and applied to the canvas in drawMovie.
     */
    public float scaleX;
    public float scaleY;

    public int scaledWidth;
    public int scaledHeight;

    /**
     * Top-left offset in view pixels that centers the scaled Movie inside the view.
     */
    public float drawX;
    public float drawY;
    // 设置true的时候 普通的图片渐变显示
    public boolean fadeIn = false;
    // 图片的原始尺寸
    public int sourceWidth = 0;
    /**
     * Taken from the displayed bitmap after rounding, or from the Movie; both stay 0 until an
     * image arrives.
     */
    public int sourceHeight = 0;
    // 传给加载器的尺寸参数 默认0
    public int maxSize = 0;
    // 请求显示的图片的样式 circler round-corner
    public ImageTypes.DisplayMode2 displayMode;
    // 首次布局前为true 加载推迟到onLayout之后
    public boolean needLayout = true;

    public QYImageView(Context context) {
        super(context);
        init(context);
    }

    public QYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Every view shares the ImageLoader singleton and passes it the app package name; the whole
     * view, including Movie frames drawn in onDraw, renders through the software layer set here.
     */
    private void init(Context context) {
        imageLoader = ImageLoader.getInstance();
        imageLoader.setPackageName(context.getPackageName());
        enableSoftwareLayer();
    }

    /**
     * 按显示样式处理bitmap后显示，可选渐变
     *
     * @param bitmap      bitmap
     * @param displayMode 圆形 圆角 正常
     */
    public void showBitmap(Bitmap bitmap, ImageTypes.DisplayMode2 displayMode) {
        // Dropping the Movie makes onDraw fall back to normal ImageView drawing of the new bitmap.
        movie = null;
        if (displayMode == ImageTypes.DisplayMode2.ROUND) {
            bitmap = BitmapUtils.toRoundBitmap(bitmap);
        } else if (displayMode == ImageTypes.DisplayMode2.ROUND_CORNER) {
            bitmap = BitmapUtils.toRoundCornerBitmap(bitmap, roundPixels);
        }
        if (fadeIn) {
            Resources resources = getContext().getResources();
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // Cross-fades from a fully transparent layer to the bitmap over 400 ms.
            Drawable[] layers = {new ColorDrawable(0), drawable};
            TransitionDrawable transition = new TransitionDrawable(layers);
            setImageDrawable(transition);
            transition.startTransition(400);
        } else {
            setImageBitmap(bitmap);
        }
        // Recorded after rounding, so this is the size of the displayed bitmap; a null bitmap
        // keeps the previous size.
        if (bitmap != null) {
            sourceWidth = bitmap.getWidth();
            sourceHeight = bitmap.getHeight();
        }
    }

    /**
     * 冻结GIF动画，之后只绘制当前帧
     */
    public void scheduleDraw() {
        // After freezing, onDraw keeps drawing movieFrameTime without updating it and posts no
        // further invalidations; the call does nothing without a Movie or when already frozen.
        if (movie != null && !isFrozen) {
            isFrozen = true;
            invalidate();
        }
    }

    /**
     * 绘制GIF
     *
     * @param canvas the canvas
     */
    private void drawMovie(Canvas canvas) {
        movie.setTime(movieFrameTime);
        canvas.save();
        // The canvas is scaled, so the draw position is divided back into unscaled Movie
        // coordinates: drawX 20 with scaleX 2 draws at 10, which lands at 20 on screen.
        canvas.scale(scaleX, scaleY);
        movie.draw(canvas, drawX / scaleX, drawY / scaleY);
        canvas.restore();
    }

    public void loadImage(String url, ImageTypes.SourceType sourceType) {
        // The shorter overloads fill in NORMAL mode, sampleSize 1 and maxSize 0.
        loadImage(url, sourceType, ImageTypes.DisplayMode2.NORMAL);
    }

    public void loadImage(String url, ImageTypes.SourceType sourceType, ImageTypes.DisplayMode2 displayMode) {
        loadImage(url, sourceType, displayMode, 1, 0);
    }

    /**
     *
     * @param url  url
     * @param sourceType 图片来源
     * @param displayMode 圆形 圆角 正常
     * @param sampleSize 默认1
     * @param maxSize 默认0
     */
    public void loadImage(String url, ImageTypes.SourceType sourceType, ImageTypes.DisplayMode2 displayMode, int sampleSize, int maxSize) {
        // An empty url is ignored and leaves the previous request in place; otherwise the request
        // is kept in fields so that startLoad, now or after the first layout, reads it.
        if (TextUtils.isEmpty(url))
            return;

        this.sampleSize = sampleSize;
        this.maxSize = maxSize;
        this.url = url;
        this.sourceType = sourceType;
        this.displayMode = displayMode;

        startLoad(false);
    }

    /**
     * 首次布局完成前不加载；url为空时显示默认图片，否则交给加载器
     */
    private void startLoad(boolean isFromLayout) {
        // Before the first layout only the stored fields change; onLayout later loads whatever
        // request was stored last.
        if (!isFromLayout) {
            if (needLayout) {
                Logger2.debug("loadImageForMe isNeedLayout return");
                return;
            }
        }

        if (TextUtils.isEmpty(url)) {
            // From layout with no url nothing happens, while other callers get the default image.
            if (isFromLayout)
                return;
            showDefaultImage();
            return;
        }

        // Loader exceptions are logged so a failed request does not reach the caller or onLayout.
        try {
            // 加载入口
            imageLoader.load(this, url, sourceType, displayMode, sampleSize, maxSize);
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Invalidate the whole view. If the view is visible,
     * {@link #onDraw(android.graphics.Canvas)} will be called at some point in
     * the future.
     */
    private void invalidateAnimation() {
        // Schedules the next onDraw only for a visible Movie; each animated onDraw calls this
        // again, which forms the loop that plays a GIF.
        if (movie == null || !isVisible)
            return;

        postInvalidateOnAnimation();
    }

    private void enableSoftwareLayer() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Calculate current animation time
     */
    private void updateFrameTime() {
        long time = SystemClock.uptimeMillis();

        // 第一次帧动画时间
        if (movieStartTime == 0)
            movieStartTime = time;

        int duration = movie.duration();
        if (duration == 0)
            duration = 1;

        // Elapsed time wraps around the duration: with duration 1000 and 2350 ms since the start,
        // the frame time is 350. A duration of 0 is treated as 1, so the frame time stays 0.
        movieFrameTime = (int) ((time - movieStartTime) % duration);
    }

    /**
     * 设置 默认的图片
     */
    public void showDefaultImage() {
        Logger2.debug("setDefaultImageOrNull");
        try {
            // Resource id 0 means no default image was set, so the image is cleared instead.
            if (defaultImageRes != 0) {
                setImageResource(defaultImageRes);
            } else {
                setImageBitmap(null);
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Each of the three state setters leaves exactly one flag true; only the failed and loaded
     * setters notify the listener.
     */
    public void setLoadingState() {
        this.isLoading = true;
        this.isLoaded = false;
        this.isLoadFailed = false;
    }

    public void setLoadFailedState() {
        this.isLoading = false;
        this.isLoaded = false;
        this.isLoadFailed = true;

        if (null != imageLoadListener) {
            imageLoadListener.onLoadFailed();
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        // Forces a redraw after each drawable state change, which also repaints the Movie path
        // that does not draw the drawable.
        invalidate();
    }

    public void setLoadedState() {
        this.isLoading = false;
        this.isLoaded = true;
        this.isLoadFailed = false;

        if (null != imageLoadListener) {
            imageLoadListener.onLoadSuccess();
        }
    }

    public boolean getIsLoad() {
        return isLoaded;
    }

    public boolean getIsLoadFail() {
        return isLoadFailed;
    }

    public boolean getIsLoading() {
        return isLoading;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }


    /**
     * Freezes and then drops the Movie, so no further animation frames are posted after detach.
     */
    @Override
    public void onDetachedFromWindow() {
        // Stop animation
        scheduleDraw();
        // Remove all references
        movie = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(final Canvas canvas) {

        // While animating, onDraw advances the frame time, draws it and posts the next frame; when
        // frozen it only redraws the stored frame.
        if (movie != null) {
            // only if not freeze
            if (!isFrozen) {
                updateFrameTime();
                drawMovie(canvas);
                invalidateAnimation();
            } else {
                drawMovie(canvas);
            }
        } else {
            // GIF 走不到这里 普通的图片走这里
            super.onDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Visibility is refreshed from getVisibility, and the animation resumes if the view is
        // visible.
        if (movie != null) {
            isVisible = getVisibility() == VISIBLE;
            invalidateAnimation();
        }

        // 首次布局后再开始加载
        if (needLayout) {
            // Cleared before loading, so the deferred load runs only on the first layout.
            needLayout = false;
            startLoad(true);
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);

        // Screen off stops the animation loop until the screen turns on again.
        isVisible = screenState == SCREEN_STATE_ON;
        invalidateAnimation();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        isVisible = visibility == VISIBLE;
        invalidateAnimation();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        isVisible = visibility == VISIBLE;
        invalidateAnimation();
    }

    /**
     * 设置默认图片
     *
     * @param resId resId
     */
    public void setDefaultImageResId(int resId) {
        this.defaultImageRes = resId;
    }

    /**
     * 设置渐变显示bitmap
     *
     * @param fadeIn fadeIn
     */
    public void setFadeInBitmap(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    /**
     * Sets the source as a Movie
     *
     * @param movie movie
     */
    public void setGifSource(Movie movie) {
        // A new Movie always starts unfrozen; requestLayout makes onMeasure recompute the scale
        // and offset for its size.
        this.movie = movie;
        isFrozen = false;
        if (movie != null) {
            sourceWidth = movie.width();
        }

        if (movie != null) {
            sourceHeight = movie.height();
        }

        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            float scaleW = 1;
            float scaleH = 1;

            // For each constrained axis the ratio is Movie size over available size, and an
            // unspecified axis keeps 1. A 200x100 Movie in a 400x400 spec gives 0.5 and 0.25.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                scaleW = (float) movieWidth / (float) maximumWidth;
                Logger2.debug("on Measure movie width = " + movieWidth + " max width===>" + maximumWidth + " scale width==>" + scaleW);
            }

            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                scaleH = (float) movieHeight / (float) maximumHeight;
                Logger2.debug("on Measure movie height = " + movieHeight + " max height===>" + maximumHeight + " scale height==>" + scaleH);
            }

            // Inverting turns the ratios into scale factors, 2 and 4 in that example; FIT_XY uses
            // both, while other scale types use the smaller, 2, on both axes, measuring 400x200.
            scaleW = 1 / scaleW;
            scaleH = 1 / scaleH;

            if (getScaleType() == ScaleType.FIT_XY) {
                scaleX = scaleW;
                scaleY = scaleH;
            } else {
                scaleX = Math.min(scaleW, scaleH);
                scaleY = scaleX;
            }

            // center
            scaledWidth = (int) (movieWidth * scaleX);
            scaledHeight = (int) (movieHeight * scaleY);

            // Centers using the width and height from the last layout: a view 400 wide with
            // scaledWidth 400 gives drawX 0.
            drawX = (getWidth() - scaledWidth) / 2f;
            drawY = (getHeight() - scaledHeight) / 2f;

            // The view takes the scaled Movie's size rather than the full size of the spec.
            setMeasuredDimension(scaledWidth, scaledHeight);
            Logger2.debug("on Measure w = " + movieWidth + " h = " + movieHeight + " mw = " + scaledWidth + " mh = " + scaledHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        this.imageLoadListener = listener;
    }

    /**
     * Always loads from the network with NORMAL display mode, sampleSize 1 and maxSize 0.
     */
    public void setImageUrl(String url) {
        // 固定为网络来源
        loadImage(url, ImageTypes.SourceType.NET);
    }

    /**
     * 设置圆角弧度
     *
     * @param roundPixels 圆角弧度
     */
    public void setRoundPixels(int roundPixels) {
        this.roundPixels = roundPixels;
    }

    /**
     * Receives onLoadFailed from setLoadFailedState and onLoadSuccess from setLoadedState;
     * setLoadingState sends nothing.
     */
    public interface ImageLoadListener {

        void onLoadFailed();

        void onLoadSuccess();
    }
}

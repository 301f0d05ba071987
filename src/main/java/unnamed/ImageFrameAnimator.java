/*
 * Steps an ImageView through an array of frames by posting delayed FrameAdvanceTask callbacks to
 * the view. The four constructors pair either one interval or a per-frame duration array with
 * either a one-shot flag or a fixed duration, and each one schedules frame 0. Each posting site
 * passes its own byte, from 0 to 3, to FrameAdvanceTask. postFrame serves the single-interval
 * variant and postFrameAt the per-frame variant.
 */
package unnamed;

import android.widget.ImageView;

public class ImageFrameAnimator {
    public final ImageView imageView;
    public final int[] frames;
    public int[] frameDurations;
    public int frameDurationMs;
    /**
     * frames.length - 1, so an empty array gives -1.
     */
    public final int lastFrameIndex;
    public boolean oneShot;
    public RedPacketLoadingHolder frameCallback;
    public boolean isPaused;
    public int fixedDurationMs;
    public boolean hasFixedDuration;

    public ImageFrameAnimator(ImageView imageView, int[] frames, int frameDurationMs, boolean oneShot) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameDurationMs = frameDurationMs;
        this.lastFrameIndex = frames.length - 1;
        this.oneShot = oneShot;
        // The first task runs only after one full interval; the constructor itself does not change
        // the image.
        imageView.postDelayed(new FrameAdvanceTask(this, 0, (byte) 1), frameDurationMs);
    }

    public ImageFrameAnimator(ImageView imageView, int[] frames, int frameDurationMs, int fixedDurationMs) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameDurationMs = frameDurationMs;
        this.fixedDurationMs = fixedDurationMs;
        this.lastFrameIndex = frames.length - 1;
        postFrame(0);
    }

    public ImageFrameAnimator(ImageView imageView, int[] frames, int[] frameDurations, boolean oneShot) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameDurations = frameDurations;
        this.lastFrameIndex = frames.length - 1;
        this.oneShot = oneShot;
        // frameDurations needs at least one entry, or reading index 0 throws
        // ArrayIndexOutOfBoundsException.
        imageView.postDelayed(new FrameAdvanceTask(this, 0, (byte) 0), frameDurations[0]);
    }

    public ImageFrameAnimator(ImageView imageView, int[] frames, int[] frameDurations, int fixedDurationMs) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameDurations = frameDurations;
        this.fixedDurationMs = fixedDurationMs;
        this.lastFrameIndex = frames.length - 1;
        postFrameAt(0);
    }

    public final void postFrame(int frameIndex) {
        // Waits fixedDurationMs only when hasFixedDuration is set and the value is positive. With
        // hasFixedDuration true, fixedDurationMs 0 and frameDurationMs 80, the delay is 80.
        imageView.postDelayed(new FrameAdvanceTask(this, frameIndex, (byte) 3), hasFixedDuration && fixedDurationMs > 0 ? fixedDurationMs : frameDurationMs);
    }

    public final void postFrameAt(int frameIndex) {
        // Falls back to frameDurations[frameIndex], so the duration array must be at least as long
        // as any index posted.
        imageView.postDelayed(new FrameAdvanceTask(this, frameIndex, (byte) 2), hasFixedDuration && fixedDurationMs > 0 ? fixedDurationMs : frameDurations[frameIndex]);
    }
}

/*
 * Tracks image downloads for one view against a success threshold. countImageSource counts http
 * image URLs found under "src" or "backgroundImage", and computeThreshold then sets the required
 * number of successes as ratio times that count. Both must happen before downloads report back. As
 * a DownloadListener, it reacts once successes reach the threshold, or once failures make the
 * threshold unreachable. Atomic counters with a synchronized recheck keep concurrent callbacks
 * consistent.
 */
package com.lorradex.bridge2;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

@com.lorradex.meta.Metadata2(data = {0, 1, 976, 124})
public class ImageLoadCounter implements DownloadListener {
    public ExposureCallback decoder;
    public float ratio;
    public ImageLoadCallback callback;
    public Preloader preloader;
    public AtomicInteger startCount = new AtomicInteger();
    public AtomicInteger successCount = new AtomicInteger();
    public AtomicInteger failCount = new AtomicInteger();
    public AtomicInteger imageCount = new AtomicInteger();
    public AtomicInteger successThreshold = new AtomicInteger();

    @Override
    public void onFailed(com.lorradex.view.GestureHost hostView, String errorMessage) {
        // Example: 5 images with a threshold of 4 tolerate one failure; the second failure makes
        // failed 2 > 1 and enters the block.
        int failed = this.failCount.incrementAndGet();
        // Fails only once the success threshold can no longer be reached
        if (failed <= this.imageCount.get() - this.successThreshold.get()) {
            return;
        }
        synchronized (this) {
            if (failed > this.imageCount.get() - this.successThreshold.get() && this.callback != null) {
                EventMessage event = new EventMessage();
                event.setCode(-3);
                event.setMessage("image download fail");
                event.setSource(hostView.resolveSource(hostView));
            }
        }
    }

    @Override
    public void onSuccess(com.lorradex.view.GestureHost hostView, String filePath) {
        // Only the call whose increment lands exactly on the threshold enters; later successes
        // exceed it and fall through.
        if (this.successCount.incrementAndGet() == this.successThreshold.get()) {
            synchronized (this) {
                if (this.successCount.get() == this.successThreshold.get()) {
                    if (this.preloader != null) {
                        this.imageCount.get();
                    }
                    if (this.callback != null) {
                        EventMessage event = new EventMessage();
                        event.setCode(0);
                        event.setSource(hostView.resolveSource(hostView));
                    }
                }
            }
        }
    }

    public boolean isReady() {
        // A threshold of zero means not ready; for example, ratio 0.5 with one image truncates to
        // 0.
        return this.successThreshold.get() > 0;
    }

    public void setCallback(ImageLoadCallback callback) {
        this.callback = callback;
    }

    public void setDecoder(ExposureCallback decoder) {
        this.decoder = decoder;
    }

    @Override
    public void onStart() {
        this.startCount.incrementAndGet();
        if (this.startCount.get() != 1) {
            return;
        }
        synchronized (this) {
            this.startCount.get();
        }
    }

    public int computeThreshold() {
        // The cast truncates: ratio 0.8 with 6 images gives 4.8, so the threshold is 4.
        int threshold = (int) (this.ratio * this.imageCount.get());
        this.successThreshold.set(threshold);
        return threshold;
    }

    public void countImageSource(String key, String url) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
            return;
        }
        // The "http" prefix also admits "https" URLs; local paths and other attributes are not
        // counted.
        if ((!TextUtils.equals(key, "src") && !TextUtils.equals(key, "backgroundImage")) || !url.startsWith("http")) {
            return;
        }
        this.imageCount.incrementAndGet();
    }
}

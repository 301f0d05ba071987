/*
 * Reads a JSON config to decide whether to probe an ad WebView, then draws the WebView's parent at
 * 60% scale on the calling thread and passes the bitmap to a background task. That task shrinks
 * the bitmap to 40%, counts opaque white pixels, and sends the ad's url, id and cid to
 * ErrorReporter when more than 95% of them are white.
 */
package com.lorradex.webview;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.task.NamedTask;
import com.lorradex.thread.ThreadUtils;
import com.lorradex.image2.ErrorReporter;
import com.lorradex.model2.AdData;
import com.lorradex.sampling.RateSampler;
import com.lorradex.meta.Metadata2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Draws the parent of a hardware-accelerated WebView into a bitmap and reports
 * the ad when more than 95% of the scaled-down snapshot is white.
 */
@Metadata2(version = {0, 1, 687, 17})
public class WebViewAdProbe {
    public JSONObject payload;


    public WebViewAdProbe() {
    }

    @Override
    public String toString() {
        if (this.payload == null) {
            return "";
        }
        return payload.toString();
    }

    public boolean isEnabled() {
        if (this.payload == null) return false;
        // optInt yields 0 for a missing or non-numeric type, so the probe stays off unless type is
        // positive. Only then is the sampling rate consulted.
        int type = payload.optInt("type");
        if (type <= 0) {
            return false;
        }
        float rate = (float) payload.optDouble("rate");
        boolean sample = RateSampler.sample(rate, false);
        return sample;
    }

    public static WebViewAdProbe fromJson(String json) {
        // Null or empty text and text that fails to parse both give null, not a disabled probe.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException x) {
        }
        return null;
    }

    public static WebViewAdProbe fromJson(JSONObject payload) {
        WebViewAdProbe obj = new WebViewAdProbe();
        obj.payload = payload;
        return obj;
    }

    public void checkWebView(WebView wv, final AdData adData) {
        if (!isEnabled() || wv == null) {
            return;
        }
        try {
            System.currentTimeMillis();
            // Runs only on API 28 or higher, and only for a WebView on a hardware layer; every
            // other case returns without drawing.
            if (Build.VERSION.SDK_INT >= 28) {
                if (wv.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    return;
                }
                View view = (View) wv.getParent();
                if (view != null) {
                    // The parent is drawn, not the WebView itself. Sizes are truncated after
                    // scaling, so a 1080×1920 parent gives a 648×1152 bitmap, and the matching
                    // canvas scale below makes the whole parent fit into it.
                    final int w = (int) (view.getMeasuredWidth() * 0.6);
                    final int h = (int) (view.getMeasuredHeight() * 0.6);

                    Context appContext = AdSdkContext.getContext();
                    if (!hasMemoryFor(appContext, w, h)) {
                        return;
                    }
                    final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.scale(0.6f, 0.6f);
                    view.draw(canvas);
                    System.currentTimeMillis();
                    // From here the submitted task owns the bitmap and recycles it in finally,
                    // unless reportIfBlank has already done so.
                    ThreadUtils.submitTask(new NamedTask("") {
                        @Override
                        public void run() {
                            try {
                                System.currentTimeMillis();
                                runCheck(WebViewAdProbe.this, bitmap, adData);
                                System.currentTimeMillis();
                            } catch (Throwable e) {
                                e.getMessage();
                            } finally {
                                try {
                                    if (!bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                } catch (Throwable e) {
                                }
                            }
                        }
                    });

                }

            }

        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void runCheck(WebViewAdProbe probe, Bitmap bitmap, final AdData adData) throws JSONException {
        probe.reportIfBlank(bitmap, adData);
    }

    private void reportIfBlank(Bitmap bitmap, final AdData adData) throws JSONException {
        Matrix matrix = new Matrix();
        matrix.setScale(0.4f, 0.4f);
        // A filtered 0.4 scale turns the 648×1152 snapshot into about 259×461, roughly 119,399
        // pixels to scan. The source bitmap is recycled as soon as the copy exists.
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try {
            bitmap.recycle();
        } catch (Throwable e) {
            e.getMessage();
        }

        int totalPixels = bmp.getWidth() * bmp.getHeight();
        float white = 0f;

        for (int i = 0; i < bmp.getWidth(); i++) {
            for (int j = 0; j < bmp.getHeight(); j++) {
                // getPixel returns packed ARGB, and -1 is 0xFFFFFFFF, fully opaque white, so
                // near-white pixels are not counted.
                if (bmp.getPixel(i, j) == -1) {
                    white++;
                }
            }
        }
        white = white / (float) totalPixels;
        white = white * 100;
        try {
            bmp.recycle();
        } catch (Throwable e) {
            e.getMessage();
        }
        // With 119,399 pixels, at least 113,430 must be white to pass the threshold. Without
        // adData, an empty object is still reported.
        if (white > 95) {
            JSONObject extend = new JSONObject();
            if (adData != null) {
                extend.put("url", adData.getUrl());
                extend.put("ad_id", adData.getAdId());
                extend.put("cid", adData.getCid());
            }

            ErrorReporter.getInstance().report(extend);
        }
    }


    public boolean hasMemoryFor(Context ctx, int required_w, int required_h) {
        try {

            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            if (mi.lowMemory) {
                return false;
            }
            // Cost assumes 2 bytes per pixel, as in RGB_565. The budget is the largest of 2% of
            // total memory, 50 MiB and twice the cost, and available memory must strictly exceed
            // it. For 648×1152 the cost is 1,492,992 bytes, so a 4 GiB device needs more than
            // about 85.9 MB free. Low memory or any exception fails the check.
            final int cost = required_w * required_h * 2;
            long budget = Math.max((long) (mi.totalMem * 0.02), 50 * 1024 * 1024);
            budget = Math.max(budget, (long) (cost * 2f));
            if (mi.availMem > budget) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}

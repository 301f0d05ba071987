/*
 * Grabs a single video frame at a given second as a Bitmap, from a local path or an http URL, and
 * hands it to a callback. extractFrame calls decodeFrame directly on the calling thread. When the
 * task runs as a background task, doInBackground does the same decode and onPostExecute passes the
 * bitmap to the callback.
 */
package com.lorradex.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

@com.lorradex.meta.Metadata2(value = {0, 1, 123, 32})
public final class VideoThumbnails {

    public static void extractFrame(long seconds, String source, ThumbnailCallback thumbnailCallback) {
        FrameTask frameTask = new FrameTask(thumbnailCallback, seconds);
        frameTask.decodeFrame(source);
    }

    public interface ThumbnailCallback {

        void onFrame(Bitmap bitmap);
    }

    @com.lorradex.meta.Metadata2(value = {0, 1, 123, 220})
    public static class FrameTask extends com.lorradex.tasks.BackgroundTask {

        public ThumbnailCallback callback;
        public long timeSeconds;

        public FrameTask(ThumbnailCallback callback, long seconds) {
            this.callback = callback;
            this.timeSeconds = seconds;
        }

        @Override
        public Object doInBackground(Object[] params) {
            return decodeFrame((String[]) params);
        }

        public Bitmap decodeFrame(String... params) {
            Bitmap bitmap = null;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                String source = params[0];
                // Sources starting with "http" use the overload that takes a header map (empty
                // here), which network sources need; anything else is treated as a local path.
                if (source.startsWith("http")) {
                    mmr.setDataSource(source, new HashMap<>());
                } else {
                    mmr.setDataSource(source);
                }

                // getFrameAtTime takes microseconds, so 3 seconds becomes 3,000,000;
                // OPTION_CLOSEST picks the nearest frame rather than only a sync frame.
                bitmap = mmr.getFrameAtTime(timeSeconds * 1000000, MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (Throwable ex) {
                // Any failure is logged and null is returned, and release still runs in the
                // finally block with its own errors ignored.
                com.lorradex.logging.Logger.error("MediaUtils", "MediaUtils doInBackground : ", ex);
            } finally {
                try {
                    mmr.release();
                } catch (Throwable ignored) {
                }
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Object result) {
            notifyResult((Bitmap) result);
        }

        public void notifyResult(Bitmap bitmap) {
            // The superclass hook runs before the callback, and a null bitmap from a failed decode
            // is still passed on.
            super.onPostExecute(bitmap);
            if (callback != null) {
                callback.onFrame(bitmap);
            }
        }
    }
}

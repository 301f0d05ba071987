/*
 * Receives the decoded bitmap from Fresco, writes it as a PNG to the activity's imageFile and
 * posts a FileFetchEvent on the default EventBus. The event carries that file on success and null
 * when decoding or writing fails. The subscriber runs on the executor it was subscribed with, so
 * the file write stays off the caller's thread.
 */
package com.velvoto.crucio.ui.others;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.velvoto.crucio.events.FileFetchEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;

final class ImageSaveCallback extends BaseBitmapDataSubscriber {
    final LargeImageViewActivity activity;

    ImageSaveCallback(LargeImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onNewResultImpl(Bitmap bitmap) {
        // A null bitmap posts a null file, so the viewer shows the error.
        FileFetchEvent event = new FileFetchEvent(bitmap != null ? saveBitmap(bitmap) : null);
        EventBus.getDefault().d(event);
    }

    @Override
    protected final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        FileFetchEvent event = new FileFetchEvent(null);
        EventBus.getDefault().d(event);
    }

    /**
     * Returns imageFile only if compress, flush and close all finish without an exception. Any
     * exception is printed and null is returned, and the finally block closes the stream quietly
     * either way.
     */
    private File saveBitmap(Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(activity.imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 95, out);
            out.flush();
            out.close();
            return activity.imageFile;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            li.etc.skycommons.io.FileUtil.closeQuietly(out);
        }
        return null;
    }
}

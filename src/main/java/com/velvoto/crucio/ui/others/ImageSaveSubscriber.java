/*
 * Takes a decoded Bitmap from the image pipeline base class, writes it as a PNG into a new file
 * named from the current time, and asks the media scanner to index that file. It reports the
 * outcome as an ImageSaveEvent. Every path sends exactly one event per callback: true only after a
 * completed save, and false for a null bitmap, a null file, any exception while writing, or the
 * failure callback e.
 */
package com.velvoto.crucio.ui.others;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.velvoto.crucio.App;
import com.velvoto.crucio.events.ImageSaveEvent;
import com.velvoto.crucio.tools.ImageFileUtils;

import li.etc.skycommons.io.IoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ImageSaveSubscriber extends com.facebook.imagepipeline.f.b {
    final PhotoViewActivity activity;

    ImageSaveSubscriber(PhotoViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void a(Bitmap bitmap) {
        if (bitmap != null) {
            if (saveBitmap(bitmap)) {
                org.greenrobot.eventbus.c.a().d(new ImageSaveEvent(true));
                return;
            }
        }
        org.greenrobot.eventbus.c.a().d(new ImageSaveEvent(false));
    }

    @Override
    protected void e(com.facebook.b.c<com.facebook.common.references.a<com.facebook.imagepipeline.h.b>> dataSource) {
        org.greenrobot.eventbus.c.a().d(new ImageSaveEvent(false));
    }

    /**
     * Returns true only after the bytes are written, flushed and closed and the scan is requested.
     * The finally block releases the stream on every path, including when createImageFile or
     * compress throws.
     */
    private static boolean saveBitmap(Bitmap source) {
        boolean b = false;
        FileOutputStream out = null;
        try {
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File picFile = ImageFileUtils.createImageFile(App.getContext(), timestamp);
            if (picFile != null) {
                out = new FileOutputStream(picFile);
                source.compress(Bitmap.CompressFormat.PNG, 95, out);
                out.flush();
                out.close();
                MediaScannerConnection.scanFile(App.getContext(), new String[]{picFile.getAbsolutePath()}, null, null);
                b = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(out);
        }
        return b;
    }
}

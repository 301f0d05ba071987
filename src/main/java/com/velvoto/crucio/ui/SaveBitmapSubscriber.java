/*
 * Fresco bitmap subscriber behind the photo viewer's save button. It writes the decoded bitmap as
 * a PNG into a folder named after the app under the public Pictures directory and asks the media
 * scanner to index the file. It reports the outcome by handing an ImageSaveEvent with true or
 * false to EventBus.
 */
package com.velvoto.crucio.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import androidx.core.content.ContextCompat;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.event.ImageSaveEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import li.etc.util.io.IoUtil;

import org.greenrobot.eventbus.EventBus;

final class SaveBitmapSubscriber extends BaseBitmapDataSubscriber {
    final PhotoViewActivity activity;

    SaveBitmapSubscriber(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // A null bitmap and a failed write both report false.
        if (bitmap != null && saveBitmap(bitmap)) {
            ImageSaveEvent event = new ImageSaveEvent(true);
            EventBus.a().c(event);
        } else {
            ImageSaveEvent event = new ImageSaveEvent(false);
            EventBus.a().c(event);
        }
    }

    @Override
    protected void e(DataSource<CloseableReference<CloseableImage>> dataSource) {
        ImageSaveEvent event = new ImageSaveEvent(false);
        EventBus.a().c(event);
    }

    private static boolean saveBitmap(Bitmap bitmap) {
        FileOutputStream fos = null;

        try {
            File imageDirectory = null;
            // Saving needs mounted external storage and WRITE_EXTERNAL_STORAGE granted. Without
            // either, imageDirectory stays null and the method returns false with nothing written.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                imageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            }
            if (imageDirectory == null) {
                return false;
            }

            // If the folder cannot be created, opening the stream throws and the catch returns
            // false.
            File appDir = new File(imageDirectory, App.getContext().getString(R.string.app_name));
            //noinspection ResultOfMethodCallIgnored
            appDir.mkdirs();

            // The name has one-second resolution, so two saves within the same second get the same
            // path and the second FileOutputStream replaces the earlier file.
            File f = new File(
                    appDir, String.format("storyapp_%s.png",
                    new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())
            ));
            fos = new FileOutputStream(f);
            // PNG is lossless, so the quality argument 95 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 95, fos);
            fos.flush();
            fos.close();

            // 通知 Gallery 更新图片
            MediaScannerConnection.scanFile(App.getContext(), new String[]{f.getAbsolutePath()}, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtil.closeQuietly(fos);
        }
    }
}

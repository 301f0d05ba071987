/*
 * Saves a downloaded image into the shared image collection when a download callback succeeds, and
 * reports the outcome by toast. Only a file URI is copied; any other URI, an exception while
 * copying, or a download failure each end in a failure toast, and start and progress events are
 * ignored.
 */
package com.velvoto.crucio.feature.story.dialog_comment2;

import android.net.Uri;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import unnamed.AppFileDirs;
import unnamed.DataCallback;
import unnamed.DecodedImageResult;
import unnamed.ToastUtils;
import unnamed.ResourceUriHelper;

public final class ImageSaveCallback implements DataCallback {
    /**
     * The URI given at construction; its string form, not the downloaded path, becomes the stored
     * image's display name.
     */
    public final Uri uri;

    public ImageSaveCallback(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onProgress(int progress) {

    }

    @Override
    public final void onSuccess(Uri uri, DecodedImageResult decodedImageResult) {
        // Only a local file can be opened as a FileInputStream below, so any other scheme gets the
        // unsupported-type toast instead.
        if (ResourceUriHelper.isFileUri(uri)) {
            try {
                String path = uri.getPath();
                if (path == null) {
                    // A file URI with no path ends in the catch below and shows the generic
                    // failure toast.
                    throw new IllegalArgumentException("Required value was null.");
                }

                String displayName = this.uri.toString();

                // Copy the downloaded file into the shared image collection
                android.content.ContentValues insertUri = AppFileDirs.MediaContent.INSTANCE.createImageValues(displayName);
                File file = new File(path);
                FileInputStream inputStream = new FileInputStream(file);
                AppFileDirs.MediaContent.INSTANCE.insertImage(insertUri, inputStream);

                ToastUtils.showToast(App.getContext().getString(R.string.save_image_success_format, App.getContext().getString(R.string.app_name)));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToastFromResource(R.string.save_image_failure);
            }
        } else {
            ToastUtils.showToastFromResource(R.string.save_image_failure_unsupported);
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        ToastUtils.showToastFromResource(R.string.save_image_failure);
    }
}

/*
 * Copies a decoded dialogue image into the media store and reports the outcome by toast. Only
 * onSuccess and onFailure act, while start and progress are ignored. The uri given at construction
 * supplies the values for the new image entry. The uri passed to onSuccess names the local file
 * whose bytes are copied.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment;

import android.net.Uri;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import java.io.File;
import java.io.FileInputStream;

import unnamed.AppFileDirs;
import unnamed.DataCallback;
import unnamed.DecodedImageResult;
import unnamed.ToastUtils;
import unnamed.ResourceUriHelper;

public final class DialogueImageSaveCallback implements DataCallback {

    public final Uri uri;

    public DialogueImageSaveCallback(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void onStart() {}

    @Override
    public void onProgress(int i) {}

    @Override
    public void onSuccess(Uri uri, DecodedImageResult decodedImageResult) {
        // Only file uris are read from disk. Any other scheme gets the unsupported toast, and no
        // copy is tried.
        if (ResourceUriHelper.isFileUri(uri)) {
            try {
                String path = uri.getPath();
                // A file uri without a path throws inside the try, so it ends in the generic
                // failure toast.
                if (path == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                String uriString = this.uri.toString();
                AppFileDirs.MediaContent.INSTANCE.insertImage(AppFileDirs.MediaContent.INSTANCE.createImageValues(uriString), new FileInputStream(new File(path)));
                ToastUtils.showToast(App.getContext().getString(R.string.save_image_success_format, App.getContext().getString(R.string.app_name)));
                return;
            } catch (Exception e) {
                // Opening the file or inserting the image can fail here, and both show the same
                // failure toast.
                e.printStackTrace();
                ToastUtils.showToastFromResource(R.string.save_image_failure);
                return;
            }
        }
        ToastUtils.showToastFromResource(R.string.save_image_failure_unsupported);
    }

    @Override
    public void onFailure(Throwable th) {
        ToastUtils.showToastFromResource(R.string.save_image_failure);
    }
}

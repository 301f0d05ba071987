/*
 * Decides whether the save button shows, saves the network image into the device gallery, and
 * opens a full-screen viewer, working between PhotoCommentView and PhotoCommentRepository.
 * galleryValues is built once from the image uri and serves both the existence check and the
 * insert, so both refer to the same gallery entry. A save first needs storage permission, then
 * loads the image through a lazily made ImageLoader. Its callback, SaveImageListener, copies the
 * downloaded local file into the gallery and shows a toast. release closes that loader's data
 * source.
 */
package com.velvoto.crucio.ui.story.dialogcomment.photo

import android.content.ContentValues
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.facebook.imageformat.ImageFormat
import com.facebook.imagepipeline.request.ImageRequest
import com.qq.e.R
import com.velvoto.crucio.App
import com.velvoto.crucio.feature.others.LargePhotoActivity
import app.imageloader.ImageLoader
import app.imageloader.LoaderCallback
import me.relex.largeimage.LargeImageInfo
import app.storage.Permissions
import app.media.ImageInfo
import com.facebook.common.util.UriUtil
import app.permission.Storage
import unnamed.Toaster
import app.util2.PermissionUtils
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog

class PhotoCommentPresenter(private val view: PhotoCommentView, private val repository: PhotoCommentRepository) {
    val galleryValues: ContentValues = Storage.MediaContent.createImageValues(repository.imageUri.toString())
    /**
     * Made without synchronization on the first access to saver, so that first access should come
     * from a single thread.
     */
    private val saverLazy = lazy(LazyThreadSafetyMode.NONE) { ImageLoader() }

    fun updateSaveButton() {
        val imageRequest = ImageRequest.fromUri(repository.imageUri)

        var boolean = false
        // The button shows only when a request can be built, its source is a network uri (type 0), and the image is not
        // already in the gallery.
        if (imageRequest != null && imageRequest.sourceUriType == 0 && !Storage.MediaContent.checkExists(galleryValues)) {
            boolean = true
        }

        view.setSaveButtonVisible(boolean)
    }

    fun saveImage(fragment: Fragment) {
        val activity = view.requireActivity()
        // Without permission the dialog is shown and nothing loads; the fragment's result listener
        // then clicks the save button, which calls this method again.
        if (!PermissionUtils.hasPermissions(activity, *Permissions.storagePermissions)) {
            StorageWritePermissionDialog.showInFragment(fragment)
            return
        }

        // Built fresh from imageUri; a null request means no load starts and no toast appears.
        val imageRequest = ImageRequest.fromUri(repository.imageUri)
        if (imageRequest != null) {
            saver.load(view.requireActivity(), imageRequest, SaveImageListener())
        }
    }

    fun openLargeImage(v: View) {
        val builder = LargeImageInfo.Builder()
        builder.setUri(repository.imageUri)
        builder.setSize(repository.image.width, repository.image.height)

        // Detects tall images: 500 by 1500 gives 3.0 > 2.5 with width 500 > 400, so no thumbnail
        // or transition view is set, while 300 by 1500 fails the width test and keeps both.
        val isWideImage = repository.image.height.toFloat() / repository.image.width > 2.5f && repository.image.width > 400
        if (!isWideImage) {
            builder.setThumbnailUri(repository.displayUri)
            builder.setTransitionView(v)
        }

        LargePhotoActivity.start(view.requireActivity(), builder.build())
    }

    fun bindImage() {
        // showImage runs first and sets up imageView and the photo click listener, then loadImage
        // fills binding.photo from the display uri.
        view.showImage(ImageInfo(repository.image.uuid, repository.image.width, repository.image.height))
        view.loadImage(repository.displayUri)
    }

    fun release() {
        saver.closeDataSource()
    }

    private val saver: ImageLoader by saverLazy

    private inner class SaveImageListener : LoaderCallback {
        override fun onSuccess(uri: Uri, imageFormat: ImageFormat) {
            // Only a local file result can be copied; any other uri shows a separate message and
            // inserts nothing.
            if (UriUtil.isLocalFileUri(uri)) {
                try {
                    // A missing path throws here and lands in the catch below, giving the same
                    // message as a failed insert.
                    val path = uri.path ?: throw IllegalArgumentException("Required value was null.")
                    val inputStream: InputStream = FileInputStream(File(path))
                    Storage.MediaContent.insertImage(galleryValues, inputStream)
                    Toaster.showMessage(App.getContext().getString(2131887965, App.getContext().getString(R.string.app_name)))
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toaster.showMessage(App.getContext().getString(2131887963))
                }
            } else {
                Toaster.showMessage(App.getContext().getString(2131887964))
            }
        }

        /**
         * A failed load shows the same message as a failed insert.
         */
        override fun onFailure(error: Throwable) {
            Toaster.showMessage(App.getContext().getString(2131887963))
        }
    }
}

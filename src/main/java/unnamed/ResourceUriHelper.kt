package unnamed

import android.net.Uri
import androidx.annotation.DrawableRes
import com.facebook.common.util.UriUtil
import com.velvoto.crucio.App
import java.io.File

/**
 * Uri helpers for images: local resources as image uris, and the kind of a given uri.
 */
object ResourceUriHelper {
    /** The image uri ("res:///id") of a drawable resource in this app. */
    @JvmStatic
    fun fromResId(@DrawableRes resId: Int): Uri = UriUtil.getUriForResourceId(resId)

    /** A "file" uri, which points at a file on this device. */
    @JvmStatic
    fun isFileUri(uri: Uri?): Boolean = UriUtil.isLocalFileUri(uri)

    /** A "content" uri served by a content provider on this device. */
    @JvmStatic
    fun isLocalContentUri(uri: Uri?): Boolean = UriUtil.isLocalContentUri(uri)

    /**
     * Whether the resource behind a local uri is still there: a "file" uri's file exists, a
     * "content" uri still opens. Other schemes are not local and count as present.
     */
    @JvmStatic
    fun exists(uri: Uri?): Boolean {
        if (uri == null) return false
        if (isFileUri(uri)) {
            return uri.path?.let { File(it).exists() } ?: false
        }
        if (isLocalContentUri(uri)) {
            return try {
                App.getContext().contentResolver.openFileDescriptor(uri, "r")?.use { true } ?: false
            } catch (e: Exception) {
                false
            }
        }
        return true
    }
}

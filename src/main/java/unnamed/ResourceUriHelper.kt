package unnamed

import android.net.Uri
import androidx.annotation.DrawableRes
import com.facebook.common.util.UriUtil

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
}

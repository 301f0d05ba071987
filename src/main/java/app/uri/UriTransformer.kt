/*
 * Maps a Uri to another Uri, given an optional caller context.
 */
package app.uri

import android.net.Uri

interface UriTransformer {
    fun transform(uri: Uri, callerContext: Any?): Uri
}

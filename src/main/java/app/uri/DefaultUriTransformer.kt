/*
 * Identity transformer: returns the given Uri unchanged and ignores the caller context.
 */
package app.uri

import android.net.Uri

object DefaultUriTransformer : UriTransformer {
    override fun transform(uri: Uri, callerContext: Any?): Uri {
        return uri
    }
}

package com.velvoto.crucio.feature.splash

import android.net.Uri
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Shows the cached splash image; the caller (the splash fragment) is passed on as Fresco's caller context.
 */
internal fun SimpleDraweeView.loadImage(uri: Uri, callerContext: Any?) {
    setImageURI(uri, callerContext)
}

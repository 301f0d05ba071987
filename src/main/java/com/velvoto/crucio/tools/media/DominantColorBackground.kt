package com.velvoto.crucio.tools.media

import com.facebook.drawee.view.GenericDraweeView
import unnamed.DimenUtils

/**
 * Paints a cover's dominant colour (bare hex as the API sends it, e.g. "ffc00d") behind the image
 * while it loads; a null or empty colour leaves the view as it is. See DimenUtils.setHexColorBackground.
 */
fun GenericDraweeView.setDominantColorBackground(coverDominantColor: String?) =
    DimenUtils.setHexColorBackground(this, coverDominantColor)

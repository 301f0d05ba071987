package imagesize

import unnamed.DimenUtils
import unnamed.UiHelper

/** Display size of a dialog image in the reader, and the width to request for it. */
object ImageSizeCalculator {
    /**
     * The image's (width, height) fitted to the reader's 340dp image box, the box the feature reader's
     * image holders fit dialog images to.
     */
    @JvmStatic
    fun calcCoverSize(width: Int, height: Int): IntArray =
        UiHelper.computeFitSize(width, height, DimenUtils.dpToPx(340))

    /** The width to request: the displayed width, never wider than the image itself. */
    @JvmStatic
    fun minDimension(imageWidth: Int, displayWidth: Int): Int = minOf(imageWidth, displayWidth)
}

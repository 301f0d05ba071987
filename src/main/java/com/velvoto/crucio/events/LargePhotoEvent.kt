package com.velvoto.crucio.events

import li.etc.widget.largedraweeview.LargeDraweeInfo

/**
 * Posted on the event bus to show the image described by [info] full screen.
 */
data class LargePhotoEvent(@JvmField val info: LargeDraweeInfo)

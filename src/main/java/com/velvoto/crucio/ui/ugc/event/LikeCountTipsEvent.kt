package com.velvoto.crucio.ui.ugc.event

import android.view.View

/** Posted on the event bus to show the like-count tip next to [anchorView]. */
data class LikeCountTipsEvent(val anchorView: View)

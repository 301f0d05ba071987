package com.velvoto.crucio.ui.ugc.event

import android.view.View

/** Posted on the event bus to show the click-count tip next to [anchorView]. */
data class ClickCountTipsEvent(val anchorView: View)

package com.velvoto.crucio.ui.ugc.event

import android.view.View

/** Posted on the event bus to show the lock tip [text] next to [anchorView]. */
data class UgcDetailLockTipsEvent(val anchorView: View, val text: String)

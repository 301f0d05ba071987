package com.velvoto.crucio.ui.ugc.event

import android.view.View
import app.model.ugc.UgcStory

/** Posted on the event bus when the menu of a chapter row is tapped: [anchorView] anchors the menu of [ugcStoryBean]. */
data class UgcStoryMenuEvent(val anchorView: View, val ugcStoryBean: UgcStory)

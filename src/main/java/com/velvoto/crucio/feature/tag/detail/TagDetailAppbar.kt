package com.velvoto.crucio.feature.tag.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import unnamed.TagDetailContract

/**
 * The tag detail header shown in the app bar's compose slot: the tag's name, fading out as the
 * app bar collapses. Nothing shows until the screen has its tag info.
 */
class TagDetailAppbar(private val hasTagInfo: () -> Boolean) {
    /** 0 expanded .. 1 collapsed to the toolbar. */
    private var collapseFraction by mutableFloatStateOf(0f)

    /**
     * The header is gone once the app bar has scrolled by its range less the toolbar and the
     * margin kept above it.
     */
    fun setOffset(verticalOffset: Int, toolbarHeight: Int, offsetMargin: Int, totalScrollRange: Int) {
        val range = (totalScrollRange - toolbarHeight - offsetMargin).coerceAtLeast(1)
        collapseFraction = (abs(verticalOffset).toFloat() / range).coerceIn(0f, 1f)
    }

    @Composable
    operator fun invoke(provider: TagDetailContract) {
        if (!hasTagInfo()) {
            return
        }
        val tagInfo = provider.getTagInfo() ?: return
        val fraction = collapseFraction
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .graphicsLayer { alpha = 1f - fraction }
        ) {
            Text(text = tagInfo.currentTagName, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/*
 * Derives a background color from the current image uuid. Each new non-null uuid triggers a lookup
 * of an average color on IO, which is then muted and darkened. The result is exposed as a
 * StateFlow that starts at null.
 */
package com.velvoto.crucio.feature.role.rank

import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.instances.ImageColorHueStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class RoleUserLeaderBoardRankViewModel : ViewModel() {
    val uuidFlow = MutableStateFlow<String?>(null)

    val backgroundColorAverageHue = uuidFlow
        .filterNotNull()
        .distinctUntilChanged()
        .transformLatest { imageUuid ->
            emitAll(flow {
                // A failed lookup falls back to a fixed color, so a value is still emitted.
                val hue = ImageColorHueStore.fetchColorAverageHue(imageUuid) ?: -15395563
                // Desaturate and darken the average color for use as a background
                val hls = FloatArray(3).apply { ColorUtils.colorToHSL(hue, this) }.apply {
                    // Saturation is capped at 0.3 and lightness mapped into 0.12..0.22; for
                    // example, lightness 0.5 becomes 0.12 + 0.05 = 0.17.
                    this[1] = (this[1]).coerceIn(0f, 0.3f)
                    this[2] = 0.12f + this[2] * 0.1f
                }
                emit(ColorUtils.HSLToColor(hls))
            }.flowOn(Dispatchers.IO))
        }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
}

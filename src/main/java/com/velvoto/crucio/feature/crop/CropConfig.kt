/*
 * Parcelable crop settings; a minWidth of 0 skips the minimum-width check when saving.
 */
package com.velvoto.crucio.feature.crop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CropConfig(
    val aspectRatioX: Int = 0,
    val aspectRatioY: Int = 0,
    val maxWidth: Int = 0,
    val minWidth: Int = 0,
    val outputPath: String? = null
) : Parcelable

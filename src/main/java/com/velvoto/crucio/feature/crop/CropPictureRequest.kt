/*
 * Pairs the source image Uri with its crop settings as CropPicture's input.
 */
package com.velvoto.crucio.feature.crop

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CropPictureRequest(val uri: Uri, val config: CropConfig) : Parcelable

/*
 * Upload-grid rows keyed by string: each image's own key, or one fixed key for the add tile.
 */
package com.velvoto.crucio.base.tools.uploadimage

sealed class UploadImageItem(
    val key: String
) {
    data class Item(val image: UploadImageBean) : UploadImageItem(image.key)
    data object Add : UploadImageItem("internal_add")
}

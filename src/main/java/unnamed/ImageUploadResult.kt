package unnamed

import kotlinx.serialization.json.JsonElement

/**
 * 图片上传结果数据类
 */
data class ImageUploadResult(
    val success: Boolean,
    val jsData: JsonElement?,
    val imageUuid: String? = null
) : ShareContent

package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 打开新创建的短故事页面选项。
 *
 * @property gotoDetailWhenFinished 设置短故事发布完成后是否转跳到详情页面。
 * @property ugcCollectionId 设置当前 UGC 新故事的所属合集 ID。
 */
@Serializable
@SerialName("com.velvoto.crucio.base.jsbridge.data.JsNewStoryBean")
data class JsNewStoryBean(
    val gotoDetailWhenFinished: Boolean = false,
    val ugcCollectionId: String = ""
)

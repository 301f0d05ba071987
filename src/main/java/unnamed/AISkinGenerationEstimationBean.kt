/*
 * Deserializes two wait times in milliseconds, regular and SVIP, for a draft sketch; absent JSON
 * keys fall back to 0.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_skin.AISkinGenerationEstimationBean")
data class AISkinGenerationEstimationBean(
  // 普通绘画状态下的等待
  @SerialName("draft_elapsed_ms")
  val draftSketchElapsedMs: Long = 0,

  // 普通绘画状态下的VIP等待
  @SerialName("draft_for_svip_elapsed_ms")
  val draftSketchForSvipElapsedMs: Long = 0
)

/*
 * Builds a lookup from each frame index to the earlier frame whose image should be shown, so
 * playback is thinned to a clamped rate by holding one image over several frames. mapFrames
 * derives a sampling interval from the duration, which toSeconds converts to seconds, and the
 * clamped fps.
 */
package app.animation

import kotlin.ranges.coerceAtLeast

/**
 * 帧映射器，用于计算每帧应该显示什么内容
 */
class FrameMapper(
    /** 最大帧率 */
    private val maxFps: Int
) {

    /**
     * 映射Bitmap图片列表
     *
     * [key, value], key是从0-{帧总数}，value是映射后的图片index，index小于等于key
     *
     * @param durationMs 动画总时长（ms）
     * @param frameCount 总帧数
     * @param targetFps 原本的fps（不会超过[maxFps]），但可能因为重采样导致平均帧率会低于targetFps
     *
     * @return 帧映射列表
     */
    fun mapFrames(durationMs: Int, frameCount: Int, targetFps: Int): Map<Int, Int> {
        // 重采样后的总帧数
        val durationSeconds = toSeconds(durationMs)
        // Example: 1000 ms, 60 frames and fps 20 (maxFps 30) give 20 target frames and an interval
        // of 60 / 20 = 3, so frames 0–2 map to 0 and frames 3–5 map to 3.
        val targetFrameCount = (targetFps.coerceAtLeast(1).coerceAtMost(maxFps) * durationSeconds).coerceAtLeast(0f)

        // 采样间隔（每隔多少帧取一张新图片）
        val totalFrameCount = frameCount.toFloat() / targetFrameCount.coerceAtMost(frameCount.toFloat())

        // 映射begin
        var lastBitmapIndex = 0

        // 生成映射图片index
        return (0 until frameCount).associateWith { frame ->
            val newFrameIndex = (frame % totalFrameCount).toInt()
            // Any remainder below 1 starts a new image, so for an interval of 2.5 both frame 3
            // (remainder 0.5) and frame 5 start new images; with a zero duration the interval is
            // infinite and every frame maps to 0.
            if (newFrameIndex == 0) {
                lastBitmapIndex = frame
            }
            lastBitmapIndex
        }
    }

    private fun toSeconds(durationMs: Int): Float {
        return durationMs / 1000f
    }
}

/*
 * Wraps the fragment's data reload as a no-argument function value, so it can be passed wherever a
 * plain callback is expected.
 */
package com.velvoto.crucio.feature.moment.publish.story.recommend

internal class FetchDataTask(
    private val fragment: MomentEditorStoryRecommendFragment,
    private val type: Byte
) : () -> Unit {
    override fun invoke() {
        // Both variants trigger the same reload.
        when (type) {
            0.toByte() -> fragment.fetchData()
            else -> fragment.fetchData()
        }
    }
}

/*
 * Calls the view model's flushReadLogAt with the index fixed at construction.
 */
package com.velvoto.crucio.feature.story3.green_mode

class FlushReadLogJob(
    private val model: Story3GreenReaderViewModel,
    private val index: Int
) {
    suspend fun run() {
        model.flushReadLogAt(index)
    }
}

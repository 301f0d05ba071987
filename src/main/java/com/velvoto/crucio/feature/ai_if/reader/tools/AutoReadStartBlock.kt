/*
 * Wraps the processor's processDialog call as a suspendable block.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

internal class AutoReadStartBlock(
    private val processor: AIIFAutoReadProcessor
) {
    suspend operator fun invoke() {
        processor.processDialog()
    }
}

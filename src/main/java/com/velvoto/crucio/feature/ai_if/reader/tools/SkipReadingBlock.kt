/*
 * Marks the current reading dialog completed, passing skip as true.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

internal class SkipReadingBlock(
    private val processor: AIIFAutoReadProcessor
) {
    suspend operator fun invoke() {
        processor.readingDialogCompleted(skip = true)
    }
}

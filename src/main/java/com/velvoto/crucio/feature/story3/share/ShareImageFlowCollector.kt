package com.velvoto.crucio.feature.story3.share

import kotlinx.coroutines.flow.FlowCollector

import unnamed.ColorTheme3 as ColorTheme
import unnamed.ReaderBlock

// Maps each color theme to the dialogue block shown in the share image.
class ShareImageFlowCollector(private val collector: FlowCollector<ReaderBlock.Dialogue>, private val model: Story3DialogueShareImageViewModel) : FlowCollector<ColorTheme> {
    override suspend fun emit(value: ColorTheme) {
        // Each emitted theme rebuilds the same dialogue with that theme's bubble style and the
        // configured interaction type.
        val dialogueModel = ReaderBlock.Dialogue(model.dialogueModel, value.bubbleStyle, value, model.storyComposite.story.interactionType, false)

        collector.emit(dialogueModel)
    }
}

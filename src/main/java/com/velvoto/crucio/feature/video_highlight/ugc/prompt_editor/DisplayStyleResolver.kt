/*
 * Chooses which style to display: the current selection if set, otherwise the style matching the
 * draft's style uuid, otherwise the first default style.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

internal suspend fun VideoHighlightUgcPromptEditorViewModel.resolveDisplayStyle(
    current: PromptItem?,
    promptState: PromptState?,
    draftItem: DraftItem?
): PromptItem? {
    if (current != null) return current
    val defaultStyle = PromptItem.getDefaultStyles().first()
    if (promptState == null) return defaultStyle
    // Default styles are searched before the state's available styles, so when a uuid appears in
    // both, the default entry wins.
    val currentStyle = (PromptItem.getDefaultStyles() + promptState.availableStyleInfos).firstOrNull { style ->
        style.style == draftItem?.draft?.styleUuid
    }
    return currentStyle ?: defaultStyle
}

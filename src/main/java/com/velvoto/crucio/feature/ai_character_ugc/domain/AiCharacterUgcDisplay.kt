package com.velvoto.crucio.feature.ai_character_ugc.domain

/**
 * Which screen of the character flow is shown; chosen through the view model's setDisplay.
 */
enum class AiCharacterUgcDisplay {
    /**
     * 空白状态
     */
    Empty,

    /**
     * 角色编辑
     */
    CharacterEditor,

    /**
     * 设置草图
     */
    SketchCreation,

    /**
     * 专家画像编辑
     */
    ExpertProfileEditor,

    /**
     * The form save found an existing draft of this character, so the editor reports it instead
     * of finishing (AiCharacterUgcViewModel.publishAiCharacter(onError, onSuccess)).
     */
    ErrorForDraft
}

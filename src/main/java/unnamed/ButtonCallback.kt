package unnamed

/**
 * The host of the AIIF character manager's button panel (AugcCharacterManagerButtonComponent):
 * the create buttons ask for a new sketch of a character, the done button confirms a draft and
 * the animation button opens the character's animated-portrait sheet.
 * The manager fragment's ButtonComponentCallback is the implementation.
 */
interface ButtonCallback {
    fun onCreateSketchClick(characterUuid: String)

    fun draftConfirmClick(draft: PreviewState.Draft)

    fun onAnimationSketchClick(characterUuid: String)
}

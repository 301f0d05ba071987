package unnamed

/**
 * The AI character editor's sketch header (AiCharacterEditorHeaderBinder) reports to its fragment
 * through this: MultiActionClickListener case 13 reads it as the binder's callback, and the
 * fragment's header callback implements it.
 */
interface AiCharacterEditorHeaderCallback {
    /** Open the sketch video creation sheet for the loaded character. */
    fun openSketchVideoCreate()

    /** Open sketch creation, unless a sketch video is still generating. */
    fun onSketchCreationClick()

    /** Upload a picture of the device (picked, then cropped) as the character's image. */
    fun onUploadClicked()
}

/** The name the editor fragment imports. */
typealias AiCharacterHeaderCallback = AiCharacterEditorHeaderCallback

/** The name the header binder imports. */
typealias EditorHeaderCallback = AiCharacterEditorHeaderCallback

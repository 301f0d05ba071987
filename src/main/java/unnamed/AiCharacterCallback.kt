package unnamed

/**
 * Taps in the self profile's AI character list (ProfileMeAiCharacterBinder): its adapter reports
 * the draft slot and the character rows alike.
 */
interface AiCharacterCallback {
    fun onAiCharacterClick()
}

typealias AiCharacterCallbacks = AiCharacterCallback

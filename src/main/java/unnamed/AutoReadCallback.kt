package unnamed

/**
 * The host of the story auto-read component (StoryActivity's AutoReadComponentCallback): the
 * component hands it the speed the reader picked.
 */
interface AutoReadCallback {
    fun changeVelocity(velocity: String)
}

/** The name StoryActivity's callback implements. */
typealias StoryAutoReadCallback = AutoReadCallback

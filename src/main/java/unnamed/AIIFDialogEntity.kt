/*
 * Holds one story dialog entry with its reply, session-end, finish and ending flags, and derives a
 * key from story, target dialog index and entry index.
 */
package unnamed

data class AIIFDialogEntity(
    val storyUuid: String,
    val targetDialogUuid: String,
    val targetDialogIndex: Int,
    val characterUuid: String,
    val index: Int,
    val text: String = "",
    val isReply: Boolean,
    val isSessionEnd: Boolean,
    val isFinish: Boolean,
    val isEnding: Boolean,
    val endRound: Int = -1,
    val endRoundChoices: String? = null,
) {
    var key: String = buildKey(targetDialogIndex, index, storyUuid)

    companion object {
        fun buildKey(targetDialogIndex: Int, index: Int, storyUuid: String): String {
            // Example: storyUuid "s", targetDialogIndex 3, index 1 gives "s_3_1".
            return "${storyUuid}_${targetDialogIndex}_${index}"
        }
    }
}

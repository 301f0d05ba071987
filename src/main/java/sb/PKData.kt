package sb

import nb.PkScoreResponse

/**
 * The running scores of a PK: each session's score (by session uuid), the users' contributions,
 * and the session scores as items in falling order. [score] changes with every update that brings
 * new scores, so watchers of it (PkViewModel.updateScore) redraw only on a change.
 */
class PKData(
    scores: Map<String, Long>,
    userScores: Map<String, Long>,
    scoreItems: List<ScoreItem>
) {
    @Volatile
    var scores: Map<String, Long> = scores
        private set
    @Volatile
    var userScores: Map<String, Long> = userScores
        private set
    @Volatile
    var scoreItems: List<ScoreItem> = scoreItems
        private set
    @Volatile
    var score: Long = 0L
        private set

    fun getScore(sessionUuid: String): Long = scores[sessionUuid] ?: 0L

    fun update(response: PkScoreResponse) {
        val newScores = response.scores ?: emptyMap()
        if (newScores == scores) return
        scores = newScores
        scoreItems = newScores.map { (uuid, value) -> ScoreItem(uuid, value) }.sortedByDescending { it.score }
        score += 1
    }

    /** One session's score. */
    class ScoreItem(val uuid: String, val score: Long)
}

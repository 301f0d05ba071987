/*
 * Closed set of game phases: empty, waiting, start, continue, and successful or failed ending.
 */
package unnamed

sealed class GameState {
    data object Empty : GameState()      // 空状态
    data object Waiting : GameState()
    data object GameStart : GameState()
    data object GameContinue : GameState()
    data object GameEndingSuccessful : GameState()
    data object GameEndingFailed : GameState()
}

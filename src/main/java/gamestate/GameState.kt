/*
 * Closed set of singleton game states, so a when over GameState can cover every case exhaustively.
 */
package gamestate

sealed class GameState {
    data object Empty : GameState()
    data object GameStart : GameState()
    data object GameContinue : GameState()
    data object GameEndingSuccessful : GameState()
    data object GameEndingFailed : GameState()
    data object Waiting : GameState()
}

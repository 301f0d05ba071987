/*
 * A closed set of four singleton actions, checkable exhaustively in `when`.
 */
package unnamed

sealed class ActionState {
    object OpenHome : ActionState()

    object ShowStoryRecordList : ActionState()

    object OpenStoryContent : ActionState()

    object CloseStoryRecordList : ActionState()
}

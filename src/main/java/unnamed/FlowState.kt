/*
 * Defines a closed set of flow states, where only the successful ending carries data.
 */
package unnamed

sealed class FlowState {
    data object StartState : FlowState()

    data object ContinueState : FlowState()

    data object WaitingState : FlowState()

    data object EmptyState : FlowState()

    /**
     * nextModel is nullable.
     */
    data class EndingSuccessfulState(val nextModel: QuestRoleInfo?) : FlowState()

    data object EndingFailedState : FlowState()
}

package unnamed

sealed class FlowState {
    data object Start : FlowState()

    data object Continue : FlowState()

    data object Waiting : FlowState()

    data object Empty : FlowState()

    /**
     * The next model may be null even on success.
     */
    data class EndingSuccessful(val nextModel: QuestRoleInfo?) : FlowState()

    data object EndingFailed : FlowState()
}

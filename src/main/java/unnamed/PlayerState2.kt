package unnamed

/**
 * Playback state of the video highlight detail page, held by its view model's downloadState.
 * Loading plays the video, Idle pauses it, EndedState pauses it at the start with the end cover shown.
 * Initial is the state before the video info arrives; the view model moves it to Loading once.
 */
sealed class PlayerState2 {
    data object Initial : PlayerState2()

    data object Loading : PlayerState2()

    data object Idle : PlayerState2()

    data object EndedState : PlayerState2()
}

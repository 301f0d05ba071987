package livemodel

/** Where the current user's seat sound wave stands: nothing asked yet, or loaded (null when the download failed). */
sealed class SoundWaveState {
    object Idle : SoundWaveState()

    data class Loaded(val animationAssetUrl: String?) : SoundWaveState()
}
